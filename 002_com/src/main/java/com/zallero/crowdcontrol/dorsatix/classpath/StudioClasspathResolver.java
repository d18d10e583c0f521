/*
 * Decides how a plugin's runtime dependencies are supplied: as a plain classpath when isolation is
 * off, or as a PluginJar when it is on. Both paths prefer external dependencies over project
 * dependencies, and project dependencies are unpacked to disk through ProjectDependenciesResolver.
 * In the isolated case a JAR already present in IsolationInfo is returned as is. Otherwise
 * PluginJarBuilder writes a manifest-only JAR whose Class-Path lists the resolved entries.
 */
package com.zallero.crowdcontrol.dorsatix.classpath;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Resolves given runtime dependencies into classpath and isolated
 * plugin JAR spec
 */
public class StudioClasspathResolver {

    private static final Logger logger = LoggerFactory.getLogger(StudioClasspathResolver.class);

    /**
     * Each project-dependency resolution builds a new ProjectDependenciesResolver on this folder,
     * which empties it, so folders returned by an earlier call are removed.
     */
    private final Path rootFolder;

    /**
     * Creates resolver with the specified root folder
     *
     * @param rootFolder Folder in which project dependencies will be resolved. It
     *                   will be cleared (if exists) each time project dependencies
     *                   are resolved. If folder does not exists it will be created.
     */
    public StudioClasspathResolver(Path rootFolder) {
        this.rootFolder = Objects.requireNonNull(rootFolder);
    }

    /**
     * Returns classpath from given runtime dependencies.
     */
    public Set<String> getClasspath(RuntimeDependencies dependencies) {
        // getClasspath and getPluginJar split on the same flag: when isolation is on, the
        // classpath travels in the plugin JAR instead.
        if (dependencies.isIsolationRequired()) {
            logger.debug("Returning empty classpath as isolation flow turned on");
            return Collections.emptySet();
        }
        ExternalDependencies externalDependencies = dependencies.getExternalDependencies();
        // External dependencies win even when project dependencies are also set, and the project
        // ones are then never unpacked.
        if (externalDependencies != null) {
            Set<String> classpath = externalDependencies.getAdditionalClasspath();
            logger.debug("Resolved classpath from external dependencies: {}", classpath);
            return classpath;
        }
        ProjectDependencies projectDependencies = dependencies.getProjectDependencies();
        if (projectDependencies != null) {
            Set<String> classpath = resolveProjectDependencies(projectDependencies);
            logger.debug("Resolved classpath from project dependencies: {}", classpath);
            return classpath;
        }
        // When neither kind is set, the result is an empty classpath rather than an error, unlike
        // getPluginJar.
        return Collections.emptySet();
    }

    /**
     * Returns plugin jar from given runtime dependencies.
     */
    public PluginJar getPluginJar(RuntimeDependencies dependencies) {
        if (!dependencies.isIsolationRequired()) {
            throw new IllegalStateException("Isolation flow is turned off in provided dependencies. Unable to retrieve plugin JAR");
        }
        IsolationInfo isolationInfo = dependencies.getIsolationInfo();
        // A prebuilt JAR takes priority, and any dependencies are then ignored.
        PluginJar predefinedPluginJar = isolationInfo.getPluginJar();
        if (predefinedPluginJar != null) {
            logger.debug("Returning predefined plugin JAR: {}", predefinedPluginJar);
            return predefinedPluginJar;
        }
        ExternalDependencies externalDependencies = dependencies.getExternalDependencies();
        if (externalDependencies != null) {
            // The external entries are passed on as a list to become the JAR's Class-Path.
            List<String> classpath = externalDependencies.asList();
            logger.debug("Creating plugin JAR with classpath from external dependencies: {}", classpath);
            PluginJar pluginJar = createPluginJar(isolationInfo, classpath);
            logger.debug("Returning plugin JAR: {}", pluginJar);
            return pluginJar;
        }
        ProjectDependencies projectDependencies = dependencies.getProjectDependencies();
        if (projectDependencies != null) {
            Set<String> classpath = resolveProjectDependencies(projectDependencies);
            logger.debug("Creating plugin JAR with classpath from project dependencies: {}", classpath);
            PluginJar pluginJar = createPluginJar(isolationInfo, classpath);
            logger.debug("Returning plugin JAR: {}", pluginJar);
            return pluginJar;
        }
        // Reached only when isolation is on, no JAR was prebuilt and neither kind of dependency is
        // set.
        throw new IllegalStateException("Cannot retrieve plugin JAR: either external or project dependencies must be set");
    }

    private Set<String> resolveProjectDependencies(ProjectDependencies dependencies) {
        try {
            logger.debug("Resolving project dependencies");
            return new ProjectDependenciesResolver(rootFolder).resolve(dependencies);
        } catch (IOException e) {
            // Wrapped so callers of the public methods do not have to handle a checked exception.
            throw new UncheckedIOException("Error occurred while resolving project dependencies", e);
        }
    }

    private PluginJar createPluginJar(IsolationInfo isolationInfo, Collection<String> classpath) {
        // No jarPath or plugin version is set, so the JAR goes to a temporary file and its
        // manifest has no Plugin-Version entry.
        return new PluginJarBuilder(isolationInfo.getPluginId())
                .cacheEnabled(isolationInfo.isCacheEnabled())
                .additionalWhitelistPackages(isolationInfo.getAdditionalWhitelistPackages())
                .classpath(classpath)
                .build();
    }
}
