/*
 * Maps one row of the monitor_state table: a monitor's state text, plus the variation and update
 * time that code in this package fills in through stamp.
 */
package com.dorsadex.odf2.transaction.task.monitor;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * The last state a monitor recorded.
 */
@DatabaseTable(tableName = "monitor_state")
public class MonitorState {

    /**
     * Unique together with variation, so a monitor keeps one state row per variation.
     */
    @DatabaseField(uniqueCombo = true)
    private String monitor;
    @DatabaseField
    private String state;
    @DatabaseField(uniqueCombo = true)
    private String variation;
    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    MonitorState() {
    }

    public MonitorState(String monitor, String state) {
        this.monitor = monitor;
        this.state = state;
    }

    public String getMonitor() {
        return monitor;
    }

    public String getState() {
        return state;
    }

    public String getVariation() {
        return variation;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Sets the variation and the update time in one call; the public constructor leaves both null.
     */
    void stamp(String variation, Date updatedAt) {
        this.variation = variation;
        this.updatedAt = updatedAt;
    }
}
