/*
 * Builds UseCaseSettings from a properties resource on the classpath. It feeds each key into
 * UseCaseSettings.Builder, so keys that are missing or blank keep the builder defaults. A missing
 * resource or an I/O failure produces the all-default settings and logs a warning instead of
 * throwing.
 */
package com.dorsadex.odf.dw;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UseCaseSettingsLoader {

    private static final Logger logger = LoggerFactory.getLogger(UseCaseSettingsLoader.class);

    static UseCaseSettings defaultUseCaseSettings() {
        return new UseCaseSettings.Builder().build();
    }

    public UseCaseSettings loadSettings() {
        // The leading slash makes Class.getResource look from the classpath root rather than from
        // this class's package.
        return loadSettings("/usecase.properties");
    }

    public UseCaseSettings loadSettings(String resourceName) {
        return Optional.ofNullable(getClass().getResource(resourceName))
                .map(this::loadSettings)
                .orElseGet(() -> {
                    logger.warn("usecase.properties file was not found on classpath, using default configuration");
                    return defaultUseCaseSettings();
                });
    }

    public UseCaseSettings loadSettings(URL resource) {
        Objects.requireNonNull(resource, "resource URL should not be null");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(resource.openStream()))) {
            Properties properties = new Properties();
            properties.load(reader);
            // "version" is applied before "model_version", so version=2 alone gives model version
            // 2, while version=2 together with model_version=5 gives model version 5.
            return new UseCaseSettings.Builder()
                    .code(properties.getProperty("code"))
                    .name(properties.getProperty("name"))
                    .versionAndModelVersion(properties.getProperty("version"))
                    .modelVersion(properties.getProperty("model_version"))
                    .errorHandlingEnabled(properties.getProperty("errorHandlingEnabled"))
                    .errorHandlingModule(properties.getProperty("errorHandlingModule"))
                    .versionedDatastorePattern(unresolvedVariableToNull(properties.getProperty("datastore_versioned_template")))
                    .nonVersionedDatastorePattern(unresolvedVariableToNull(properties.getProperty("datastore_non_versioned_template")))
                    .build();
        } catch (IOException e) {
            // Properties that were read before the failure are discarded; the result is entirely
            // defaults.
            logger.warn("Unable to read usecase.properties file, using default configuration", e);
            return defaultUseCaseSettings();
        }
    }

    /**
     * Returning null makes the Builder setter ignore the value and keep the default pattern; only
     * text that starts with "${" counts as unresolved.
     */
    private String unresolvedVariableToNull(String property) {
        // an unresolved placeholder such as "${...}" is treated as absent
        return (property == null || property.startsWith("${") ? null : property);
    }
}
