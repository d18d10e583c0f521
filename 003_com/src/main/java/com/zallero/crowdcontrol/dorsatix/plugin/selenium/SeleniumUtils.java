/*
 * Static driver helpers with no instances. One closes a driver and swallows any failure, so
 * cleanup code keeps going. The other rejects a driver type that is neither the universal driver
 * nor one of HelperUtil's Selenium browser names.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.selenium;

import com.zallero.crowdcontrol.dorsatix.util.HelperUtil;
import com.dorsadex.rpa.driver.Driver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorsatix.exception.PluginException;
import org.dorsatix.runtime.Scraper;

/**
 * Driver helpers shared by the robot and flow plugins.
 */
public final class SeleniumUtils {

    private static final Logger logger = LoggerFactory.getLogger(SeleniumUtils.class);

    private SeleniumUtils() {
    }

    /**
     * Closes the driver's session; a failure is only logged.
     */
    public static void closeDriverQuietly(Scraper scraper, Driver driver) {
        // A null driver means none was opened, so there is nothing to close or log.
        if (driver == null) {
            return;
        }
        try {
            driver.close();
            logger.info("Driver {} closed", driver.getDriverInfo());
        } catch (Exception e) {
            // The exception is the last argument, so SLF4J also logs its stack trace. It is not
            // rethrown, so the caller's cleanup continues after a failed close.
            logger.warn("Driver {} could not be closed: {}", driver.getDriverInfo(), e.getMessage(), e);
        }
    }

    /**
     * Accepts the Selenium browsers and the universal driver.
     */
    public static void throwExceptionIfNotSupportedDriver(String driverType) {
        // The match is exact and case-sensitive. For example "Chrome" is rejected because the list
        // holds "chrome", and a null type is rejected as well.
        if (!Driver.UNIVERSAL.equals(driverType) && !HelperUtil.getDriversSelenium().contains(driverType)) {
            throw new PluginException("Driver '" + driverType + "' is not supported; use one of "
                    + HelperUtil.getDriversSelenium() + " or " + Driver.UNIVERSAL);
        }
    }
}
