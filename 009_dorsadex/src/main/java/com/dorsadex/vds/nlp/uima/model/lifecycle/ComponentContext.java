/*
 * Process-wide holder of named parameters: getInstance lazily creates the single instance with
 * double-checked locking on a volatile field, and the parameters live in one ConcurrentHashMap
 * shared by all callers. RESOURCES_PATH is one such key name.
 */
package com.dorsadex.vds.nlp.uima.model.lifecycle;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class ComponentContext {

    public static final String RESOURCES_PATH = "resourcesPath";

    private static volatile ComponentContext instance;

    private Map<String, Object> contextParameters = new ConcurrentHashMap<>();

    private ComponentContext() {
    }

    public static ComponentContext getInstance() {
        if (instance == null) {
            synchronized (ComponentContext.class) {
                if (instance == null) {
                    instance = new ComponentContext();
                }
            }
        }
        return instance;
    }

    public void clear() {
        contextParameters.clear();
    }

    public Optional<Object> getParameter(final String name) {
        return Optional.ofNullable(contextParameters.get(name));
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so a null name or value throws
     * NullPointerException.
     */
    public void setParameter(final String name, final Object value) {
        contextParameters.put(name, value);
    }
}
