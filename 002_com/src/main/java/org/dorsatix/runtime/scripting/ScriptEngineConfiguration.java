/*
 * Immutable setup of a script engine, made only through Builder. The constructor copies the
 * builder's collections into new insertion-ordered ones wrapped unmodifiable, so later builder
 * calls never change a built configuration; builder(configuration) seeds a new builder from an
 * existing one, so a copy can gain additions.
 */
package org.dorsatix.runtime.scripting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * What a script engine starts with: packages and classes imported, classes whose static members
 * are imported, extra classpath entries, or a class loader to use instead.
 */
public class ScriptEngineConfiguration {

    private final Set<String> packages;
    private final Set<String> classes;
    private final Set<String> staticImports;
    private final List<String> additionalClasspaths;
    private final ClassLoader classLoader;

    private ScriptEngineConfiguration(Builder builder) {
        // LinkedHashSet keeps the order names were added, which is the order engines import them
        // in.
        this.packages = Collections.unmodifiableSet(new LinkedHashSet<>(builder.packages));
        this.classes = Collections.unmodifiableSet(new LinkedHashSet<>(builder.classes));
        this.staticImports = Collections.unmodifiableSet(new LinkedHashSet<>(builder.staticImports));
        // Paths are deduplicated in the builder's set, then become a list in first-added order.
        this.additionalClasspaths = Collections.unmodifiableList(new ArrayList<>(builder.additionalClasspaths));
        // Kept by reference; when set, createClassLoader returns it and ignores the classpaths.
        this.classLoader = builder.classLoader;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A builder starting from everything the given configuration holds.
     */
    public static Builder builder(ScriptEngineConfiguration configuration) {
        Builder builder = new Builder();
        // A null configuration gives an empty builder, the same as builder().
        if (configuration != null) {
            builder.packages.addAll(configuration.packages);
            builder.classes.addAll(configuration.classes);
            builder.staticImports.addAll(configuration.staticImports);
            builder.additionalClasspaths.addAll(configuration.additionalClasspaths);
            // All five parts are copied, so the new builder starts equal and can only add, since
            // it has no removal methods.
            builder.classLoader = configuration.classLoader;
        }
        return builder;
    }

    public Set<String> getPackages() {
        return packages;
    }

    public Set<String> getClasses() {
        return classes;
    }

    public Set<String> getStaticImports() {
        return staticImports;
    }

    public List<String> getAdditionalClasspaths() {
        return additionalClasspaths;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    /**
     * Mutable; each build() takes a snapshot.
     */
    public static class Builder {
        private final Set<String> packages = new LinkedHashSet<>();
        private final Set<String> classes = new LinkedHashSet<>();
        private final Set<String> staticImports = new LinkedHashSet<>();
        /**
         * A set, unlike the built list, so adding a path twice keeps one entry.
         */
        private final Set<String> additionalClasspaths = new LinkedHashSet<>();
        private ClassLoader classLoader;

        public Builder withPackages(String... packageNames) {
            return withPackages(Arrays.asList(packageNames));
        }

        public Builder withPackages(Collection<String> packageNames) {
            // Calls accumulate and duplicates collapse: withPackages(a) then withPackages(a, b)
            // holds a, b.
            packages.addAll(packageNames);
            return this;
        }

        public Builder withClasses(String... classNames) {
            return withClasses(Arrays.asList(classNames));
        }

        public Builder withClasses(Collection<String> classNames) {
            classes.addAll(classNames);
            return this;
        }

        public Builder withStaticImports(String... classNames) {
            return withStaticImports(Arrays.asList(classNames));
        }

        public Builder withStaticImports(Collection<String> classNames) {
            staticImports.addAll(classNames);
            return this;
        }

        public Builder withAdditionalClasspaths(Collection<String> paths) {
            additionalClasspaths.addAll(paths);
            return this;
        }

        public Builder withClassLoader(ClassLoader loader) {
            // A later call replaces the loader; null clears it, so engines build one from the
            // context loader and classpaths.
            this.classLoader = loader;
            return this;
        }

        public ScriptEngineConfiguration build() {
            return new ScriptEngineConfiguration(this);
        }
    }
}
