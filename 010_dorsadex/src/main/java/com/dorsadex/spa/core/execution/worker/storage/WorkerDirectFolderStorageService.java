/*
 * Sets up a worker's storage: the given working directory serves as root, and construction creates
 * a uniquely named temporary folder beneath it for bot config bundle files, deleted quietly at JVM
 * shutdown. Both paths are fixed once built and returned unchanged by the getters.
 */
package com.dorsadex.spa.core.execution.worker.storage;

import com.dorsadex.spa.core.execution.api.storage.BotExecutionStorageService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WorkerDirectFolderStorageService implements BotExecutionStorageService {

    private static final Logger logger = LoggerFactory.getLogger(WorkerDirectFolderStorageService.class);
    private final Path workingDirPath;

    private final Path bcbDir;

    public WorkerDirectFolderStorageService(final String workingDir, final String workerId) {
        try {
            this.workingDirPath = Paths.get(workingDir);
            this.bcbDir = this.initStorageTempDir(workingDir, workerId);
        } catch (IOException e) {
            // Creation failures surface as IllegalArgumentException, so no instance exists without
            // its bundle folder.
            throw new IllegalArgumentException("Failed to create temp dir", e);
        }
    }

    @Override
    public Path getRootWorkingDir() {
        return workingDirPath;
    }

    @Override
    public Path getBotConfigBundleDir() {
        return bcbDir;
    }

    public Path getDorsaTixWorkingDir() {
        return getRootWorkingDir();
    }

    private Path initStorageTempDir(final String workingDir, final String workerId) throws IOException {
        final Path workingPath = Paths.get(workingDir);
        if (!workingPath.toFile().exists()) {
            Files.createDirectories(workingPath);
        }
        // Keeps only the text after the last slash, e.g. "pool/worker-7" gives the prefix
        // "worker-7_bcb_tmp_"; an id without a slash is used whole because lastIndexOf returns -1.
        final String shortWorkerId = workerId.substring(workerId.lastIndexOf("/") + 1);
        final Path tmpDir = Files.createTempDirectory(workingPath, shortWorkerId + "_bcb_tmp_");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> FileUtils.deleteQuietly(tmpDir.toFile())));
        logger.info("Created temp directory to save BCB's files: '{}'", tmpDir);
        return tmpDir;
    }
}
