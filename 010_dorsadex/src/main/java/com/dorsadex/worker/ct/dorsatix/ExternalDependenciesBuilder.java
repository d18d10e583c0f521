/*
 * Fluent builder that collects path and gav pairs into a hash set and wraps them in an
 * ExternalDependencies when build is called.
 */
package com.dorsadex.worker.ct.dorsatix;

import com.zallero.crowdcontrol.dorsatix.classpath.ExternalDependencies;
import com.zallero.crowdcontrol.dorsatix.classpath.ExternalDependency;

import java.util.HashSet;
import java.util.Set;

public class ExternalDependenciesBuilder {

    private Set<ExternalDependency> dependencies = new HashSet<>();

    public static ExternalDependenciesBuilder builder() {
        return new ExternalDependenciesBuilder();
    }

    /**
     * Adds one ExternalDependency made from the given path and gav, and returns this builder so
     * calls can be chained.
     */
    public ExternalDependenciesBuilder withDependency(String path, String gav) {
        dependencies.add(new ExternalDependency(path, gav));
        return this;
    }

    public ExternalDependencies build() {
        return new ExternalDependencies(dependencies);
    }
}
