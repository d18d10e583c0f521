package com.dorsadex.odf.dw.configuration;

/**
 * Defines common methods for the constructor of the configuration data container objects.
 * <p>
 * For a json implementation, see
 * {@link com.dorsadex.odf.dw.configuration.json.ConfigurationJsonBuilder}.
 */
public interface ConfigurationBuilder {
    /**
     * Returns the builder so calls can be chained before build().
     */
    ConfigurationBuilder add(String path, Object value);

    Configuration build();
}
