package com.dorsadex.odf.dw.configuration.json;

import com.dorsadex.odf.dw.configuration.Configuration;

import org.apache.commons.lang3.StringUtils;

/**
 * Container class to store content as a json string.
 * <p>
 * This class implements {@link Configuration} as a json string wrapper.
 * For this purpose, an object of the {@link String} type is used.
 * <p>
 * {@link com.dorsadex.odf.dw.configuration.json.ConfigurationJsonReader} is paired to this class
 * for reading the configuration data, and {@link com.dorsadex.odf.dw.configuration.json.ConfigurationJsonBuilder}
 * is a constructor for this class.
 */
public class ConfigurationJson implements Configuration {

    private final String json;

    public ConfigurationJson(String json) {
        // Null, empty and whitespace-only input are all stored as "". So getData never returns
        // null, and the parser can detect an absent configuration with isEmpty().
        this.json = StringUtils.isNotBlank(json) ? json : "";
    }

    @Override
    public String getData() {
        return json;
    }

    @Override
    public String toString() {
        return json;
    }
}
