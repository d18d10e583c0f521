/*
 * Makes sure the bot config bundle named by a task's campaign is on local disk before the task
 * runs. process parses the campaign's GAV and reuses the bundle when the in-memory map records the
 * same checksum for it and the file still exists; otherwise it downloads the bundle from Nexus
 * into the storage service's bundle folder and records it. A scheduled cleanup walks the same map
 * and removes sibling checksum folders that don't match the recorded checksum. Downloads and
 * cleanup share one lock, so the map is not changed while it is being iterated.
 */
package com.dorsadex.worker.ct.bcb;

import com.zallero.crowdcontrol.dorsatix.CampaignDto;
import com.zallero.crowdcontrol.dorsatix.executor.DorsatixTaskInput;
import com.dorsadex.spa.core.execution.api.storage.BotExecutionStorageService;
import com.dorsadex.spa.core.execution.api.task.TaskInput;
import com.dorsadex.worker.ct.bcb.model.Gav;
import com.dorsadex.worker.ct.bcb.nexus.NexusService;
import com.dorsadex.worker.ct.processors.TaskPreProcessor;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BotConfigBundleLoaderPreProcessor implements TaskPreProcessor {

    private static final Logger logger = LoggerFactory.getLogger(BotConfigBundleLoaderPreProcessor.class);

    private NexusService nexusService;
    /**
     * Holds the last checksum downloaded for each GAV; entries are overwritten but never removed,
     * so the map only grows.
     */
    private Map<Gav, String> downloadedLatestArtifactInfos = new HashMap<>();

    private final Object lock = new Object();

    private final Path bcbDir;

    @Autowired
    public BotConfigBundleLoaderPreProcessor(NexusService nexusService, BotExecutionStorageService storageService) {
        this.nexusService = nexusService;
        // Read once at construction; all bundle paths in this class are resolved against this
        // value.
        this.bcbDir = storageService.getBotConfigBundleDir();
    }

    @Override
    public void process(TaskInput<DorsatixTaskInput> task) {
        if (isBotConfigBundleRequired(task)) {
            final CampaignDto campaign = task.getData().getCampaign();
            final Gav bundleGav = Gav.from(campaign.getBotConfigBundleGav());
            final String expectedGavChecksum = campaign.getBotConfigBundleChecksum();

            // Both checks must pass: a matching recorded checksum is not enough if the file has
            // since been removed from disk, and a failed map lookup skips the file check for
            // unknown bundles.
            if (isArtifactDownloaded(expectedGavChecksum, bundleGav) && checkArtifactInFileSystem(bundleGav, expectedGavChecksum)) {
                logger.info("Using bundle '{}' with checksum '{}'", bundleGav, expectedGavChecksum);
            } else {
                downloadBCB(bundleGav, expectedGavChecksum);
            }
        }
    }

    void removeOldDownloadedArtifacts() {
        logger.debug("Begin to try to remove old downloaded BCB artifacts.");
        synchronized (lock) {
            downloadedLatestArtifactInfos.forEach((gav, checksum) -> {
                Path gavPath = gav.getPath(bcbDir, checksum);
                if (gavPath.toFile().exists()) {
                    // Two levels up from .../version/checksum/file.jar is the version folder, e.g.
                    // bcbDir/com/acme/bot/1.2 for checksum "abc".
                    Path versionFolderPath = gavPath.getParent().getParent();
                    try (final DirectoryStream<Path> paths = Files.newDirectoryStream(versionFolderPath, (file) -> {
                        final File fileToCheck = file.toFile();
                        // Selects only subdirectories whose name differs, ignoring case, from the
                        // recorded checksum, so the current bundle's folder survives and loose
                        // files are left alone.
                        return fileToCheck.isDirectory() && !fileToCheck.getName().equalsIgnoreCase(checksum);
                    })) {
                        paths.forEach(path -> {
                            FileUtils.deleteQuietly(path.toFile());
                            logger.trace("Old BCB's files is deleted: '{}'", path);
                        });
                    } catch (IOException e) {
                        // An unreadable folder is logged, and the loop goes on with the next GAV.
                        logger.error("Old artifact folders can not be read or cleaned.", e);
                    }
                }
            });
        }
    }

    private boolean isArtifactDownloaded(String expectedChecksum, Gav bundleGav) {
        final String existedChecksum = downloadedLatestArtifactInfos.get(bundleGav);
        // The comparison tolerates null: an unknown GAV gives null, which matches only a null
        // expected checksum.
        return StringUtils.equalsIgnoreCase(existedChecksum, expectedChecksum);
    }

    private boolean checkArtifactInFileSystem(Gav gav, String checksum) {
        final Path gavPath = gav.getPath(bcbDir, checksum);
        logger.debug("Checking BCB '{}' file exists", gavPath);

        if (gavPath.toFile().exists()) {
            return true;
        }
        logger.error("BCB Artifact with path '{}' was missed!", gavPath);
        return false;
    }

    private void downloadBCB(Gav bundleGav, String checksum) {
        synchronized (lock) {
            logger.info("Downloading bundle '{}' from Nexus as it doesn't exist on file system", bundleGav);
            final Path localBundleFile = bundleGav.getPath(bcbDir, checksum);
            logger.debug("Bundle '{}' downloaded to '{}'", bundleGav, localBundleFile);
            nexusService.downloadBotConfigBundle(bundleGav, checksum, localBundleFile);
            // Recorded only after the download call returns, so a failed download leaves the
            // previous entry in place.
            downloadedLatestArtifactInfos.put(bundleGav, checksum);
        }
    }

    private boolean isBotConfigBundleRequired(TaskInput<DorsatixTaskInput> task) {
        final DorsatixTaskInput taskData = task.getData();
        final boolean hasBotConfigGav = StringUtils.isNotEmpty(taskData.getCampaign().getBotConfigBundleGav());
        // Loading is skipped when the campaign names no GAV or when the runtime dependencies
        // require isolation.
        return hasBotConfigGav && !isStudioIsolationSwitchedOn(taskData);
    }

    private boolean isStudioIsolationSwitchedOn(DorsatixTaskInput taskData) {
        return taskData.getRuntimeDependencies().isIsolationRequired();
    }
}
