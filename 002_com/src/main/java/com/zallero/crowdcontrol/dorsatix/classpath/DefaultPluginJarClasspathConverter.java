/*
 * Builds a manifest Class-Path value from plain paths: each entry becomes an absolute file URI,
 * and the URIs are joined with single spaces.
 */
package com.zallero.crowdcontrol.dorsatix.classpath;

import java.io.File;
import java.util.Collection;
import java.util.stream.Collectors;

/**
 * Space-separated file URLs; folders end with "/" as the manifest format requires.
 */
public class DefaultPluginJarClasspathConverter implements PluginJarClasspathConverter {

    @Override
    public String convert(Collection<String> classpath) {
        // File.toURI resolves relative entries against the working directory and adds the trailing
        // slash only for a directory that exists at this moment.
        return classpath.stream()
                .map(entry -> new File(entry).toURI().toString())
                .collect(Collectors.joining(" "));
    }
}
