/*
 * Holds the one shared logger for config execution, under a fixed name rather than a class name.
 */
package org.dorsatix.runtime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logger of machine config execution; scripts log through it as "log".
 */
public class ConfigExecutionLogger {

    public static Logger log = LoggerFactory.getLogger("org.dorsatix.ConfigExecution");

    private ConfigExecutionLogger() {
    }
}
