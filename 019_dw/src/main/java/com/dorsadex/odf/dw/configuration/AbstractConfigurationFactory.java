package com.dorsadex.odf.dw.configuration;

/**
 * Abstracts a set of producers that create the objects interfaces.
 * <p>
 * For example, a configuration family for managing with json strings may consist of
 * configuration (data container), configuration reader (to extract data from configuration),
 * and the configuration builder (to form the data container). Thus, this interface has three
 * methods for such a factory.
 * <p>
 * The purpose of this abstraction is to manage a family of related objects.
 * Using the interface, it is possible to replace one configuration family with another
 * by providing a different implementation of this factory.
 * <p>
 * For example, the {@link com.dorsadex.odf.dw.configuration.json.ConfigurationJsonFactory} factory provides
 * the calling program with interfaces for working with json data.
 */
public interface AbstractConfigurationFactory {
    /**
     * Each method returns a member of the same configuration family, so the reader and builder
     * match the container's format.
     */
    Configuration getConfiguration();

    ConfigurationReader getConfigurationReader();

    ConfigurationBuilder getConfigurationBuilder();
}
