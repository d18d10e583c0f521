/*
 * Looks up secure entries by alias through the ISecureStoreService given at construction, after
 * checking that an alias is present.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.security.provider;

import com.dorsadex.bot.service.ISecureStoreService;
import com.dorsadex.bot.service.SecureEntryDTO;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecureStoreProvider implements ISecureEntryProvider {
    private static final Logger logger = LoggerFactory.getLogger(SecureStoreProvider.class);
    private final ISecureStoreService service;

    public SecureStoreProvider(ISecureStoreService service) {
        this.service = service;
    }

    @Override
    public SecureEntryDTO getUserSecureEntry(Map<String, Object> params) {
        // Throws when the alias is missing or its String form is empty; other keys in params are
        // ignored.
        if (!isValidParams(params)) {
            throw new RuntimeException("Error get password from DefaultPasswordProvider. Not all required params passed");
        }
        String alias = (String) params.get(PARAM_ALIAS);
        // The service's result is returned as is.
        return service.getEntry(alias);
    }

    private boolean isValidParams(Map<String, Object> params) {
        boolean allParamsExist = true;
        if (StringUtils.isEmpty(getStringParamFromMap(params, PARAM_ALIAS))) {
            logger.error("Empty " + PARAM_ALIAS);
            allParamsExist = false;
        }
        return allParamsExist;
    }

    /**
     * A missing key stays null, which StringUtils.isEmpty treats as empty; any other value goes
     * through String.valueOf.
     */
    private String getStringParamFromMap(Map<String, Object> params, String key) {
        Object value = params.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
