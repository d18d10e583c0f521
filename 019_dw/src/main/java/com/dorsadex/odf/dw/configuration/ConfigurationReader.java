package com.dorsadex.odf.dw.configuration;

import java.util.List;
import java.util.Optional;

/**
 * Defines common methods for reading configuration data from objects.
 * <p>
 * Example of using this interface are {@link com.dorsadex.odf.dw.configuration.json.ConfigurationJsonReader}.
 */
public interface ConfigurationReader {
    /**
     * Optional forms report a missing name as empty. Required forms fail instead, as
     * ConfigurationJsonReader does with IllegalStateException.
     */
    Optional<String> getProperty(String name);

    String getRequiredProperty(String name);

    <T> Optional<T> getProperty(String name, Class<T> valueClass);

    <T> T getRequiredProperty(String name, Class<T> valueClass);

    <T> List<T> getArrayProperty(String name, Class<T> valueClass);
}
