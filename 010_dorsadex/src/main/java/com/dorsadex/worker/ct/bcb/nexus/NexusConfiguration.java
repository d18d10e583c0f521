/*
 * Provides the NexusClient bean with basic authentication from NexusProperties, and fails context
 * startup with an IllegalStateException when no Nexus endpoint is configured, since bundle
 * downloads cannot work without it.
 */
package com.dorsadex.worker.ct.bcb.nexus;

import com.dorsadex.spa.core.client.nexus.NexusClient;
import com.dorsadex.spa.core.client.nexus.NexusClientFactory;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class NexusConfiguration {

    @Bean
    public NexusClient nexusClient(NexusProperties nexusProperties){
        if(!nexusProperties.isNexusConfigured()){
            throw new IllegalStateException("Nexus can't be used for BCB functionality - endpoint property absent");
        }
        return NexusClientFactory.createWithBasicAuth(nexusProperties.getUrl(),
                nexusProperties.getUser(),
                nexusProperties.getPassword());
    }
}
