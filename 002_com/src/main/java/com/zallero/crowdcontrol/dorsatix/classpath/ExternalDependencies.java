/*
 * Keeps a run's extra jars as an ordered set without duplicates and derives from it their paths, a
 * subset by group and artifact, a Maven exclusions block and a readable list. Each derived result
 * is built fresh from the set, so callers cannot change this instance through what they get back.
 */
package com.zallero.crowdcontrol.dorsatix.classpath;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Jars a Studio run brings along, each with its path and (optional) Maven coordinates.
 */
public class ExternalDependencies implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Set<ExternalDependency> dependencies;

    public ExternalDependencies(Set<ExternalDependency> dependencies) {
        // Null becomes an empty set; otherwise the set is copied in insertion order, so later
        // changes to the caller's set are not seen here.
        this.dependencies = dependencies == null ? Collections.emptySet() : new LinkedHashSet<>(dependencies);
    }

    public boolean isEmpty() {
        return dependencies.isEmpty();
    }

    /**
     * The jar paths.
     */
    public Set<String> getAdditionalClasspath() {
        // Two dependencies with the same path give one entry, kept at the position of the first.
        return dependencies.stream().map(ExternalDependency::getPath).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    public List<String> asList() {
        return new ArrayList<>(getAdditionalClasspath());
    }

    /**
     * The dependencies whose "group:artifact" is among the given ones.
     */
    public ExternalDependencies filterExisting(Set<String> groupArtifacts) {
        // Dependencies without coordinates (null GA string) never match, and the result is a new
        // instance, so this one is left unchanged.
        return new ExternalDependencies(dependencies.stream()
                .filter(dependency -> dependency.getGaString() != null && groupArtifacts.contains(dependency.getGaString()))
                .collect(Collectors.toCollection(LinkedHashSet::new)));
    }

    /**
     * A Maven {@code <exclusions>} section naming every dependency with coordinates.
     */
    public String toExclusionsSectionString() {
        StringBuilder result = new StringBuilder("<exclusions>\n");
        for (ExternalDependency dependency : dependencies) {
            String[] gav = dependency.splitGav();
            // Only an entry whose coordinates split into exactly three parts gives an exclusion,
            // and only group and artifact are written: "g:a:1.0" yields groupId g and artifactId
            // a. Path-only entries are left out, so a set of them yields an empty exclusions
            // element.
            if (gav.length == 3) {
                result.append("    <exclusion>\n")
                        .append("        <groupId>").append(gav[0]).append("</groupId>\n")
                        .append("        <artifactId>").append(gav[1]).append("</artifactId>\n")
                        .append("    </exclusion>\n");
            }
        }
        return result.append("</exclusions>").toString();
    }

    @Override
    public String toString() {
        // Entries without coordinates show their path instead, e.g. "[g:a:1.0, /libs/x.jar]".
        return dependencies.stream()
                .map(dependency -> dependency.getGavString() != null ? dependency.getGavString() : dependency.getPath())
                .collect(Collectors.joining(", ", "[", "]"));
    }
}
