/*
 * Periodically asks the bundle loader to delete superseded bundle folders; one configured value
 * from the schedulerProperties bean sets both the first delay and the pause between runs, counted
 * from the end of one run to the start of the next.
 */
package com.dorsadex.worker.ct.bcb;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class BotConfigBundleCleanerScheduler {
    private final BotConfigBundleLoaderPreProcessor configBundleLoaderPreProcessor;

    @Autowired
    public BotConfigBundleCleanerScheduler(BotConfigBundleLoaderPreProcessor configBundleLoaderPreProcessor) {
        this.configBundleLoaderPreProcessor = configBundleLoaderPreProcessor;
    }

    @Scheduled(
            fixedDelayString = "#{schedulerProperties.deleteOldBcbFixedDelay}",
            initialDelayString = "#{schedulerProperties.deleteOldBcbFixedDelay}"
    )
    public void removeOldDownloadedArtifacts() {
        configBundleLoaderPreProcessor.removeOldDownloadedArtifacts();
    }

}
