/*
 * Base for vault plugins. It holds the service factory, builds a vault service from the scraper
 * context's connection settings, and reads the required attributes, rejecting any that are blank.
 * Subclasses supply getRequiredAttributes and call getParams before using the values.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.security;

import com.zallero.crowdcontrol.dorsatix.util.DorsaTixUtil;
import com.zallero.crowdcontrol.dorsatix.web.WebServiceConnectionProperties;
import com.dorsadex.bot.service.SecretsVault;
import com.dorsadex.service.CachedWebServiceFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.dorsatix.exception.PluginException;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.utils.CommonUtil;

public abstract class SecretsVaultPlugin extends DorsaTixPlugin {
    protected CachedWebServiceFactory secureStoreServiceFactory;

    { // instance initialisator
        // Runs on construction of every subclass instance, so the factory is set before any method
        // uses it.
        secureStoreServiceFactory = CachedWebServiceFactory.getInstance();
    }

    protected SecretsVault getService(Scraper scraper) {
        ScraperContext context = scraper.getContext();
        WebServiceConnectionProperties connectionProperties = DorsaTixUtil.createBaseConnectionProperties(context);
        return secureStoreServiceFactory.getOrCreateSecureStoreService(connectionProperties);
    }

    /**
     * Only the required attributes, unless a plugin names more.
     */
    public String[] getValidAttributes() {
        return getRequiredAttributes();
    }

    /**
     * Null, empty and whitespace-only values all fail.
     */
    protected void checkAttribute(String value, String attributeName) {
        if (StringUtils.isBlank(value)) {
            throw new PluginException("Please provide value for attribute '" + attributeName + "'");
        }
    }

    /**
     * Only required attributes are read, and the first blank one stops with PluginException.
     * Optional attributes must be evaluated separately, as SecretsVaultGetPlugin does for
     * provider.
     */
    protected Map<String, String> getParams(Scraper scraper) {
        Map<String, String> params = new HashMap<>();
        Stream.of(getRequiredAttributes()).forEach(attributeName -> {
            String value = CommonUtil.nvl(evaluateAttribute(attributeName, scraper), null);
            checkAttribute(value, attributeName);
            params.put(attributeName, value);
        });
        return params;
    }
}
