/*
 * A static helper that tells whether a configuration value was really set.
 */
package com.dorsadex.utils;

public final class PropertyUtils {

    private PropertyUtils() {
    }

    /**
     * True for a value that is set: not null, not blank, not an unresolved "${...}" placeholder.
     */
    public static boolean isPropertyDefined(String value) {
        if (value == null || value.trim().isEmpty()) {
            return false;
        }
        String trimmed = value.trim();
        // Trims first, then rejects a whole-value placeholder. For example, " ${db.url} " gives
        // false, while "${db" and "a${b}" give true.
        return !(trimmed.startsWith("${") && trimmed.endsWith("}"));
    }
}
