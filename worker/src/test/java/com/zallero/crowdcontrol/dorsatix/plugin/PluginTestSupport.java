/*
 * Helpers that run plugins on two paths. scraper builds a fresh Scraper from an XML string, for
 * tests that drive the engine directly; taskItem builds the "item" such tests must add to the
 * context themselves. TaskExecutorTest sets up a Spring context around LocalDorsatixTaskExecutor,
 * for tests that run a whole task. taskInput builds the input map that DorsaTixTaskConverter turns
 * into executor input. TaskBeans supplies the storage service the executor needs, rooted in its
 * own temporary directory.
 */
package com.zallero.crowdcontrol.dorsatix.plugin;

import com.dorsadex.bcb.classloader.ScriptEngineConfigurationService;
import com.dorsadex.machine.properties.LocalDorsaTixTaskExecutorProperty;
import com.dorsadex.spa.bot.bep.input.CTTaskInputData;
import com.dorsadex.spa.core.execution.api.storage.BotExecutionStorageService;
import com.zallero.crowdcontrol.dorsatix.AwsHitAssignmentDto;
import com.zallero.crowdcontrol.dorsatix.CampaignDto;
import com.zallero.crowdcontrol.dorsatix.DorsaTixTaskItem;
import com.zallero.crowdcontrol.dorsatix.PreviousData;
import com.zallero.crowdcontrol.dorsatix.RunDto;
import com.zallero.crowdcontrol.dorsatix.SubmissionDto;
import com.zallero.crowdcontrol.dorsatix.executor.DorsaTixTaskParams;
import com.zallero.crowdcontrol.dorsatix.executor.LocalDorsatixTaskExecutor;
import com.zallero.crowdcontrol.dorsatix.pool.ScriptEnginePool;
import com.zallero.crowdcontrol.dorsatix.pool.SeleniumDriverPool;

import java.io.IOException;
import java.io.StringReader;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.dorsatix.definition.ScraperConfiguration;
import org.dorsatix.runtime.Scraper;
import org.springframework.context.annotation.Bean;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.xml.sax.InputSource;

/**
 * Runs plugins the way a task does: a machine config parsed and run by the engine, or a whole task
 * run by the executor the worker uses.
 */
public final class PluginTestSupport {

    /**
     * Only static helpers and nested types; never instantiated.
     */
    private PluginTestSupport() {
    }

    /**
     * A test class with the worker's task executor (LocalDorsatixTaskExecutor) to autowire.
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    @SpringJUnitConfig(classes = {LocalDorsatixTaskExecutor.class, SeleniumDriverPool.class, ScriptEnginePool.class,
            LocalDorsaTixTaskExecutorProperty.class, ScriptEngineConfigurationService.class, TaskBeans.class})
    @TestPropertySource(properties = {
            "dorsatix.working.dir=${java.io.tmpdir}/plugins-test", "dorsatix.machine.config.bundle.dir=${java.io.tmpdir}/plugins-test/bcb",
            "dorsatix.http.client.connection.manager.timeout=1000", "dorsatix.http.client.socket.timeout=1000",
            "dorsatix.http.client.connection.timeout=1000", "dorsatix.config.cache.parsed.scripts=true",
            "dorsatix.config.cache.expire.minutes=5", "studio.debug.folder.name=studio"})
    public @interface TaskExecutorTest {
    }

    /**
     * Not a @Configuration (lite @Bean class), so the worker application's component scan leaves it alone.
     */
    static class TaskBeans {
        /**
         * Each context that creates this bean gets a new root directory, so task runs in different
         * contexts never share files. The bcb and dorsatix directories are only resolved beneath
         * the root, not created here.
         */
        @Bean
        BotExecutionStorageService pluginsTestStorageService() throws IOException {
            // createTempDirectory adds a generated suffix to "plugins-test", so the root is unique
            // per call and separate from the java.io.tmpdir paths set in TaskExecutorTest.
            Path root = Files.createTempDirectory("plugins-test");
            return new BotExecutionStorageService() {
                @Override
                public Path getRootWorkingDir() {
                    return root;
                }

                @Override
                public Path getBotConfigBundleDir() {
                    return root.resolve("bcb");
                }

                @Override
                public Path getDorsaTixWorkingDir() {
                    return root.resolve("dorsatix");
                }
            };
        }
    }

    public static Scraper scraper(String config) {
        // A new Scraper on every call, so context variables added by one test never leak into
        // another.
        return new Scraper(new ScraperConfiguration(new InputSource(new StringReader(config))), ".");
    }

    /**
     * The task item the executor puts into the context as "item", for a run of the given root run.
     */
    public static DorsaTixTaskItem taskItem(String rootRunUuid, RunDto run) {
        // Mutates the caller's RunDto: its uuid is always overwritten with "run-1" and its root
        // run uuid is set, so pass a run owned by the test. The submission is empty and the
        // campaign carries only its uuid.
        run.setUuid("run-1");
        run.setRootRunUuid(rootRunUuid);
        CampaignDto campaign = new CampaignDto();
        campaign.setUuid("campaign-1");
        return new DorsaTixTaskItem(new SubmissionDto(), run, campaign);
    }

    /**
     * A Control Tower task's input for one submission of the run on the campaign (its machine config).
     */
    public static CTTaskInputData taskInput(CampaignDto campaign, RunDto run, SubmissionDto submission, PreviousData previousData,
            Map<String, String> inputData, AwsHitAssignmentDto assignment) {
        // The same RunDto and CampaignDto fill both the task slots and the task-item slots, so the
        // executor sees one run and one campaign for both roles.
        CTTaskInputData data = new CTTaskInputData();
        data.put(DorsaTixTaskParams.In.CAMPAIGN, campaign);
        data.put(DorsaTixTaskParams.In.RUN, run);
        data.put(DorsaTixTaskParams.In.TASK_ITEM_SUBMISSION, submission);
        data.put(DorsaTixTaskParams.In.TASK_ITEM_RUN, run);
        data.put(DorsaTixTaskParams.In.TASK_ITEM_CAMPAIGN, campaign);
        data.put(DorsaTixTaskParams.In.PREVIOUS_DATA, previousData);
        data.put(DorsaTixTaskParams.In.INPUT_DATA, inputData);
        // The data item id is fixed at 5 for every input built here; a test needing another id
        // must put its own value afterwards.
        data.put(DorsaTixTaskParams.In.HIT_SUBMISSION_DATA_ITEM_ID, 5L);
        data.put(DorsaTixTaskParams.In.ASSIGNMENT, assignment);
        return data;
    }
}
