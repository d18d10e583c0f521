/*
 * Looks up a Maven settings.xml server entry by id and returns it after running it through the
 * settings decrypter, so callers get the entry's credentials with encrypted values resolved. The
 * Settings and decrypter are fixed at construction and reused for every lookup.
 */
package com.dorsadex.devtools.s3plugin;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.settings.Server;
import org.apache.maven.settings.Settings;
import org.apache.maven.settings.crypto.DefaultSettingsDecryptionRequest;
import org.apache.maven.settings.crypto.SettingsDecrypter;
import org.apache.maven.settings.crypto.SettingsDecryptionRequest;
import org.apache.maven.settings.crypto.SettingsDecryptionResult;

public class ServerProvider {
    private final Settings settings;
    private final SettingsDecrypter settingsDecrypter;

    public ServerProvider(Settings settings, SettingsDecrypter settingsDecrypter) {
        this.settings = settings;
        this.settingsDecrypter = settingsDecrypter;
    }

    public Server getServer(String serverId) throws MojoExecutionException {
        return getServerConfig(settings, settingsDecrypter, serverId);
    }

    private Server getServerConfig(Settings settings, SettingsDecrypter settingsDecrypter, String serverId) throws MojoExecutionException {
        Server serverConfig = settings.getServer(serverId);

        // settings.getServer returns null for an unknown id, and failing here stops the build with
        // a message naming that id instead of failing later when the credentials are read.
        if (serverConfig == null) {
            throw new MojoExecutionException(
                    String.format("No server config found for id '%s'. Check settings.xml", serverId)
            );
        }

        // The request wraps only this one server entry, so the result carries just that server.
        SettingsDecryptionRequest decryptionRequest = new DefaultSettingsDecryptionRequest(serverConfig);
        SettingsDecryptionResult decryptionResult = settingsDecrypter.decrypt(decryptionRequest);

        return decryptionResult.getServer();
    }
}
