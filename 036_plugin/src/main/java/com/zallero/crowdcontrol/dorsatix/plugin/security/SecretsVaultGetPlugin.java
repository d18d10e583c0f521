/*
 * Fetches one secure entry by alias and stores it in a map kept in the scraper context, returning
 * an empty variable. executePlugin first checks the required alias. It then resolves a provider
 * through the optional provider attribute and the context's securityProviderMap, falling back to a
 * SecureStoreProvider backed by the vault service. The entry is converted and added to the context
 * map. Later runs in the same scraper share that map, so entries accumulate.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.security;

import com.zallero.crowdcontrol.dorsatix.plugin.MachinePlugin;
import com.zallero.crowdcontrol.dorsatix.plugin.security.provider.ISecureEntryProvider;
import com.zallero.crowdcontrol.dorsatix.plugin.security.provider.SecureStoreProvider;
import com.zallero.crowdcontrol.dorsatix.util.DorsaTixUtil;
import com.zallero.crowdcontrol.dorsatix.web.dto.SecureEntryDTO;
import com.zallero.crowdcontrol.dorsatix.web.dto.SecuredEntryDTOConverter;

import java.util.HashMap;
import java.util.Map;

import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.variables.EmptyVariable;
import org.dorsatix.runtime.variables.Variable;
import org.dorsatix.utils.CommonUtil;

@MachinePlugin
public class SecretsVaultGetPlugin extends SecretsVaultPlugin {
    private static final String PLUGIN_NAME = "secrets-vault-get";
    private static final String ATTRIBUTE_ALIAS = "alias";
    private static final String ATTRIBUTE_PROVIDER = "provider";
    private static final String CONTEXT_PARAM_SECURE_ENTRY_MAP = "secureEntryMap";

    @Override
    public Variable executePlugin(Scraper scraper, ScraperContext scraperContext) {
        // getParams throws PluginException before any lookup when alias is blank.
        Map<String, String> params = getParams(scraper);
        String alias = params.get(ATTRIBUTE_ALIAS);
        SecureEntryDTO secureEntry = getUserSecureEntry(scraper, alias);
        Map<String, SecureEntryDTO> secureEntryMap = getSecureEntryMapFromContext(scraper);
        // The map key is the alias carried by the returned entry, and fetching the same alias
        // again replaces the earlier entry.
        secureEntryMap.put(secureEntry.getAlias(), secureEntry);

        return new EmptyVariable();
    }

    private SecureEntryDTO getUserSecureEntry(Scraper scraper, String alias) {
        String providerId = CommonUtil.nvl(evaluateAttribute(ATTRIBUTE_PROVIDER, scraper), null);
        ISecureEntryProvider provider = getPasswordProvider(scraper, providerId);
        Map<String, Object> params = new HashMap<>();
        params.put(ISecureEntryProvider.PARAM_ALIAS, alias);

        return new SecuredEntryDTOConverter(provider.getUserSecureEntry(params)).convert();
    }

    /**
     * Returns the provider registered under providerId in the context's securityProviderMap. When
     * that map is missing, or holds nothing for the id (including an absent provider attribute), a
     * new SecureStoreProvider over this plugin's vault service is built for the call.
     */
    private ISecureEntryProvider getPasswordProvider(Scraper scraper, String providerId) {
        Map<String, ISecureEntryProvider> securityProviderMap = (Map<String, ISecureEntryProvider>) DorsaTixUtil.getTypedPropertyValue(scraper.getContext(), "securityProviderMap");
        ISecureEntryProvider provider = securityProviderMap == null ? null : securityProviderMap.get(providerId);
        if (provider == null) {
            provider = new SecureStoreProvider(getService(scraper));
        }

        return provider;
    }

    @Override
    public String getName() {
        return PLUGIN_NAME;
    }

    /**
     * Adds provider to the base set, which holds only the required alias.
     */
    public String[] getValidAttributes() {
        return new String[]{ATTRIBUTE_ALIAS, ATTRIBUTE_PROVIDER};
    }

    @Override
    public String[] getRequiredAttributes() {
        return new String[]{ATTRIBUTE_ALIAS};
    }

    /**
     * Creates the map on first use and registers it in the context, so later calls in the same
     * scraper find it through getWrappedObjFromContext and add to it.
     */
    private Map<String, SecureEntryDTO> getSecureEntryMapFromContext(Scraper scraper) {
        Map<String, SecureEntryDTO> secureEntryMap;
        Object wrappedObject = DorsaTixUtil.getWrappedObjFromContext(scraper, CONTEXT_PARAM_SECURE_ENTRY_MAP);
        if (wrappedObject == null) {
            secureEntryMap = new HashMap<>();
            scraper.addVariableToContext(CONTEXT_PARAM_SECURE_ENTRY_MAP, secureEntryMap);
        } else {
            secureEntryMap = (Map<String, SecureEntryDTO>) wrappedObject;
        }
        return secureEntryMap;
    }
}
