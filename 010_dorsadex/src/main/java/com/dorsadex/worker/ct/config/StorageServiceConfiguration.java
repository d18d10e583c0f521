/*
 * Picks the bot execution storage backend from the sandbox flag in StorageProperties. In sandbox
 * mode the service determines its own root. Otherwise the service is rooted at the machine config
 * bundle directory and keyed by the worker id from WorkerAppProperties. The chosen root working
 * directory is logged either way.
 */
package com.dorsadex.worker.ct.config;

import com.dorsadex.machine.properties.LocalDorsaTixTaskExecutorProperty;
import com.dorsadex.spa.core.execution.api.storage.BotExecutionStorageService;
import com.dorsadex.spa.core.execution.worker.storage.WorkerDirectFolderStorageService;
import com.dorsadex.spa.core.execution.worker.storage.WorkerSandboxBotExecutionStorageService;
import com.dorsadex.worker.ct.config.properties.WorkerAppProperties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class StorageServiceConfiguration {
    private static final Logger logger = LoggerFactory.getLogger(StorageServiceConfiguration.class);

    @Bean
    public BotExecutionStorageService storageService(StorageProperties storageProperties,
                                                     WorkerAppProperties workerAppProperties,
                                                     LocalDorsaTixTaskExecutorProperty localExecutorProperties) {
        BotExecutionStorageService service;
        // The sandbox variant takes no arguments, so its root comes from the service itself. The
        // direct-folder variant needs both the bundle directory and the worker id.
        if (storageProperties.useSandbox()) {
            service = new WorkerSandboxBotExecutionStorageService();
            logger.info("Using Mesos Sandbox folder for storage '{}'", service.getRootWorkingDir());
        } else {
            service = new WorkerDirectFolderStorageService(localExecutorProperties.getMachineConfigBundleDir(), workerAppProperties.getWorkerId());
            logger.info("Using configured folder for storage '{}'", service.getRootWorkingDir());
        }

        return service;
    }
}
