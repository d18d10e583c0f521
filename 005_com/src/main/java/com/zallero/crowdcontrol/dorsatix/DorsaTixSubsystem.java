/*
 * Logs the plugin names that PluginRegistry reports. It is a static utility with a private
 * constructor, so it is never instantiated.
 */
package com.zallero.crowdcontrol.dorsatix;

import org.dorsatix.definition.PluginRegistry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Start-up of the machine-config engine: finds the plugins configs can use, once, before the
 * first task.
 */
public final class DorsaTixSubsystem {

    private static final Logger logger = LoggerFactory.getLogger(DorsaTixSubsystem.class);

    private DorsaTixSubsystem() {
    }

    /**
     * Returns nothing and keeps no state of its own, so repeated calls only log the registry's
     * current names again.
     */
    public static void initialize() {
        logger.info("Machine config plugins: {}", PluginRegistry.getPluginNames());
    }
}
