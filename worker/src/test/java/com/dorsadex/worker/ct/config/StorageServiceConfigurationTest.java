/*
 * Calls the configuration's factory method directly, passing Mockito mocks of its three property
 * objects, and checks which directories the resulting storage service uses. In sandbox mode the
 * folders are fixed relative paths and the configured bundle folder is ignored. Otherwise the
 * configured folder becomes the root, and a new bundle folder named after the worker is created
 * under it.
 */
package com.dorsadex.worker.ct.config;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.dorsadex.machine.properties.LocalDorsaTixTaskExecutorProperty;
import com.dorsadex.spa.core.execution.api.storage.BotExecutionStorageService;
import com.dorsadex.worker.ct.config.properties.WorkerAppProperties;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StorageServiceConfigurationTest {

    private final StorageServiceConfiguration configuration = new StorageServiceConfiguration();

    @Test
    void sandboxStorageLivesUnderBotExecution() {
        // The bundle folder setting is "unused" here because sandbox mode ignores it. The root is
        // the relative path bot-execution, with bcb and dorsatix beneath it.
        BotExecutionStorageService storage = configuration.storageService(storage(true), worker("pool/w7"), bundleDir("unused"));

        assertThat(storage.getRootWorkingDir()).isEqualTo(Paths.get("bot-execution"));
        assertThat(storage.getBotConfigBundleDir()).isEqualTo(Paths.get("bot-execution", "bcb"));
        assertThat(storage.getDorsaTixWorkingDir()).isEqualTo(Paths.get("bot-execution", "dorsatix"));
    }

    @Test
    void configuredFolderGetsATemporaryBundleDirPerWorker(@TempDir Path dir) {
        // The test never creates "bundles" itself, so the isDirectory check below shows that the
        // service creates the bundle folder along with its parent.
        Path root = dir.resolve("bundles");
        BotExecutionStorageService storage = configuration.storageService(storage(false), worker("pool/w7"), bundleDir(root.toString()));

        assertThat(storage.getRootWorkingDir()).isEqualTo(root);
        assertThat(storage.getBotConfigBundleDir()).isDirectory().hasParent(root);
        // Only the last segment of the worker id is used: "pool/w7" gives the prefix
        // "w7_bcb_tmp_", followed by a generated part.
        assertThat(storage.getBotConfigBundleDir().getFileName().toString()).startsWith("w7_bcb_tmp_");
    }

    /**
     * Each helper stubs just the one getter the configuration reads from that object, and every
     * other method keeps Mockito's default answer.
     */
    private static StorageProperties storage(boolean sandbox) {
        StorageProperties properties = mock(StorageProperties.class);
        when(properties.useSandbox()).thenReturn(sandbox);
        return properties;
    }

    private static WorkerAppProperties worker(String id) {
        WorkerAppProperties properties = mock(WorkerAppProperties.class);
        when(properties.getWorkerId()).thenReturn(id);
        return properties;
    }

    private static LocalDorsaTixTaskExecutorProperty bundleDir(String dir) {
        LocalDorsaTixTaskExecutorProperty properties = mock(LocalDorsaTixTaskExecutorProperty.class);
        when(properties.getMachineConfigBundleDir()).thenReturn(dir);
        return properties;
    }
}
