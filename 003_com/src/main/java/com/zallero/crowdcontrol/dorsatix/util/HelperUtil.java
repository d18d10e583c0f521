/*
 * Holds the fixed list of Selenium browser names that driver checks compare against. The private
 * constructor keeps it static-only.
 */
package com.zallero.crowdcontrol.dorsatix.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Helpers for the robot plugins.
 */
public final class HelperUtil {

    /**
     * Browser names a robot's driver attribute may take (WebDriver browserName values).
     */
    private static final List<String> DRIVERS_SELENIUM = Collections.unmodifiableList(
            Arrays.asList("chrome", "firefox", "MicrosoftEdge", "safari"));

    private HelperUtil() {
    }

    /**
     * Returns the same unmodifiable list on every call, so callers cannot add names to it.
     */
    public static List<String> getDriversSelenium() {
        return DRIVERS_SELENIUM;
    }
}
