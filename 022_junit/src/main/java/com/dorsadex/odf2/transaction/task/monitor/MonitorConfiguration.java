/*
 * Maps one row of the monitor_configuration table, which holds a monitor's configuration text for
 * one variation. The public constructor leaves the variation null until code in this package calls
 * setVariation.
 */
package com.dorsadex.odf2.transaction.task.monitor;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A monitor's configuration JSON.
 */
@DatabaseTable(tableName = "monitor_configuration")
public class MonitorConfiguration {

    /**
     * Monitor and variation form one unique combination, so a monitor may have one configuration
     * per variation.
     */
    @DatabaseField(uniqueCombo = true)
    private String monitor;
    @DatabaseField
    private String configuration;
    @DatabaseField(uniqueCombo = true)
    private String variation;

    MonitorConfiguration() {
    }

    public MonitorConfiguration(String monitor, String configuration) {
        this.monitor = monitor;
        this.configuration = configuration;
    }

    public String getMonitor() {
        return monitor;
    }

    public String getConfiguration() {
        return configuration;
    }

    public String getVariation() {
        return variation;
    }

    void setVariation(String variation) {
        this.variation = variation;
    }
}
