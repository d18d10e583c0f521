package com.dorsadex.worker.ct.bcb;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dorsadex.spa.core.client.nexus.NexusClientFactory;
import com.dorsadex.spa.core.execution.api.storage.BotExecutionStorageService;
import com.dorsadex.spa.core.execution.api.task.TaskInput;
import com.dorsadex.spa.core.execution.worker.storage.WorkerDirectFolderStorageService;
import com.dorsadex.worker.ct.bcb.nexus.NexusProperties;
import com.dorsadex.worker.ct.bcb.nexus.NexusService;
import com.zallero.crowdcontrol.dorsatix.CampaignDto;
import com.zallero.crowdcontrol.dorsatix.executor.DorsatixTaskInput;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.test.util.ReflectionTestUtils;

import stubs.workerct.NexusStandIn;

/**
 * Bundles fetched from the Nexus stand-in by the worker's pre-processor, Nexus service and client.
 */
class BotConfigBundleLoaderPreProcessorTest {
    private static final String GAV = "org.example.bots:greeter:1.0";

    @TempDir
    Path dir;

    private NexusStandIn nexus;
    private Path bcbDir;
    private BotConfigBundleLoaderPreProcessor preProcessor;

    @BeforeEach
    void start() throws IOException {
        nexus = NexusStandIn.start(0, dir.resolve("nexus"), "bcb", "secret");
        NexusProperties properties = new NexusProperties();
        ReflectionTestUtils.setField(properties, "url", "http://127.0.0.1:" + nexus.port());
        ReflectionTestUtils.setField(properties, "user", "bcb");
        ReflectionTestUtils.setField(properties, "password", "secret");
        ReflectionTestUtils.setField(properties, "bcbRepository", NexusStandIn.RELEASES);
        NexusService nexusService = new NexusService(NexusClientFactory.createWithBasicAuth(properties.getUrl(),
                properties.getUser(), properties.getPassword(), false), properties);
        BotExecutionStorageService storage = new WorkerDirectFolderStorageService(dir.resolve("work").toString(), "pool/w1");
        bcbDir = storage.getBotConfigBundleDir();
        preProcessor = new BotConfigBundleLoaderPreProcessor(nexusService, storage);
    }

    @AfterEach
    void stop() {
        nexus.stop();
    }

    @Test
    void bundleIsDownloadedAndCachedUnderItsChecksum() throws IOException {
        Path jar = BundleJars.greeterJar(dir, "Hi ");
        String sha1 = NexusStandIn.publish(dir.resolve("nexus"), GAV, jar);

        preProcessor.process(task(sha1));

        Path cached = bcbDir.resolve("org/example/bots/greeter/1.0").resolve(sha1).resolve("greeter-1.0.jar");
        assertThat(cached).hasSameBinaryContentAs(jar);
    }

    @Test
    void checksumOtherThanNexusOneFailsAndLeavesNothing() throws IOException {
        NexusStandIn.publish(dir.resolve("nexus"), GAV, BundleJars.greeterJar(dir, "Hi "));

        assertThatThrownBy(() -> preProcessor.process(task("0123456789abcdef0123456789abcdef01234567")))
                .isInstanceOf(BotConfigBundleLoadingException.class)
                .hasMessage("Artifact on nexus has different checksum");
        assertThat(bcbDir.resolve("org")).doesNotExist();
    }

    @Test
    void cleanerKeepsOnlyTheLatestDownloadedVersionOfABundle() throws IOException {
        String oldSha1 = NexusStandIn.publish(dir.resolve("nexus"), GAV, BundleJars.greeterJar(dir, "Hi "));
        preProcessor.process(task(oldSha1));
        String newSha1 = NexusStandIn.publish(dir.resolve("nexus"), GAV, BundleJars.greeterJar(dir, "Hello "));
        preProcessor.process(task(newSha1));

        new BotConfigBundleCleanerScheduler(preProcessor).removeOldDownloadedArtifacts();

        File[] versions = bcbDir.resolve("org/example/bots/greeter/1.0").toFile().listFiles();
        assertThat(versions).extracting(File::getName).containsExactly(newSha1);
        assertThat(Files.exists(bcbDir.resolve("org/example/bots/greeter/1.0").resolve(newSha1).resolve("greeter-1.0.jar"))).isTrue();
    }

    private static TaskInput<DorsatixTaskInput> task(String checksum) {
        CampaignDto campaign = new CampaignDto();
        campaign.setBotConfigBundleGav(GAV);
        campaign.setBotConfigBundleChecksum(checksum);
        DorsatixTaskInput input = new DorsatixTaskInput(campaign, null, null, null, null, null, null);
        return new TaskInput<>("t-" + checksum, "controltower", "bundle", input);
    }
}
