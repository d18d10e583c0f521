/*
 * Spring configuration that registers the worker's secret management service bean. The
 * secure.storage.type property selects the storage type for the annotated property source. The
 * bean takes the secret management context from the injected integration parameters and builds its
 * service from that context. When the LOCAL type is active, it logs a notice at info level.
 */
package com.dorsadex.worker.ct.config;

import com.dorsadex.secretmanagement.ISecretManagementService;
import com.dorsadex.secretmanagement.SecretManagementContext;
import com.dorsadex.secretmanagement.SecretManagementService;
import com.dorsadex.secretmanagement.client.SecretManagementClientType;
import com.dorsadex.secretmanagement.exception.SecretManagementException;
import com.dorsadex.secretmanagement.integration.spring.SecureStorageIntegrationParams;
import com.dorsadex.secretmanagement.integration.spring.annotation.SecureStoragePropertySource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@SecureStoragePropertySource(smsType = "${secure.storage.type}")
public class SecureStorageIntegrationConfig {
    private static final Logger logger = LoggerFactory.getLogger(SecureStorageIntegrationConfig.class);

    @Bean(name = "secretManagementService")
    public ISecretManagementService secretManagementService(SecureStorageIntegrationParams secureStorageIntegrationParams) throws
            SecretManagementException {
        SecretManagementContext secretManagementContext = secureStorageIntegrationParams.getSecretManagementContext();
        // Only the LOCAL type is logged, and every other type builds without a message.
        if (secretManagementContext.secretStorageType() == SecretManagementClientType.LOCAL) {
            logger.info("Worker CT is using LOCAL secret management type. It can not be used in production!");
        }
        // A SecretManagementException thrown here is declared by the method and propagates, so
        // creation of this bean fails.
        return SecretManagementService.create(secretManagementContext);
    }
}
