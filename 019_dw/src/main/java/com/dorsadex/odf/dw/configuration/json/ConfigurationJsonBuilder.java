package com.dorsadex.odf.dw.configuration.json;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dorsadex.odf.dw.configuration.ConfigurationBuilder;
import com.dorsadex.odf.dw.configuration.json.model.ConfigurationModel;

/**
 * Constructor class to create a json container {@link ConfigurationJson}.
 * <p>
 * This class builds a json object with data which later will be contained in {@link ConfigurationJson}.
 * <p>
 * This class is an implementation of the {@link ConfigurationBuilder} interface.
 */
public class ConfigurationJsonBuilder implements ConfigurationBuilder {

    private final ConfigurationModel configurationModel;
    private final ObjectMapper objectMapper;

    public ConfigurationJsonBuilder(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
        this.configurationModel = new ConfigurationModel(objectMapper);
    }

    public ConfigurationJsonBuilder() {
        this(new ObjectMapper());
        // Only this constructor turns off failing on unknown properties. A mapper passed in keeps
        // its own settings.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    @Override
    public ConfigurationJsonBuilder add(String path, Object value) {
        // Returns this builder, so nodes added in one chain accumulate in the same model.
        configurationModel.addNode(path, value);

        return this;
    }

    @Override
    public ConfigurationJson build() {
        return new ConfigurationJson(configurationModel.getJson());
    }
}
