/*
 * Builds a Configuration: a chain of providers that is queried in order, where the first provider
 * holding a key supplies its value. Each static factory creates a Builder bound to one file
 * source: a path, a file under user.home, a classpath resource, or a path named by a system
 * property. The builder records a validation message when that source is unusable, and orElse can
 * swap in a fallback builder. build yields system properties followed by the property file, so a
 * system property overrides the same key in the file, and both providers share the optional
 * prefix.
 */
package com.dorsadex.spoke.configuration;

import java.io.File;
import java.net.URL;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apiguardian.api.API;
import org.apiguardian.api.API.Status;

/**
 * A bunch of {@link ConfigurationProvider ConfigurationProviders} that will be
 * traversed in the specified order, from first to last.
 */
@API(status = Status.STABLE)
public class Configuration implements ConfigurationProvider {
    /**
     * Name of the system property read by fromFileSpecifiedInSystemProperty; its value is taken as
     * a file path.
     */
    public static final String DEFAULT_CONFIGURATION_PROPERTY = "spoke.configuration";

    private final List<ConfigurationProvider> configurationChain;

    @API(status = Status.STABLE)
    public static Configuration.Builder fromFile(final File configurationFile) {
        return new Configuration.Builder().fromFile(configurationFile);
    }

    @API(status = Status.STABLE)
    public static Configuration.Builder fromFile(final String name) {
        return new Configuration.Builder().fromFile(name);
    }

    @API(status = Status.STABLE, since = "2.0.4")
    public static Configuration.Builder fromFileInUserHome(final String name) {
        // Resolves name against the user.home system property, e.g. user.home /home/u and name
        // app.properties give /home/u/app.properties.
        return new Configuration.Builder().fromFile(Paths.get(System.getProperty("user.home"), name).toFile());
    }

    @API(status = Status.STABLE)
    public static Configuration.Builder fromResource(final String name) {
        return new Configuration.Builder().fromResource(name);
    }

    @API(status = Status.STABLE)
    public static Configuration.Builder fromFileSpecifiedIn(final String systemProperty) {
        return new Configuration.Builder().fromFileSpecifiedIn(systemProperty);
    }

    /**
     * Looks up the {@code spoke.configuration} system property to find the configuration file.
     */
    @API(status = Status.STABLE)
    public static Configuration.Builder fromFileSpecifiedInSystemProperty() {
        return new Configuration.Builder().fromFileSpecifiedInSystemProperty();
    }

    @API(status = Status.STABLE)
    public static Configuration.Builder withPrefix(final String prefix) {
        // Yields a builder with no file source, so build throws unless orElse later returns
        // another builder, whose own prefix then applies.
        return new Builder().withPrefix(prefix);
    }

    @API(status = Status.INTERNAL)
    public Configuration(final ConfigurationProvider... configurationChain) {
        // The order of the arguments is the lookup order.
        this.configurationChain = Arrays.asList(configurationChain);
    }

    @Override
    public Optional<String> getValue(final String key) {
        // findFirst stops at the first provider whose Optional is present, so later providers are
        // not queried for this key.
        return configurationChain.stream()
                .flatMap(provider -> provider.getValue(key).stream())
                .findFirst();
    }

    @API(status = Status.STABLE, since = "2.0.4")
    public String getRequiredValue(final String key) {
        // Same lookup as getValue; when no provider holds the key, the message names every source,
        // e.g. x is not specified in system properties or "/etc/app.properties".
        return configurationChain.stream()
                .flatMap(provider -> provider.getValue(key).stream())
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException(String.format("%s is not specified in %s", key, describe())));
    }

    @Override
    public String describe() {
        // Joins each provider's description with " or " in lookup order, for getRequiredValue's
        // error message.
        return configurationChain.stream()
                .map(ConfigurationProvider::describe)
                .collect(Collectors.joining(" or "));
    }

    /**
     * Holds one chosen source and the prefix; each static factory creates a fresh builder and
     * calls at most one private source method on it, so validationMessage describes that source's
     * failure.
     */
    public static final class Builder {
        private String prefix = "";
        private File configurationFile;
        private String validationMessage = "";

        Builder() {}

        private boolean isValid() {
            // Existence is checked again here, so a path taken from a system property unchecked,
            // or a file deleted since, leaves the builder invalid.
            return configurationFile != null && configurationFile.exists();
        }

        private Configuration.Builder fromFile(final File configurationFile) {
            // Only an existing file is stored; otherwise configurationFile stays null and isValid
            // returns false.
            if (configurationFile == null) {
                validationMessage = "Configuration file should not be null";
            } else if (!configurationFile.exists()) {
                validationMessage = "Configuration file '" + configurationFile + "' should exist";
            } else {
                this.configurationFile = configurationFile;
            }
            return this;
        }

        private Configuration.Builder fromFile(final String name) {
            return this.fromFile(new File(name));
        }

        private Configuration.Builder fromResource(final String name) {
            final URL resource = Configuration.class.getResource(name);
            if (resource != null) {
                // A resource outside the file system (e.g. in a jar) keeps its URL path and fails the check.
                return fromFile(Objects.requireNonNullElseGet(FileUtils.toFile(resource), () -> new File(resource.getFile())));
            } else {
                validationMessage = "Resource '" + name + "' should exist";
                return this;
            }
        }

        private Configuration.Builder fromFileSpecifiedIn(final String systemProperty) {
            final String propertyValue = System.getProperty(systemProperty);
            // Blank means null, empty or whitespace only; whether the file exists is left to
            // isValid.
            if (StringUtils.isNotBlank(propertyValue)) {
                configurationFile = new File(propertyValue);
            } else {
                validationMessage = "System property '" + systemProperty + "' should not be blank";
            }
            return this;
        }

        private Configuration.Builder fromFileSpecifiedInSystemProperty() {
            return this.fromFileSpecifiedIn(DEFAULT_CONFIGURATION_PROPERTY);
        }

        @API(status = Status.STABLE)
        public Builder withPrefix(final String prefix) {
            // Rejects null with NullPointerException; an empty prefix makes build use the
            // unprefixed providers.
            this.prefix = Objects.requireNonNull(prefix);
            return this;
        }

        @API(status = Status.STABLE, since = "2.0.4")
        public Builder orElse(final Builder other) {
            // Validity is checked at call time, and other was already built with its own source
            // and prefix; this builder's prefix is dropped when other is returned.
            // a.orElse(b).orElse(c) picks the first valid builder.
            return isValid() ? this : other;
        }

        @API(status = Status.INTERNAL)
        public Configuration build() {
            if (!isValid()) {
                throw new IllegalArgumentException(validationMessage);
            }
            if (prefix.isEmpty()) {
                // System properties come first, so -Dspoke.url overrides url in the file.
                return new Configuration(new SystemProperties(), new PropertyFile(configurationFile));
            } else {
                // With prefix db the lookups become spoke.db.url among system properties and
                // db.url in the file.
                return new Configuration(new SystemProperties(prefix), new PropertyFile(configurationFile, prefix));
            }
        }
    }
}
