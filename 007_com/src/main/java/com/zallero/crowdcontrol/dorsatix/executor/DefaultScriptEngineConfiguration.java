/*
 * Holds one shared builder, preloaded with the auto-import packages, classes and static imports
 * from ApiUtils, and builds script engine configurations from it. extendWithServices and extend
 * hand back that same builder, so anything added through them appears in every later get(). Call
 * them before get to include their additions.
 */
package com.zallero.crowdcontrol.dorsatix.executor;

import com.dorsadex.bot.BotTaskServiceRegistry;
import com.dorsadex.rpa.helpers.utils.ApiUtils;

import org.dorsatix.runtime.scripting.ScriptEngineConfiguration;

public class DefaultScriptEngineConfiguration
{
    private final ScriptEngineConfiguration.Builder configurationBuilder = ScriptEngineConfiguration.builder()
            .withPackages( ApiUtils.AUTO_IMPORT_PACKAGES )
            .withClasses( ApiUtils.AUTO_IMPORT_CLASSES )
            .withStaticImports( ApiUtils.AUTO_IMPORT_STATIC );

    public ScriptEngineConfiguration get()
    {
        return configurationBuilder.build();
    }

    public ScriptEngineConfiguration.Builder extendWithServices( final BotTaskServiceRegistry registry )
    {
        return configurationBuilder
                .withClasses( registry.getRegisteredServicesNames() );
    }

    public ScriptEngineConfiguration.Builder extend()
    {
        return configurationBuilder;
    }
}
