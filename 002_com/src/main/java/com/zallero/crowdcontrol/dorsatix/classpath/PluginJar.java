/*
 * Describes a plugin JAR on disk by its path, plugin ID and checksum, as produced by
 * PluginJarBuilder or supplied ready-made through IsolationInfo.
 */
package com.zallero.crowdcontrol.dorsatix.classpath;

import java.io.Serializable;
import java.util.Objects;

/**
 * Represents plugin JAR file that contains proper manifest with
 * plugin additional information.
 */
public class PluginJar implements Serializable {

    private static final long serialVersionUID = 3020750109319717333L;

    private final String path;
    private final String pluginId;
    private final String checksum;

    public PluginJar(String path, String pluginId, String checksum) {
        // All three values are required: a null argument throws NullPointerException here, so the
        // getters never return null.
        this.path = Objects.requireNonNull(path);
        this.pluginId = Objects.requireNonNull(pluginId);
        this.checksum = Objects.requireNonNull(checksum);
    }

    public String getPath() {
        return path;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getChecksum() {
        return checksum;
    }

    @Override
    public String toString() {
        // Printed in StudioClasspathResolver's debug logging when a JAR is returned.
        return "PluginJar{" +
                "path='" + path + '\'' +
                ", pluginId='" + pluginId + '\'' +
                ", checksum='" + checksum + '\'' +
                '}';
    }
}
