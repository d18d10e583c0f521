/*
 * Lazily builds one PF4J JarPluginManager with two of its factory hooks replaced.
 * BundleDescriptorFinder reads the manifest into a BundleDescriptor and attaches the parsed
 * whitelist. The replaced JarPluginLoader then wraps the plugin jar in an
 * IsolatedBundleClassLoader, using the whitelist from that descriptor. The loader casts every
 * descriptor it gets to BundleDescriptor, so it depends on descriptors coming from this finder.
 */
package com.dorsadex.bcb.classloader;

import java.net.MalformedURLException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.jar.Manifest;
import java.util.stream.Collectors;

import org.pf4j.DefaultPluginDescriptor;
import org.pf4j.JarPluginLoader;
import org.pf4j.JarPluginManager;
import org.pf4j.ManifestPluginDescriptorFinder;
import org.pf4j.PluginDescriptor;
import org.pf4j.PluginDescriptorFinder;
import org.pf4j.PluginLoader;
import org.pf4j.PluginManager;
import org.pf4j.PluginRuntimeException;

/**
 * The PF4J plugin manager that loads bot config bundles as isolated plugins (one per process). A
 * bundle jar is a plugin when its manifest names a Plugin-Id (Plugin-Version defaults to 0.0.0);
 * "Plugin-Additional-Whitelist-Packages" (comma-separated) adds packages shared with the worker.
 */
public class PluginManagerProvider {

    static final String ADDITIONAL_WHITELIST_PACKAGES = "Plugin-Additional-Whitelist-Packages";
    private static final String DEFAULT_VERSION = "0.0.0";

    /**
     * Stays null until the first getPluginManager call.
     */
    private PluginManager pluginManager;

    /**
     * Synchronized so that concurrent first calls still create only one manager. Every later call
     * returns that same instance.
     */
    public synchronized PluginManager getPluginManager() {
        if (pluginManager == null) {
            pluginManager = new BundlePluginManager();
        }
        return pluginManager;
    }

    private static final class BundlePluginManager extends JarPluginManager {

        @Override
        protected PluginDescriptorFinder createPluginDescriptorFinder() {
            return new BundleDescriptorFinder();
        }

        @Override
        protected PluginLoader createPluginLoader() {
            // The anonymous loader keeps JarPluginLoader's other behaviour and overrides only
            // loadPlugin, which returns the isolated loader in place of PF4J's own plugin class
            // loader.
            return new JarPluginLoader(this) {
                @Override
                public ClassLoader loadPlugin(Path pluginPath, PluginDescriptor descriptor) {
                    try {
                        // The parent is the loader of this application class, so classes the
                        // isolated loader delegates resolve against the worker's classpath. The
                        // whitelist is read from the descriptor the finder already built.
                        return new IsolatedBundleClassLoader(pluginPath.toUri().toURL(),
                                PluginManagerProvider.class.getClassLoader(),
                                ((BundleDescriptor) descriptor).additionalWhitelistPackages);
                    } catch (MalformedURLException e) {
                        // A path that cannot be turned into a URL is rethrown unchecked as PF4J's
                        // runtime exception.
                        throw new PluginRuntimeException(e);
                    }
                }
            };
        }
    }

    private static final class BundleDescriptorFinder extends ManifestPluginDescriptorFinder {

        @Override
        protected DefaultPluginDescriptor createPluginDescriptorInstance() {
            // Makes the inherited manifest parsing fill a BundleDescriptor instead of a plain
            // DefaultPluginDescriptor. The cast below and the loader's cast depend on this.
            return new BundleDescriptor();
        }

        @Override
        protected PluginDescriptor createPluginDescriptor(Manifest manifest) {
            // The super call reads the standard Plugin-* manifest attributes into the instance
            // created by createPluginDescriptorInstance.
            BundleDescriptor descriptor = (BundleDescriptor) super.createPluginDescriptor(manifest);
            // Runs after the standard parsing, so only a missing or empty version is replaced and
            // a given version is kept as written.
            if (descriptor.getVersion() == null || descriptor.getVersion().isEmpty()) {
                descriptor.defaultVersion();
            }
            String whitelist = manifest.getMainAttributes().getValue(ADDITIONAL_WHITELIST_PACKAGES);
            // A missing or blank attribute gives an empty list. Otherwise entries are split on
            // commas and trimmed, so " org.a , org.b" gives ["org.a", "org.b"].
            descriptor.additionalWhitelistPackages = whitelist == null || whitelist.trim().isEmpty()
                    ? Collections.emptyList()
                    : Arrays.stream(whitelist.split(",")).map(String::trim).collect(Collectors.toList());
            return descriptor;
        }
    }

    private static final class BundleDescriptor extends DefaultPluginDescriptor {
        /**
         * Starts as an empty list, never null. The finder replaces it with the parsed list.
         */
        private List<String> additionalWhitelistPackages = Collections.emptyList();

        private void defaultVersion() {
            setPluginVersion(DEFAULT_VERSION);
        }
    }
}
