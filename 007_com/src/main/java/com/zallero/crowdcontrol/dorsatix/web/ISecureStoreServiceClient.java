/*
 * Declares a client for a secure store whose entries are addressed by alias: one read, plus save,
 * update, reset and delete calls that each return a boolean.
 */
package com.zallero.crowdcontrol.dorsatix.web;

import com.dorsadex.bot.service.SecureEntryDTO;

/**
 * Client for Secure Store REST service.
 */
public interface ISecureStoreServiceClient {
    SecureEntryDTO getEntry(String alias);

    boolean saveEntry(String alias, String key, String value);

    boolean updateEntry(String alias, String key, String value);

    boolean resetEntry(String alias);

    boolean deleteEntry(String alias);
}
