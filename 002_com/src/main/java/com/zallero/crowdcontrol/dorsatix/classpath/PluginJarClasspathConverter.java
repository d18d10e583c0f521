/*
 * Defines how classpath entries are turned into one manifest Class-Path string.
 */
package com.zallero.crowdcontrol.dorsatix.classpath;

import java.util.Collection;

/**
 * Turns classpath entries into a manifest Class-Path value.
 */
public interface PluginJarClasspathConverter {

    String convert(Collection<String> classpath);
}
