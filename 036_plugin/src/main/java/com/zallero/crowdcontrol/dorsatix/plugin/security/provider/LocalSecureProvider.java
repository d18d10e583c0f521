/*
 * Serves secure entries from an in-memory map keyed by alias. The map is kept by reference, so
 * later changes to it are visible to lookups.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.security.provider;

import com.dorsadex.bot.service.SecureEntryDTO;

import java.util.Map;
import java.util.Optional;

public class LocalSecureProvider implements ISecureEntryProvider {

    private static final long serialVersionUID = 8782715796879368627L;

    private final Map<String, SecureEntryDTO> data;

    public LocalSecureProvider(Map<String, SecureEntryDTO> data) {
        this.data = data;
    }

    @Override
    public SecureEntryDTO getUserSecureEntry(Map<String, Object> params) {
        SecureEntryDTO secureEntry = null;
        // A missing alias key throws IllegalArgumentException; an empty alias or one not in the
        // map yields null. A found entry is returned as a new object built from its four fields,
        // so setters on it leave the stored entry unchanged.
        String alias = Optional.ofNullable((String) params.get(PARAM_ALIAS)).orElseThrow(() -> new IllegalArgumentException("Alias parameter is required."));
        if(!alias.isEmpty()) {
            final SecureEntryDTO entry = data.get(alias);
            if(entry != null) {
                secureEntry = new SecureEntryDTO(entry.getAlias(), entry.getKey(), entry.getValue(), entry.getLastUpdateDate());
            }
        }
        return secureEntry;
    }
}
