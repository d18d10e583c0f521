/*
 * Turns a NexusParameters bundle into a basic-auth NexusClient through NexusClientFactory.
 */
package com.dorsadex.spa.core.client.nexus.configuration;

import com.dorsadex.spa.core.client.nexus.NexusClient;
import com.dorsadex.spa.core.client.nexus.NexusClientFactory;

public class NexusClientConfigurationFactory {

    /**
     * Reads endpoint, username and password from the parameters, in that order, and hands them to
     * the factory's three-argument overload.
     */
    public static NexusClient nexusClient(final NexusParameters nexusParameters) {
        return NexusClientFactory.createWithBasicAuth(
                nexusParameters.getEndpoint(),
                nexusParameters.getUsername(),
                nexusParameters.getPassword());
    }

    /**
     * Differs from nexusClient only by passing false as a fourth factory argument.
     */
    public static NexusClient nexusClientWithoutRetry(final NexusParameters nexusParameters) {
        return NexusClientFactory.createWithBasicAuth(
                nexusParameters.getEndpoint(),
                nexusParameters.getUsername(),
                nexusParameters.getPassword(),
                false);
    }
}
