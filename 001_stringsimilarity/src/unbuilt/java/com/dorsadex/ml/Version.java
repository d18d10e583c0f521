/*
 * Holds a fixed version string, returned unchanged by getVersion.
 */
package com.dorsadex.ml;

public final class Version {
    private static final String VERSION = "10.1.7.13";

    public static String getVersion() {
        return VERSION;
    }

}
