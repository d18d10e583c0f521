/*
 * Runs the executor inside a small Spring context that holds the real executor, pool and property
 * beans plus two beans supplied by the test. Every input is built by the same conversion the
 * worker applies to control tower task data, then executed. Each test inspects the exported
 * BotTaskResultData, the input object afterwards, or the number of script engines still borrowed
 * from the pool. The bundle tests write a jar holding one text resource and read it from a script
 * to learn which class loader the script ran in.
 */
package com.zallero.crowdcontrol.dorsatix.executor;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dorsadex.bcb.classloader.ScriptEngineConfigurationService;
import com.dorsadex.dorsatix.executor.TaskContextConfigurationParameters;
import com.dorsadex.machine.properties.LocalDorsaTixTaskExecutorProperty;
import com.dorsadex.spa.bot.bep.input.CTTaskInputData;
import com.dorsadex.spa.bot.bep.output.v1.BotTaskResultData;
import com.dorsadex.spa.core.execution.api.storage.BotExecutionStorageService;
import com.dorsadex.spa.core.execution.worker.storage.WorkerDirectFolderStorageService;
import com.zallero.crowdcontrol.dorsatix.AwsHitAssignmentDto;
import com.zallero.crowdcontrol.dorsatix.CampaignDto;
import com.zallero.crowdcontrol.dorsatix.PreviousData;
import com.zallero.crowdcontrol.dorsatix.RunDto;
import com.zallero.crowdcontrol.dorsatix.SubmissionDto;
import com.zallero.crowdcontrol.dorsatix.classpath.ExternalDependencies;
import com.zallero.crowdcontrol.dorsatix.classpath.ExternalDependency;
import com.zallero.crowdcontrol.dorsatix.classpath.IsolationInfo;
import com.zallero.crowdcontrol.dorsatix.classpath.RuntimeDependencies;
import com.zallero.crowdcontrol.dorsatix.plugin.PluginTestSupport;
import com.zallero.crowdcontrol.dorsatix.pool.ScriptEnginePool;
import com.zallero.crowdcontrol.dorsatix.pool.SeleniumDriverPool;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.dorsatix.exception.ConfigurationException;
import org.dorsatix.exception.ScriptException;
import org.dorsatix.runtime.scripting.BeanShellScriptEngine;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * The executor as the worker wires it (Spring beans), running small machine configs.
 */
@SpringJUnitConfig(classes = {LocalDorsatixTaskExecutor.class, SeleniumDriverPool.class,
        LocalDorsaTixTaskExecutorProperty.class, ScriptEngineConfigurationService.class,
        LocalDorsatixTaskExecutorTest.Beans.class})
@TestPropertySource(properties = {
        "dorsatix.working.dir=${java.io.tmpdir}/engine-test", "dorsatix.machine.config.bundle.dir=${java.io.tmpdir}/engine-test/bcb",
        "dorsatix.http.client.connection.manager.timeout=1000", "dorsatix.http.client.socket.timeout=1000",
        "dorsatix.http.client.connection.timeout=1000", "dorsatix.config.cache.parsed.scripts=true",
        "dorsatix.config.cache.expire.minutes=5", "studio.debug.folder.name=studio"})
class LocalDorsatixTaskExecutorTest {

    // The script reads the task's variables and exports one record: title (mapped from col1) in
    // upper case, price doubled, category as given, and the size of the tags list. With the inputs
    // below, "Dune" becomes "DUNE", "10" becomes "20", and the tags [a, b] become "2".
    private static final String RESULT_CONFIG = "<config><var-def name='exportResult'><script><![CDATA[\n"
            + "Map record = new LinkedHashMap();\n"
            + "record.put(\"title\", title.toString().toUpperCase());\n"
            + "record.put(\"price\", String.valueOf(Integer.parseInt(price.toString()) * 2));\n"
            + "record.put(\"category\", category.toString());\n"
            + "record.put(\"tags\", String.valueOf(tags.toList().size()));\n"
            + "BotTaskResultDataBuilder.getInstance().addRecord(record).build();\n"
            + "]]></script></var-def></config>";

    /** Records the bundle's resource text and the class loader the scripts run in. */
    private static final String BUNDLE_TEXT_CONFIG = "<config><var-def name='exportResult'><script>"
            + "ClassLoader loader = Thread.currentThread().getContextClassLoader();"
            + "String text = new java.util.Scanner(loader.getResourceAsStream(\"bundle.txt\")).nextLine();"
            + "BotTaskResultDataBuilder.getInstance().addRecord(java.util.Collections.singletonMap(\"text\","
            + " text + \" / \" + loader.getClass().getSimpleName())).build();"
            + "</script></var-def></config>";

    /**
     * Beans of the test (not annotated, so the worker application's component scan skips it).
     */
    static class Beans {
        /**
         * The pool bean is the counting subclass, so the executor borrows engines from it and the
         * tests can read the count.
         */
        @Bean
        CountingPool scriptEnginePool() {
            return new CountingPool();
        }

        @Bean
        BotExecutionStorageService storageService() throws IOException {
            // The storage root is a fresh temporary folder for the context, and the bundle tests
            // create their folders beneath its bundle folder.
            return new WorkerDirectFolderStorageService(Files.createTempDirectory("engine-test").toString(), "engine-test");
        }
    }

    // The counter goes up on every borrow and down on every return. A value of 0 after a run means
    // every engine taken was given back, including on failure paths.
    static class CountingPool extends ScriptEnginePool {
        final AtomicInteger borrowed = new AtomicInteger();

        @Override
        public BeanShellScriptEngine getScriptEngine() {
            borrowed.incrementAndGet();
            return super.getScriptEngine();
        }

        @Override
        public void returnScriptEngine(BeanShellScriptEngine scriptEngine) {
            borrowed.decrementAndGet();
            super.returnScriptEngine(scriptEngine);
        }
    }

    @Autowired
    private LocalDorsatixTaskExecutor executor;

    @Autowired
    private CountingPool pool;

    @Autowired
    private BotExecutionStorageService storage;

    @BeforeEach
    void clear() {
        // FINISHED is static and shared by all tests, so it is emptied before each test to keep
        // results from one test out of the next.
        OnFinishPlugin.FINISHED.clear();
    }

    @Test
    void executesTaskOnItsInputAndPreviousAnswers() throws Exception {
        DorsatixTaskInput input = input(RESULT_CONFIG);

        DorsaTixTaskOutput output = executor.executeDorsaTixTask(input);

        BotTaskResultData result = output.getBotTaskResultData();
        // The submit time comes from the assignment built in input, Date(1000).
        assertThat(result.getAssignmentSubmitTime()).isEqualTo(new Date(1000));
        assertThat(result.getQuestions()).hasSize(1);
        Map<String, List<String>> record = result.getQuestions().get(0);
        // "col1" comes in as "title" through the run's column mapping
        assertThat(record).containsEntry("title", List.of("DUNE"))
                .containsEntry("price", List.of("20"))
                .containsEntry("category", List.of("books"))
                .containsEntry("tags", List.of("2"));
        // After conversion, the campaign name in the input has its single quote doubled.
        assertThat(input.getRun().getCampaignName()).isEqualTo("Bob''s run");
        // Every engine borrowed during the run has been returned.
        assertThat(pool.borrowed).hasValue(0);
    }

    @Test
    void previousAnswerOrInputWinsByRunKind() throws Exception {
        String config = "<config><var-def name='exportResult'><script>"
                + "BotTaskResultDataBuilder.getInstance().addRecord(java.util.Collections.singletonMap(\"t\", title.toString())).build();"
                + "</script></var-def></config>";
        DorsatixTaskInput input = input(config);
        // In an ordinary run, an approved answer for title overrides the input value "Dune".
        input.getPreviousData().getApprovedAnswers().put("title", List.of("Earlier"));
        assertThat(executor.executeDorsaTixTask(input).getBotTaskResultData().getQuestions().get(0))
                .containsEntry("t", List.of("Earlier"));

        DorsatixTaskInput snapshotInput = input(config);
        snapshotInput.getPreviousData().getApprovedAnswers().put("title", List.of("Earlier"));
        // For a snapshot root run the precedence flips, and the input value wins over the earlier
        // answer.
        snapshotInput.getRun().setSnapshotRoot(true);
        assertThat(executor.executeDorsaTixTask(snapshotInput).getBotTaskResultData().getQuestions().get(0))
                .containsEntry("t", List.of("Dune"));
    }

    @Test
    void releaseDateWithoutResultPostponesTask() throws Exception {
        // The config defines only releaseDate and never sets exportResult.
        DorsaTixTaskOutput output = executor.executeDorsaTixTask(
                input("<config><var-def name='releaseDate'><script>5000L</script></var-def></config>"));

        // The release date is passed through and no questions are set, so the task is postponed
        // rather than answered.
        assertThat(output.getBotTaskResultData().getReleaseDate()).isEqualTo(5000L);
        assertThat(output.getBotTaskResultData().getQuestions()).isNull();
    }

    @Test
    void botConfigBundleJarsAreOnTheScriptsClasspath() throws Exception {
        // Bundle folders are laid out as group path, artifact, version and checksum.
        // "org.example:bot:1.0" with checksum "abc" gives org/example/bot/1.0/abc.
        bundleJar(Files.createDirectories(storage.getBotConfigBundleDir().resolve("org/example/bot/1.0/abc")));
        DorsatixTaskInput input = input(BUNDLE_TEXT_CONFIG);
        input.getCampaign().setMachineConfigGavc("org.example:bot:1.0");
        input.getCampaign().setBotConfigBundleChecksum("abc");
        // the bundle jar is no PF4J plugin: its jars go on the scripts' classpath instead
        input.getCampaign().setBotConfigBundleGav("org.example:bot:1.0");

        // The script finds bundle.txt through the thread's context class loader, which here is a
        // URLClassLoader holding the bundle jar.
        assertThat(executor.executeDorsaTixTask(input).getBotTaskResultData().getQuestions().get(0))
                .containsEntry("text", List.of("from the bundle / URLClassLoader"));
    }

    @Test
    void botConfigBundleIsFoundByItsOwnGav() throws Exception {
        // Only the bundle's own coordinates and checksum are set, with no machine config
        // coordinates, and the folder follows the same layout: org/example/bundle/2.0/def.
        bundleJar(Files.createDirectories(storage.getBotConfigBundleDir().resolve("org/example/bundle/2.0/def")));
        DorsatixTaskInput input = input(BUNDLE_TEXT_CONFIG);
        input.getCampaign().setBotConfigBundleGav("org.example:bundle:2.0");
        input.getCampaign().setBotConfigBundleChecksum("def");

        assertThat(executor.executeDorsaTixTask(input).getBotTaskResultData().getQuestions().get(0))
                .containsEntry("text", List.of("from the bundle / URLClassLoader"));
    }

    @Test
    void studioIsolationRunsTheScriptsInTheBundlePluginLoader() throws Exception {
        // The jar is placed in a temporary studio folder under the root working folder and handed
        // over as an external dependency path instead of through the bundle folder.
        Path bundle = bundleJar(Files.createTempDirectory(storage.getRootWorkingDir(), "studio"));
        DorsatixTaskInput input = input(BUNDLE_TEXT_CONFIG);
        // An IsolationInfo named "studio-bot" makes this an isolated run.
        input.setRuntimeDependencies(new RuntimeDependencies(
                new ExternalDependencies(Set.of(new ExternalDependency(bundle.toString(), "org.example:bot:1.0"))),
                null, new IsolationInfo("studio-bot", false, List.of())));

        // In an isolated run the script's class loader is an IsolatedBundleClassLoader that still
        // sees the bundle's resource.
        assertThat(executor.executeDorsaTixTask(input).getBotTaskResultData().getQuestions().get(0))
                .containsEntry("text", List.of("from the bundle / IsolatedBundleClassLoader"));
        // The executor writes the isolation name into the campaign's bundle coordinates.
        assertThat(input.getCampaign().getBotConfigBundleGav()).isEqualTo("studio-bot");
    }

    @Test
    void unknownElementFailsAndEngineGoesBack() {
        // An unknown element fails the run with a ConfigurationException that names it, and the
        // engine still goes back to the pool.
        assertThatThrownBy(() -> executor.executeDorsaTixTask(input("<config><no-such-element/></config>")))
                .isInstanceOf(ConfigurationException.class).hasMessageContaining("no-such-element");
        assertThat(pool.borrowed).hasValue(0);
    }

    @Test
    void failingRunStillRunsFinishListenersAndReturnsEngine() {
        // The on-finish element comes before the throwing script, so its listener is registered
        // before the failure.
        String config = "<config><on-finish/><script>throw new IllegalStateException(\"boom\");</script></config>";

        // The exception thrown by the script surfaces wrapped as a ScriptException.
        assertThatThrownBy(() -> executor.executeDorsaTixTask(input(config))).isInstanceOf(ScriptException.class);
        // The finish listener ran despite the failure and recorded "Dune", the task's title.
        assertThat(OnFinishPlugin.FINISHED).containsExactly("Dune");
        assertThat(pool.borrowed).hasValue(0);
    }

    @Test
    void noExportedResultGivesNoOutput() throws Exception {
        // Without an exportResult variable the executor returns null, not an empty result, and
        // finish listeners still run.
        assertThat(executor.executeDorsaTixTask(input("<config><on-finish/></config>"))).isNull();
        assertThat(OnFinishPlugin.FINISHED).containsExactly("Dune");
    }

    // Writes a jar with a single entry, bundle.txt, holding one line of text, and returns the
    // jar's path.
    private static Path bundleJar(Path folder) throws IOException {
        Path path = folder.resolve("bundle.jar");
        // Closing the stream at the end of the try block finishes the jar, so it is complete
        // before any class loader opens it.
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(path))) {
            jar.putNextEntry(new JarEntry("bundle.txt"));
            jar.write("from the bundle".getBytes(StandardCharsets.UTF_8));
        }
        return path;
    }

    /**
     * The task as the worker receives it (control tower task data), converted as the worker does.
     */
    private static DorsatixTaskInput input(String machineConfig) {
        // Builds the control tower objects a task arrives with: campaign, run, submission,
        // previous data, assignment and raw input values.
        CampaignDto campaign = new CampaignDto();
        campaign.setUuid("c-1");
        campaign.setCampaignId(7L);
        campaign.setMachineConfig(machineConfig);
        RunDto run = new RunDto();
        run.setUuid("r-1");
        run.setRunId(3L);
        // The single quote here is what appears doubled after conversion.
        run.setCampaignName("Bob's run");
        // The mapping is keyed by the campaign uuid "c-1" set above and renames column col1 to
        // title. With a different uuid the scripts would find no title variable.
        run.setCampaignMappings(Collections.singletonMap("c-1", Collections.singletonMap("col1", "title")));
        SubmissionDto submission = new SubmissionDto();
        submission.setAwsHitId(42L);
        PreviousData previousData = new PreviousData();
        // These approved answers supply the category and tags variables, since the raw input has
        // neither.
        previousData.getApprovedAnswers().put("category", List.of("books"));
        previousData.getApprovedAnswers().put("tags", Arrays.asList("a", "b"));
        AwsHitAssignmentDto assignment = new AwsHitAssignmentDto();
        // This is the submit time the first test expects back in the result.
        assignment.setSubmitTime(new Date(1000));
        Map<String, String> inputData = new LinkedHashMap<>();
        // "Dune" reaches the scripts as title through the mapping, and price stays under its own
        // name.
        inputData.put("col1", "Dune");
        inputData.put("price", "10");

        CTTaskInputData data = PluginTestSupport.taskInput(campaign, run, submission, previousData, inputData, assignment);
        TaskContextConfigurationParameters parameters = TaskContextConfigurationParameters.builder()
                .internalApplicationHost("http://127.0.0.1:9")
                .internalApplicationContextPath("/ct")
                .build();
        // The conversion returns a TaskInput wrapper, and only its DorsatixTaskInput data is
        // handed to the executor.
        return DorsaTixTaskConverter.convertCTTaskDorsatixInput(data, parameters, "t-1", "controltower", "task",
                Collections.emptyMap()).getData();
    }
}
