/*
 * Keeps services in a LinkedHashMap keyed by their exact Class. Lookups and the name list both
 * follow that map, with no locking of its own.
 */
package com.dorsadex.bot;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class DefaultBotTaskServiceRegistry implements BotTaskServiceRegistry {

    private final Map<Class<?>, Object> services = new LinkedHashMap<>();

    @Override
    public <T> void register(Class<T> type, T service) {
        // Registering a type again replaces its service but keeps the type's original position in
        // the order.
        services.put(type, service);
    }

    @Override
    public <T> T getService(Class<T> type) {
        // Lookup is by the exact class. A service registered under an interface is not found
        // through its implementation class, and an unknown type gives null, which cast returns
        // unchanged.
        return type.cast(services.get(type));
    }

    @Override
    public Set<String> getRegisteredServicesNames() {
        Set<String> names = new LinkedHashSet<>();
        // Names come out in registration order, in a new set on each call, so changing it leaves
        // the registry untouched.
        services.keySet().forEach(type -> names.add(type.getName()));
        return names;
    }
}
