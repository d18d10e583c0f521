/*
 * Wraps one source entry and builds a new script-facing entry from it on each convert call. Only
 * the alias, key, value and last update date are copied across; a null source yields null rather
 * than an empty entry.
 */
package com.zallero.crowdcontrol.dorsatix.web.dto;

/**
 * Turns an entry read from a provider or the secure store into the entry scripts see.
 */
public class SecuredEntryDTOConverter {

    private final com.dorsadex.bot.service.SecureEntryDTO source;

    public SecuredEntryDTOConverter(com.dorsadex.bot.service.SecureEntryDTO source) {
        this.source = source;
    }

    /**
     * Null for a null entry.
     */
    public SecureEntryDTO convert() {
        if (source == null) {
            return null;
        }
        SecureEntryDTO entry = new SecureEntryDTO();
        entry.setAlias(source.getAlias());
        entry.setKey(source.getKey());
        entry.setValue(source.getValue());
        entry.setLastUpdateDate(source.getLastUpdateDate());
        return entry;
    }
}
