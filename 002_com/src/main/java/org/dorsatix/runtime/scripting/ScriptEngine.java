/*
 * Base of the script engines: subclasses supply evaluation and variables, while configure stores
 * the configuration, builds its class loader and hands both to applyConfiguration. The stored pair
 * lets subclasses rebuild themselves later, as reset does in the BeanShell engine.
 */
package org.dorsatix.runtime.scripting;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

import org.dorsatix.exception.ScriptException;

/**
 * A script language the scraper evaluates code in. Variables set on it stay until {@link #reset()}.
 */
public abstract class ScriptEngine {

    private ScriptEngineConfiguration configuration;
    private ClassLoader classLoader;

    public abstract void setVariable(String name, Object value);

    /**
     * Evaluates the code and gives the value of its last expression (null for none).
     */
    public abstract Object eval(String code);

    /**
     * Forgets every variable, keeping the configuration.
     */
    public abstract void reset();

    protected abstract void applyConfiguration(ScriptEngineConfiguration configuration, ClassLoader classLoader);

    /**
     * Applies the configuration unless it is the one already applied.
     */
    public void configure(ScriptEngineConfiguration newConfiguration) {
        // Compared by identity: an equal but separate configuration object is applied again, and
        // null leaves the engine as it was.
        if (newConfiguration != null && newConfiguration != configuration) {
            configuration = newConfiguration;
            classLoader = createClassLoader(newConfiguration);
            applyConfiguration(newConfiguration, classLoader);
        }
    }

    public ScriptEngineConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * The loader scripts' classes come from (null before a configuration is applied).
     */
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    /**
     * The configuration's own class loader if it has one; else the context class loader, extended by
     * the additional classpath entries.
     */
    protected static ClassLoader createClassLoader(ScriptEngineConfiguration configuration) {
        if (configuration.getClassLoader() != null) {
            return configuration.getClassLoader();
        }
        // Read at configure time, so the calling thread's loader then becomes the parent.
        ClassLoader parent = Thread.currentThread().getContextClassLoader();
        if (parent == null) {
            parent = ScriptEngine.class.getClassLoader();
        }
        List<String> paths = configuration.getAdditionalClasspaths();
        // With no extra entries the parent is used as it is, with no wrapping loader.
        if (paths.isEmpty()) {
            return parent;
        }
        URL[] urls = new URL[paths.size()];
        for (int i = 0; i < urls.length; i++) {
            try {
                // Each path becomes a file URL; an existing directory gets a trailing slash, so
                // classes are found inside it.
                urls[i] = new File(paths.get(i)).toURI().toURL();
            } catch (MalformedURLException e) {
                throw new ScriptException("Bad classpath entry " + paths.get(i), e);
            }
        }
        // Parent-first delegation means classes on the extra paths are found only when the parent
        // lacks them.
        return new URLClassLoader(urls, parent);
    }
}
