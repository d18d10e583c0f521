package com.zallero.crowdcontrol.dorsatix.plugin.security.provider;

import com.dorsadex.bot.service.SecureEntryDTO;

import java.io.Serializable;
import java.util.Map;

/**
 * Source of secure entries looked up by alias. Implementations must be Serializable.
 */
public interface ISecureEntryProvider extends Serializable {
    /**
     * Key under which callers pass the alias in the params map.
     */
    String PARAM_ALIAS = "alias";

    /**
     * Get user secure Entry by alias param
     *
     * @param params contains alias param
     * @return SecureEntryDTO by user's alias
     * @throws RuntimeException if alias param not passed
     */
    SecureEntryDTO getUserSecureEntry(Map<String, Object> params);
}
