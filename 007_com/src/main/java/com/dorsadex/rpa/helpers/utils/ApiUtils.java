/*
 * Lists the packages, classes and static classes made available to machine-config scripts. It also
 * keeps the running robot's driver per thread in a ThreadLocal, so each task thread sees only its
 * own driver.
 */
package com.dorsadex.rpa.helpers.utils;

/**
 * What machine-config scripts get imported automatically, and the driver the running robot uses.
 */
public final class ApiUtils {

    public static final String[] AUTO_IMPORT_PACKAGES = {
            "com.dorsadex.spa.bot.bep",
            "com.zallero.crowdcontrol.dorsatix.util"
    };

    public static final String[] AUTO_IMPORT_CLASSES = {
            "com.dorsadex.spa.bot.bep.BotTaskResultDataBuilder",
            "com.zallero.crowdcontrol.dorsatix.util.DorsaTixUtil"
    };

    /**
     * Classes whose static members scripts can call unqualified.
     */
    public static final String[] AUTO_IMPORT_STATIC = {
            "com.dorsadex.rpa.helpers.utils.ApiUtils"
    };

    /**
     * Held per thread, so robots running on different threads do not overwrite each other's
     * driver.
     */
    private static final ThreadLocal<Object> DRIVER = new ThreadLocal<>();

    private ApiUtils() {
    }

    /**
     * The driver of the robot running on this thread; null clears it.
     */
    public static void setDriver(Object driver) {
        if (driver == null) {
            // Removing the entry instead of storing null keeps a pooled thread from handing an old
            // driver to its next task.
            DRIVER.remove();
        } else {
            DRIVER.set(driver);
        }
    }

    /**
     * Returns null when no driver was set on this thread or it was cleared.
     */
    public static Object getDriver() {
        return DRIVER.get();
    }
}
