/*
 * Serializable wrapper around a list of PluginExecutionData records. It can be filled through the
 * setter or through the nested Builder.
 */
package com.zallero.crowdcontrol.dorsatix;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Plugin execution records of one task, as sent to the plugin recording service.
 */
public class BotPluginsExecutionLogDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Starts as an empty list, but the setter or the Builder can replace it with null or with the
     * caller's own list.
     */
    private List<PluginExecutionData> pluginExecutionData = new ArrayList<>();

    public List<PluginExecutionData> getPluginExecutionData() {
        return pluginExecutionData;
    }

    public void setPluginExecutionData(List<PluginExecutionData> pluginExecutionData) {
        this.pluginExecutionData = pluginExecutionData;
    }

    public static class Builder {
        private final BotPluginsExecutionLogDTO dto = new BotPluginsExecutionLogDTO();

        public Builder pluginExecutionData(List<PluginExecutionData> data) {
            // Stores the caller's list itself, not a copy.
            dto.pluginExecutionData = data;
            return this;
        }

        public BotPluginsExecutionLogDTO build() {
            // Returns the same instance on every call, so using the builder after build changes an
            // object already handed out.
            return dto;
        }
    }
}
