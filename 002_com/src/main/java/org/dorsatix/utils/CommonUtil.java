/*
 * Static helpers that turn possibly null or loosely written configuration values into usable ones,
 * falling back to a default the caller gives.
 */
package org.dorsatix.utils;

/**
 * Small value helpers for plugins.
 */
public class CommonUtil {

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private CommonUtil() {
    }

    /**
     * The value, or the default when the value is null.
     */
    public static <T> T nvl(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }

    /**
     * "true", "yes", "on", "1" give true and "false", "no", "off", "0" give false (any case, trimmed);
     * null or anything else gives the default.
     */
    public static boolean getBooleanValue(String value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        // For example " Yes " is trimmed and lowercased to "yes" and gives true, while "y" matches
        // no case and gives the default.
        switch (value.trim().toLowerCase()) {
            case "true":
            case "yes":
            case "on":
            case "1":
                return true;
            case "false":
            case "no":
            case "off":
            case "0":
                return false;
            default:
                return defaultValue;
        }
    }
}
