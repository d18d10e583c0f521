/*
 * Lays out bot execution storage as relative paths under a fixed "bot-execution" folder, resolved
 * against the process's current directory, with "bcb" and "dorsatix" subfolders; the pre-destroy
 * callback deletes the whole tree.
 */
package com.dorsadex.spa.core.execution.worker.storage;

import com.dorsadex.spa.core.execution.api.storage.BotExecutionStorageService;

import jakarta.annotation.PreDestroy;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;

public class WorkerSandboxBotExecutionStorageService implements BotExecutionStorageService {

    private static final String SUBFOLDER_ROOT = "bot-execution";
    private static final String SUBFOLDER_BCB = "bcb";
    private static final String SUBFOLDER_DORSATIX = "dorsatix";

    /**
     * Deleting the root also removes the bcb and dorsatix subfolders beneath it.
     */
    @PreDestroy
    public void clean() {
        FileUtils.deleteQuietly(getRootWorkingDir().toFile());
    }

    @Override
    public Path getRootWorkingDir() {
        // Built fresh on every call from constants, so all getters agree without shared state;
        // nothing here creates the folders.
        return Paths.get(SUBFOLDER_ROOT);
    }

    @Override
    public Path getBotConfigBundleDir() {
        return getRootWorkingDir().resolve(SUBFOLDER_BCB);
    }

    public Path getDorsaTixWorkingDir() {
        return getRootWorkingDir().resolve(SUBFOLDER_DORSATIX);
    }
}
