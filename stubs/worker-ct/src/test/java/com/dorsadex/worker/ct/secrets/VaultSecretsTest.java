package com.dorsadex.worker.ct.secrets;

import static org.assertj.core.api.Assertions.assertThat;

import com.dorsadex.bot.service.SecretsVault;
import com.dorsadex.worker.ct.config.SecureStorageIntegrationConfig;
import com.dorsadex.worker.ct.config.SecureStoreServiceFactory;
import com.dorsadex.worker.ct.dorsatix.properties.JWTProperties;

import java.io.IOException;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

import stubs.workerct.VaultStandIn;

/**
 * The worker's secret store wiring with both AppRole ids set: Vault KV v2 through the Vault
 * stand-in, for the bots' secrets vault and for @Secret properties.
 */
@SpringJUnitConfig(classes = {SecureStorageIntegrationConfig.class, SecureStoreServiceFactory.class, JWTProperties.class})
@TestPropertySource(properties = {
        "secure.storage.type=vault-kv2", "wf.sms.vault.client.path.mount=secret",
        "wf.sms.vault.auth.approle.roleid=worker-role", "wf.sms.vault.auth.approle.secretid=worker-secret",
        "jwt.secret=from-config", "bot.manager.jwt.secret=manager", "jwt.expiration.minutes=5", "jwt.issuer=worker-ct"})
class VaultSecretsTest {

    private static VaultStandIn vault;

    @Autowired
    private JWTProperties jwtProperties;
    @Autowired
    private SecretsVault secretsVault;

    @BeforeAll
    static void startVault() throws IOException {
        vault = VaultStandIn.start(0, "worker-role", "worker-secret");
        vault.put("secret", "properties", Map.of("jwt.secret", "from-vault"));
        vault.put("secret", "author-s3-access", Map.of("key", "author", "value", "AKIA-FROM-VAULT"));
    }

    @AfterAll
    static void stopVault() {
        vault.stop();
    }

    @DynamicPropertySource
    static void vaultUri(DynamicPropertyRegistry registry) {
        registry.add("wf.sms.vault.uri", () -> "http://127.0.0.1:" + vault.port());
    }

    @Test
    void secretPropertiesComeFromVaultOthersFromConfiguration() {
        assertThat(jwtProperties.getSecret()).isEqualTo("from-vault");
        assertThat(jwtProperties.getIssuer()).isEqualTo("worker-ct");
    }

    @Test
    void botSecretsAreReadAndWrittenInVault() {
        assertThat(secretsVault.getEntry("author-s3-access").getValue()).isEqualTo("AKIA-FROM-VAULT");

        assertThat(secretsVault.saveEntry("db-login", "bot", "pw-1")).isTrue();
        assertThat(secretsVault.saveEntry("db-login", "bot", "pw-2")).isFalse();
        assertThat(vault.get("secret", "db-login")).containsEntry("key", "bot").containsEntry("value", "pw-1");
        assertThat(secretsVault.deleteEntry("db-login")).isTrue();
        assertThat(vault.get("secret", "db-login")).isNull();
    }
}
