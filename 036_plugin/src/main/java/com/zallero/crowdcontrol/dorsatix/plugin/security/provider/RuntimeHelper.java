/*
 * Static class that cannot be instantiated; it returns the JVM's single Runtime object.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.security.provider;

/**
 * Gives the Runtime that providers start outside processes with.
 */
public final class RuntimeHelper {

    private RuntimeHelper() {
    }

    public static Runtime getRuntime() {
        return Runtime.getRuntime();
    }
}
