/*
 * Adds write operations to the secure-store lookup. Each one reports success with a boolean.
 */
package com.dorsadex.bot.service;

/**
 * The secrets vault bots use: secure entries (key and value) by alias.
 */
public interface SecretsVault extends ISecureStoreService {

    boolean saveEntry(String alias, String key, String value);

    boolean updateEntry(String alias, String key, String value);

    boolean resetEntry(String alias);

    boolean deleteEntry(String alias);
}
