/*
 * Registers the older selenium flow under its own name and manages only SeleniumPlugin children.
 * All other behaviour, including how children are run, comes unchanged from RoboticsFlowPlugin.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.selenium;

import com.google.common.collect.Sets;

import java.util.Set;

/**
 * The older robotics flow, around "selenium" children; otherwise a robotics flow.
 */
@Deprecated
public class SeleniumFlowPlugin extends RoboticsFlowPlugin {

    public final static String PLUGIN_NAME = "selenium-flow";
    private static final Set<String> MANAGED_PLUGIN_NAMES = Sets.newHashSet(SeleniumPlugin.PLUGIN_NAME);

    @Override
    public String getName() {
        return PLUGIN_NAME;
    }

    @Override
    protected Set<String> getManagedPluginNames() {
        return MANAGED_PLUGIN_NAMES;
    }
}
