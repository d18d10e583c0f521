package com.dorsadex.odf.dw.configuration;

/**
 * Defines common methods for configuration data container objects.
 * <p>
 * To implement a configuration different from json, it is enough to implement this interface for the
 * new configuration.
 * <p>
 * Every configuration should provide a reader {@link ConfigurationReader} for data reading and a
 * builder {@link ConfigurationBuilder} to modify the configuration.
 * <p>
 * For example, {@link com.dorsadex.odf.dw.configuration.json.ConfigurationJson},
 * {@link com.dorsadex.odf.dw.configuration.json.ConfigurationJsonReader} and
 * {@link com.dorsadex.odf.dw.configuration.json.ConfigurationJsonBuilder} working with json.
 */
public interface Configuration {
    /**
     * Typed as Object so each family picks its own representation. The json family narrows it to
     * String.
     */
    Object getData();
}
