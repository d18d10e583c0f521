package com.dorsadex.bot.execution.core.util;

import com.zallero.crowdcontrol.dorsatix.executor.DorsatixTaskInput;
import com.zallero.crowdcontrol.dorsatix.web.WebServiceConnectionProperties;

public class DorsatixUtil {

    private DorsatixUtil() {
        // Throwing also blocks instantiation through reflection.
        throw new UnsupportedOperationException("Could not create utility class");
    }

    /**
     * Only the service URL is set, copied from the bot plugin API URL.
     */
    public static WebServiceConnectionProperties createBaseConnectionProperties(DorsatixTaskInput input) {
        WebServiceConnectionProperties connectionProperties = new WebServiceConnectionProperties();
        connectionProperties.setServiceUrl(input.getConfigurationParameters().getCtIntegrationBotPluginApiUrl());
        return connectionProperties;
    }

}
