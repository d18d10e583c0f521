package com.dorsadex.bot;

import java.util.Set;

/**
 * Services a bot task's scripts can use, by their type.
 */
public interface BotTaskServiceRegistry {

    <T> void register(Class<T> type, T service);

    /**
     * The registered service, or null.
     */
    <T> T getService(Class<T> type);

    /**
     * Fully qualified names of the registered service types (imported into scripts).
     */
    Set<String> getRegisteredServicesNames();
}
