/*
 * Tests the secrets-vault plugins, and the secure-store-get name, against a
 * ControlTowerInternalApi server started once for the class. It also tests them through
 * ISecureEntryProvider instances placed in the context. Each scraper finds the server through the
 * internal application host and context path variables. Entries read by a get land in a
 * "secureEntryMap" context object, which entry() unwraps. Because the server is shared, the first
 * test depends on its runs happening in order: put and get, then update, get and reset, then
 * delete. SiteMinderProvider is driven by a jar built on the fly whose manifest only names a main
 * class and a class path.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.security;

import static com.zallero.crowdcontrol.dorsatix.plugin.PluginTestSupport.scraper;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.zallero.crowdcontrol.dorsatix.plugin.security.provider.ISecureEntryProvider;
import com.zallero.crowdcontrol.dorsatix.plugin.security.provider.LocalSecureProvider;
import com.zallero.crowdcontrol.dorsatix.plugin.security.provider.SiteMinderProvider;
import com.zallero.crowdcontrol.dorsatix.util.DorsaTixUtil;
import com.zallero.crowdcontrol.dorsatix.web.dto.SecureEntryDTO;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.dorsatix.exception.PluginException;
import org.dorsatix.runtime.Scraper;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.controltower.ControlTowerInternalApi;
import stubs.siteminder.SiteMinderStandIn;

/**
 * secrets-vault-* (and the secure-store-* names) against the secure store of the Control Tower
 * internal API stand-in, and through the configured providers (SiteMinder running the stand-in jar,
 * the in-memory one).
 */
class SecretsVaultPluginsTest {

    private static ControlTowerInternalApi controlTower;

    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws Exception {
        controlTower = ControlTowerInternalApi.start(0, "/ct");
    }

    @AfterAll
    static void stop() {
        controlTower.close();
    }

    private static Scraper vaultScraper(String body) {
        Scraper scraper = scraper("<config>" + body + "</config>");
        scraper.addVariableToContext("internalApplicationHost", controlTower.getHost());
        scraper.addVariableToContext("internalApplicationContextPath", "/ct");
        return scraper;
    }

    @SuppressWarnings("unchecked")
    private static SecureEntryDTO entry(Scraper scraper, String alias) {
        // Get plugins collect what they read into this map by alias; an alias that no get has read
        // yields null.
        return ((Map<String, SecureEntryDTO>) DorsaTixUtil.getWrappedObjFromContext(scraper, "secureEntryMap")).get(alias);
    }

    @Test
    void entriesArePutReadChangedAndRemoved() {
        // The get in the same config reads back what the put just stored on the server.
        Scraper first = vaultScraper("<secrets-vault-put alias='db' key='admin' value='s3cret'/><secrets-vault-get alias='db'/>");
        first.execute();
        assertThat(entry(first, "db").getKey()).isEqualTo("admin");
        assertThat(entry(first, "db").getValue()).isEqualTo("s3cret");

        // Updates, reads the new value through the secure-store-get name, then resets. After the
        // reset the server still holds the alias, but its value is null.
        Scraper second = vaultScraper("<secrets-vault-update alias='db' key='root' value='changed'/><secure-store-get alias='db'/>"
                + "<secrets-vault-reset alias='db'/>");
        second.execute();
        assertThat(entry(second, "db").getValue()).isEqualTo("changed");
        assertThat(controlTower.getSecret("db")).containsEntry("value", null);

        // Deleting removes the alias from the server entirely, so getSecret returns null instead
        // of an entry.
        vaultScraper("<secrets-vault-delete alias='db'/>").execute();
        assertThat(controlTower.getSecret("db")).isNull();
    }

    @Test
    void configuredProvidersServeEntries() throws Exception {
        Path secrets = Files.writeString(dir.resolve("secrets.properties"), "mainframe=pa55\n");
        SiteMinderProvider provider = siteMinderProvider(secrets);
        // LocalSecureProvider serves entries from this in-memory map. Reading "ftp" through it
        // never touches the server, which the final assertion checks.
        LocalSecureProvider local = new LocalSecureProvider(Map.of("ftp", new com.dorsadex.bot.service.SecureEntryDTO("ftp", "u", "p", null)));
        Scraper scraper = vaultScraper("<secrets-vault-get alias='mainframe' provider='siteminder'/>"
                + "<secrets-vault-get alias='ftp' provider='local'/>");
        // The provider attribute of each get selects its provider from this map by name.
        scraper.addVariableToContext("securityProviderMap", Map.<String, ISecureEntryProvider>of("siteminder", provider, "local", local));

        scraper.execute();

        assertThat(entry(scraper, "mainframe").getValue()).isEqualTo("pa55");
        assertThat(entry(scraper, "ftp").getKey()).isEqualTo("u");
        assertThat(controlTower.getSecret("ftp")).isNull();
    }

    @Test
    void siteMinderPasswordLongerThanThePipeBufferIsRead() throws Exception {
        // The token is far longer than a typical OS pipe buffer. assertTimeoutPreemptively fails
        // the test after 30 seconds instead of letting a stalled read hang the build.
        String token = "t".repeat(200_000);
        Path secrets = Files.writeString(dir.resolve("long-secrets.properties"), "token=" + token + "\n");
        SiteMinderProvider provider = siteMinderProvider(secrets);

        assertThat(assertTimeoutPreemptively(Duration.ofSeconds(30),
                () -> provider.getUserSecureEntry(Map.of(ISecureEntryProvider.PARAM_ALIAS, "token"))).getValue()).isEqualTo(token);
    }

    @Test
    void blankRequiredAttributeFailsThePlugin() {
        Scraper scraper = vaultScraper("<secrets-vault-get alias='${alias}'/>");
        // The template resolves to a single space, which the plugin treats as missing and reports
        // with this exact message.
        scraper.addVariableToContext("alias", " ");

        assertThatThrownBy(scraper::execute).isInstanceOf(PluginException.class)
                .hasMessage("Please provide value for attribute 'alias'");
    }

    /** A SiteMinder provider running the stand-in as its jar, reading secrets from the given file. */
    private SiteMinderProvider siteMinderProvider(Path secrets) throws Exception {
        // The jar contains no classes. Its Class-Path points at the code-source location of
        // SiteMinderStandIn, so the class named as main can be loaded from there.
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, SiteMinderStandIn.class.getName());
        manifest.getMainAttributes().put(Attributes.Name.CLASS_PATH,
                SiteMinderStandIn.class.getProtectionDomain().getCodeSource().getLocation().toString());
        Path jar = dir.resolve("siteminder.jar");
        try (OutputStream out = new JarOutputStream(Files.newOutputStream(jar), manifest)) {
            // Flushing and then closing writes a jar that holds only the manifest.
            out.flush();
        }
        SiteMinderProvider provider = new SiteMinderProvider();
        provider.setJarPath(jar.toString());
        // The service URL is the path of the secrets properties file, which the process run from
        // the jar reads.
        provider.setServiceUrl(secrets.toString());
        provider.setKeystore("ks");
        provider.setKeystorePassword("kp");
        provider.setTruststore("ts");
        provider.setTruststorePassword("tp");
        provider.setHostname("localhost");
        return provider;
    }
}
