/*
 * The static block calls DorsaTixSubsystem.initialize once, when Spring loads this configuration
 * class.
 */
package com.dorsadex.worker.ct.config;

import com.zallero.crowdcontrol.dorsatix.DorsaTixSubsystem;

import org.springframework.context.annotation.Configuration;

@Configuration
public class DorsatixPluginsConfig {

    static{
        DorsaTixSubsystem.initialize();
    }

}
