/*
 * Gives plugins default methods that add one success or one failure, plus the time elapsed since a
 * start instant, to a per-plugin record in the context's execution-records map. The record is
 * found or created under getName, so the plugin's name must stay stable. When the context has no
 * map, both methods do nothing.
 */
package com.zallero.crowdcontrol.dorsatix.plugin;

import com.zallero.crowdcontrol.dorsatix.PluginExecutionData;
import com.zallero.crowdcontrol.dorsatix.util.DorsaTixUtil;

import java.time.Duration;
import java.time.Instant;
import java.util.Map;

import org.dorsatix.runtime.ScraperContext;

/**
 * Plugins that count their runs in the task's "pluginsExecutionRecords" map (set only when the
 * executor collects execution metrics); without that map nothing is recorded.
 */
public interface PluginExecutionLoggable {

    String getName();

    /**
     * Call this with the Instant taken before the work; the elapsed time, in milliseconds, goes
     * into one total that successes and failures share.
     */
    default void logPluginSuccessExecution(ScraperContext context, Instant start) {
        PluginExecutionData data = getPluginExecutionData(context);
        if (data != null) {
            data.setSuccessCount(data.getSuccessCount() + 1);
            data.setTotalDurationMs(data.getTotalDurationMs() + Duration.between(start, Instant.now()).toMillis());
        }
    }

    default void logPluginFailExecution(ScraperContext context, Instant start) {
        PluginExecutionData data = getPluginExecutionData(context);
        if (data != null) {
            data.setFailCount(data.getFailCount() + 1);
            data.setTotalDurationMs(data.getTotalDurationMs() + Duration.between(start, Instant.now()).toMillis());
        }
    }

    @SuppressWarnings("unchecked")
    private PluginExecutionData getPluginExecutionData(ScraperContext context) {
        Map<String, PluginExecutionData> records = (Map<String, PluginExecutionData>) DorsaTixUtil
                .getTypedPropertyValue(context, "pluginsExecutionRecords");
        if (records == null) {
            return null;
        }
        // Plugins with the same name share one record; the first call for a name creates the
        // record with that name set.
        return records.computeIfAbsent(getName(), name -> {
            PluginExecutionData data = new PluginExecutionData();
            data.setPluginName(name);
            return data;
        });
    }
}
