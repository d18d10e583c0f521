/*
 * Declares the directories a worker uses for bot execution, each returned as a Path by the
 * implementing service.
 */
package com.dorsadex.spa.core.execution.api.storage;

import java.nio.file.Path;

/**
 * Where a worker keeps bot execution files: the root, downloaded bot config bundles, and the
 * engine's working directory.
 */
public interface BotExecutionStorageService {

    Path getRootWorkingDir();

    Path getBotConfigBundleDir();

    Path getDorsaTixWorkingDir();
}
