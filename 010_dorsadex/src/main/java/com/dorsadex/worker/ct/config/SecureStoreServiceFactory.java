/*
 * Builds the secret store bean on top of a secret management service and closes that service's
 * session on shutdown. getSecretManagementService reads the Environment. When both AppRole ids are
 * set it configures a Vault KV v2 store with URI and timeouts, otherwise a local file-backed
 * store. The bean method keeps the created service in a field so that the @PreDestroy hook can
 * close it.
 */
package com.dorsadex.worker.ct.config;

import com.zallero.crowdcontrol.dorsatix.plugin.security.service.SecureStoreService;
import com.google.common.annotations.VisibleForTesting;
import com.dorsadex.bot.service.SecretsVault;
import com.dorsadex.secretmanagement.ISecretManagementService;
import com.dorsadex.secretmanagement.SecretManagementContext;
import com.dorsadex.secretmanagement.SecretManagementService;
import com.dorsadex.secretmanagement.exception.SecretManagementException;

import jakarta.annotation.PreDestroy;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

@Configuration
public class SecureStoreServiceFactory {

    private static final Logger logger = LoggerFactory.getLogger(SecureStoreServiceFactory.class);

    /**
     * Milliseconds, held as a string because it serves as the Environment default before being
     * parsed.
     */
    private static final String DEFAULT_SMS_TIMEOUT = "30000";

    private final Environment environment;
    private ISecretManagementService secretManagementService;

    public SecureStoreServiceFactory(Environment environment) {
        this.environment = environment;
    }

    @Bean
    public SecretsVault getSecureStoreService(@Value("${wf.sms.vault.client.path.mount}") String customSafe) throws SecretManagementException {
        secretManagementService = getSecretManagementService();
        return new SecureStoreService(secretManagementService, customSafe);
    }

    @VisibleForTesting
    ISecretManagementService getSecretManagementService() throws SecretManagementException {
        Map<String, Object> smsConfiguration = new HashMap<>();

        String authSecretId = environment.getProperty("wf.sms.vault.auth.approle.secretid");
        String authRoleId = environment.getProperty("wf.sms.vault.auth.approle.roleid");

        SecretManagementContext.Builder smsContextBuilder = SecretManagementContext.builder();
        // isNoneBlank needs both values to be non-null and non-blank. If either is missing or
        // blank, the local store is used.
        if (StringUtils.isNoneBlank(authSecretId, authRoleId)) {
            smsConfiguration.put("wf.sms.vault.auth.approle.secretid", authSecretId);
            smsConfiguration.put("wf.sms.vault.auth.approle.roleid", authRoleId);
            smsConfiguration.put("wf.sms.vault.uri", environment.getProperty("wf.sms.vault.uri"));
            // Integer.valueOf throws NumberFormatException for a non-numeric timeout, which fails
            // bean creation. Both timeouts default to 30000 ms.
            smsConfiguration.put("wf.sms.vault.timeout.read.milliseconds", Integer.valueOf(environment.getProperty("wf.sms.vault.timeout.read.milliseconds", DEFAULT_SMS_TIMEOUT)));
            smsConfiguration.put("wf.sms.vault.timeout.connection.milliseconds", Integer.valueOf(environment.getProperty("wf.sms.vault.timeout.connection.milliseconds", DEFAULT_SMS_TIMEOUT)));

            smsContextBuilder.secretStorageType("vault-kv2");
        } else {
            // If the property is absent this is null, and null is what goes into the configuration
            // map.
            String folderPath = environment.getProperty("wf.sms.local.file.path");
            smsContextBuilder.secretStorageType("local");
            smsConfiguration.put("wf.sms.local.file.path", folderPath);

            logger.info("Worker CT is using LOCAL secret management type with folder path {}. It can not be used in production!", folderPath);
        }

        SecretManagementContext context = smsContextBuilder.clientConfigurations(smsConfiguration).build();
        return SecretManagementService.create(context);
    }

    @PreDestroy
    public void closeActiveSessionOnExit() {
        try {
            if (secretManagementService != null) {
                secretManagementService.closeSession();
                logger.warn("Secret management session has been closed.");
            }
        } catch (SecretManagementException e) {
            String errMsg = "Exception when secret management session is tried to close: " + e.getMessage();
            logger.error(errMsg, e);
        }
    }
}
