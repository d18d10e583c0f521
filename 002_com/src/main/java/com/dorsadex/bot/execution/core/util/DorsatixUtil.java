/*
 * Fills a new web-service connection settings object from a task input, putting the internal
 * application host into the host setting and the internal application context path into the URL
 * setting; the class offers only this static helper.
 */
package com.dorsadex.bot.execution.core.util;

import com.zallero.crowdcontrol.dorsatix.executor.DorsatixTaskInput;
import com.zallero.crowdcontrol.dorsatix.web.WebServiceConnectionProperties;

public class DorsatixUtil {

    private DorsatixUtil() {
        // Throwing here stops construction even when the private constructor is reached through
        // reflection.
        throw new UnsupportedOperationException("Could not create utility class");
    }

    /**
     * Host and path are the internal application host and context path of the task's parameters.
     */
    public static WebServiceConnectionProperties createBaseConnectionProperties(DorsatixTaskInput input) {
        WebServiceConnectionProperties connectionProperties = new WebServiceConnectionProperties();
        connectionProperties.setWebServiceHost(input.getConfigurationParameters().getInternalApplicationHost());
        connectionProperties.setWebServiceUrl(input.getConfigurationParameters().getInternalApplicationContextPath());
        return connectionProperties;
    }

}
