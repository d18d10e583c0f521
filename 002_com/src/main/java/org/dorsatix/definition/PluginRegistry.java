/*
 * Scans the base packages on the current context class loader for plugin classes, creates one
 * instance of each, indexes the instances by plugin name and follows each plugin's dependant
 * processors recursively. Results are cached per class loader behind soft references, so lookups
 * reuse one scan until memory pressure clears it, and all cache access goes through one
 * synchronized method.
 */
package org.dorsatix.definition;

import java.lang.ref.SoftReference;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;

import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.type.filter.AssignableTypeFilter;

/**
 * Finds the plugins a config can use: every concrete {@link DorsaTixPlugin} subclass with a public
 * no-argument constructor in the application's packages, plus the dependant processors they name,
 * keyed by {@link DorsaTixPlugin#getName()}. The scan runs once per class loader while its result stays cached.
 */
public final class PluginRegistry {

    private static final Logger logger = LoggerFactory.getLogger(PluginRegistry.class);

    /**
     * Only classes under these package prefixes are found by the scan; a plugin elsewhere is
     * reachable only as a dependant processor of one found here.
     */
    private static final String[] BASE_PACKAGES = {"org.dorsatix", "com.zallero", "com.dorsadex"};

    /**
     * Weak keys let a discarded class loader and its cache be collected; soft values let the
     * cached map be dropped under memory pressure and rebuilt by the next call.
     */
    private static final Map<ClassLoader, SoftReference<Map<String, DorsaTixPlugin>>> REGISTRIES = new WeakHashMap<>();

    private PluginRegistry() {
    }

    /**
     * An instance of the plugin with that name (for its metadata only), or null.
     */
    public static DorsaTixPlugin find(String name) {
        // Runs the scan on first use for the current loader; a name that no plugin reports gives
        // null.
        return registry().get(name);
    }

    /**
     * Names of all plugins a config can use (scanning now if not done yet).
     */
    public static Set<String> getPluginNames() {
        // A sorted copy, so callers cannot change the cached keys and always see them in name
        // order.
        return new TreeSet<>(registry().keySet());
    }

    private static synchronized Map<String, DorsaTixPlugin> registry() {
        // The context loader is tried first so plugins visible only to the current task's loader
        // are found; without one, this class's loader is used.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = PluginRegistry.class.getClassLoader();
        }
        SoftReference<Map<String, DorsaTixPlugin>> ref = REGISTRIES.get(loader);
        // A cleared soft reference looks the same as a missing entry, so the scan simply runs
        // again.
        Map<String, DorsaTixPlugin> plugins = ref != null ? ref.get() : null;
        if (plugins == null) {
            plugins = scan(loader);
            REGISTRIES.put(loader, new SoftReference<>(plugins));
        }
        return plugins;
    }

    private static Map<String, DorsaTixPlugin> scan(ClassLoader loader) {
        // false turns off the default component-annotation filters, so the assignable-type filter
        // alone decides which classes are candidates.
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.setResourceLoader(new DefaultResourceLoader(loader));
        scanner.addIncludeFilter(new AssignableTypeFilter(DorsaTixPlugin.class));
        List<String> classNames = new ArrayList<>();
        for (String basePackage : BASE_PACKAGES) {
            for (BeanDefinition candidate : scanner.findCandidateComponents(basePackage)) {
                classNames.add(candidate.getBeanClassName());
            }
        }
        // Sorting fixes the registration order, so when two classes report the same name the same
        // one wins on every scan, whatever order the scanner returned them in.
        classNames.sort(Comparator.naturalOrder());
        Map<String, DorsaTixPlugin> plugins = new HashMap<>();
        for (String className : classNames) {
            try {
                // Loading with initialize false defers static initialization until register
                // creates an instance; a class that cannot be loaded or linked is logged and
                // skipped instead of stopping the scan.
                register(plugins, Class.forName(className, false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                logger.warn("Plugin class {} cannot be loaded: {}", className, e.toString());
            }
        }
        logger.debug("Plugins found: {}", plugins.keySet());
        return plugins;
    }

    private static void register(Map<String, DorsaTixPlugin> plugins, Class<?> type) {
        // These checks also cover dependant classes, which come from plugins and not from the
        // scanner.
        if (!DorsaTixPlugin.class.isAssignableFrom(type) || Modifier.isAbstract(type.getModifiers())
                || !Modifier.isPublic(type.getModifiers())) {
            return;
        }
        DorsaTixPlugin plugin;
        try {
            // Construction failures, including exceptions thrown by the constructor, are logged
            // and the class skipped, so one faulty plugin does not stop the others.
            plugin = (DorsaTixPlugin) type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            logger.warn("Plugin class {} cannot be created: {}", type.getName(), e.toString());
            return;
        }
        String name = plugin.getName();
        DorsaTixPlugin existing = plugins.get(name);
        // The first class registered under a name wins; meeting the same class again returns
        // quietly, which also ends cycles: if A names B and B names A, A is put, then B is put,
        // and the second visit to A stops here.
        if (existing != null) {
            if (existing.getClass() != type) {
                logger.warn("Plugin name '{}' is used by {} and {}; {} is kept", name,
                        existing.getClass().getName(), type.getName(), existing.getClass().getName());
            }
            return;
        }
        // Put before the dependants are visited, so the check above already sees this plugin
        // during the recursion.
        plugins.put(name, plugin);
        Class<?>[] dependants = plugin.getDependantProcessors();
        if (dependants != null) {
            for (Class<?> dependant : dependants) {
                register(plugins, dependant);
            }
        }
    }
}
