/*
 * An immutable-by-API holder for one configuration, pairing an id with its JSON text. It is built
 * only through create, since the class has no setters. Both values can be null, and the JSON is
 * kept as the raw string.
 */
package com.zallero.crowdcontrol.dorsatix;

import java.io.Serializable;

/**
 * An instance configuration: id and its JSON data.
 */
public class ConfigurationDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String jsonData;

    /**
     * Fills a fresh instance directly, so the stored id and JSON are exactly the arguments given;
     * nothing is parsed or checked.
     */
    public static ConfigurationDto create(Long id, String jsonData) {
        ConfigurationDto configuration = new ConfigurationDto();
        configuration.id = id;
        configuration.jsonData = jsonData;
        return configuration;
    }

    public Long getId() {
        return id;
    }

    public String getJsonData() {
        return jsonData;
    }
}
