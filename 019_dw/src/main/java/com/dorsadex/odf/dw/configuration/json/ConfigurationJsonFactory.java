package com.dorsadex.odf.dw.configuration.json;

import com.dorsadex.odf.dw.configuration.AbstractConfigurationFactory;
import com.dorsadex.odf.dw.configuration.Configuration;
import com.dorsadex.odf.dw.configuration.ConfigurationBuilder;
import com.dorsadex.odf.dw.configuration.ConfigurationReader;

import java.util.function.UnaryOperator;

/**
 * Implements a factory for the json configuration family of classes.
 * <p>
 * This factory knows to provide: {@link ConfigurationJson} to store json configuration data,
 * {@link ConfigurationJsonBuilder} to form {@link ConfigurationJson}, and
 * {@link ConfigurationJsonReader} to extract data from {@link ConfigurationJson}.
 * <p>
 * Since this factory class implements the {@link AbstractConfigurationFactory} interface, callers
 * working with that interface do not need to know which factory is used. If you want to use anything
 * other than json for the configuration, then you can implement a new factory.
 */
public class ConfigurationJsonFactory implements AbstractConfigurationFactory {

    /**
     * setConfiguration replaces this field rather than mutating it. Readers obtained earlier keep
     * reading what they parsed when they were constructed.
     */
    private ConfigurationJson jsonConfiguration;

    public ConfigurationJsonFactory(String json) {
        jsonConfiguration = new ConfigurationJson(json);
    }

    /**
     * An empty configuration, which readers parse as EMPTY_JSON.
     */
    public ConfigurationJsonFactory() {
        this("");
    }

    @Override
    public Configuration getConfiguration() {
        return jsonConfiguration;
    }

    @Override
    public ConfigurationReader getConfigurationReader() {
        return new ConfigurationJsonReader(jsonConfiguration);
    }

    @Override
    public ConfigurationBuilder getConfigurationBuilder() {
        // A new builder on every call, so separate builders never share added nodes.
        return new ConfigurationJsonBuilder();
    }

    /**
     * Sets the configuration as a json structure built by the given operator from a new builder.
     */
    public void setConfiguration(UnaryOperator<ConfigurationBuilder> builder) {
        // The operator must return a builder whose build() yields a ConfigurationJson, otherwise
        // the cast throws ClassCastException.
        jsonConfiguration = (ConfigurationJson) builder.apply(getConfigurationBuilder()).build();
    }
}
