/*
 * Machine plugin that removes the secure entry named by the "alias" parameter. It gets the
 * parameter map and the secure store service from the base class, calls deleteEntry and returns
 * the boolean outcome to the flow in a NodeVariable. "alias" is the only attribute it declares as
 * required.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.security;

import com.zallero.crowdcontrol.dorsatix.plugin.MachinePlugin;

import java.util.Map;

import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;

/**
 * Deletes a secure entry. The result is whether the secure store service accepted it.
 */
@MachinePlugin
public class SecretsVaultDeletePlugin extends SecretsVaultPlugin {
    private static final String PLUGIN_NAME = "secrets-vault-delete";

    @Override
    public Variable executePlugin(Scraper scraper, ScraperContext scraperContext) {
        Map<String, String> params = getParams(scraper);
        boolean result = getService(scraper).deleteEntry(params.get("alias"));
        return new NodeVariable(result);
    }

    @Override
    public String getName() {
        return PLUGIN_NAME;
    }

    @Override
    public String[] getRequiredAttributes() {
        return new String[]{"alias"};
    }
}
