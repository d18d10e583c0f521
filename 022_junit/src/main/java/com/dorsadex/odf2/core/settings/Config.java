/*
 * Maps one row of the config table: a setting value stored as text under a key and a variation.
 * The key and the variation together are unique.
 */
package com.dorsadex.odf2.core.settings;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One setting of a use case variation.
 */
@DatabaseTable(tableName = "config")
public class Config {

    /**
     * Unique together with variation, so one key may appear once per variation.
     */
    @DatabaseField(columnName = "config_key", uniqueCombo = true)
    private String key;
    @DatabaseField(columnName = "config_value")
    private String value;
    @DatabaseField(uniqueCombo = true)
    private String variation;

    Config() {
    }

    public Config(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getVariation() {
        return variation;
    }

    void setVariation(String variation) {
        this.variation = variation;
    }
}
