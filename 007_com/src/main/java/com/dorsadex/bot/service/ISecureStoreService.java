/*
 * Looks up one secure entry by its alias.
 */
package com.dorsadex.bot.service;

/**
 * Reads secure entries by alias.
 */
public interface ISecureStoreService {

    SecureEntryDTO getEntry(String alias);
}
