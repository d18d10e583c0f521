/*
 * Sends maintainer notices to a logger named "notification" rather than a class logger. Logging
 * configuration can therefore route these notices apart from ordinary logs.
 */
package com.dorsadex.logging.utils.notification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Notices for the people who maintain bots, written to the "notification" log.
 */
public final class NotificationUtils {

    private static final Logger notificationLogger = LoggerFactory.getLogger("notification");

    private NotificationUtils() {
    }

    public static void logDeprecationWarning(String message) {
        // Written at WARN level, as given, with no arguments.
        notificationLogger.warn(message);
    }
}
