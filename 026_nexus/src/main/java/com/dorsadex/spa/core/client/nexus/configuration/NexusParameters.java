/*
 * Three read-only settings; implementations decide where the values come from.
 */
package com.dorsadex.spa.core.client.nexus.configuration;

/**
 * Where and as whom to reach Nexus.
 */
public interface NexusParameters {

    String getEndpoint();

    String getUsername();

    String getPassword();
}
