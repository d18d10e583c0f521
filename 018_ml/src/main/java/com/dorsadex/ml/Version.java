/*
 * Returns a fixed, hard-coded version string through one static getter.
 */
package com.dorsadex.ml;

public final class Version {

    private static final String VERSION = "10.2.1.21";

    public static String getVersion() {
        return VERSION;
    }

}
