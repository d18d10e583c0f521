/*
 * Plain per-plugin execution counters for one task: the plugin name, success and failure counts,
 * and the total duration in milliseconds. The holder does no arithmetic.
 */
package com.zallero.crowdcontrol.dorsatix;

import java.io.Serializable;

/**
 * How often and how long a plugin ran in one task.
 */
public class PluginExecutionData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pluginName;
    /**
     * Each count starts at zero. The setters overwrite the value instead of adding to it, so any
     * summing is the caller's job.
     */
    private long successCount;
    private long failCount;
    /**
     * A sum over all of the plugin's runs, not a per-run figure.
     */
    private long totalDurationMs;

    public String getPluginName() {
        return pluginName;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public long getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(long successCount) {
        this.successCount = successCount;
    }

    public long getFailCount() {
        return failCount;
    }

    public void setFailCount(long failCount) {
        this.failCount = failCount;
    }

    public long getTotalDurationMs() {
        return totalDurationMs;
    }

    public void setTotalDurationMs(long totalDurationMs) {
        this.totalDurationMs = totalDurationMs;
    }
}
