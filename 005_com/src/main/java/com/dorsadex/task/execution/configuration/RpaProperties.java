/*
 * Spring bean reading the RPA relay and agent ports as plain strings, with no parsing. Each port
 * is null when its property is unset.
 */
package com.dorsadex.task.execution.configuration;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Ports of the RPA bot relay and agent.
 */
@Component
public class RpaProperties {

    /**
     * No numeric check happens here, so a non-numeric value is only noticed where the port is put
     * into a URL.
     */
    @Value("${rpa.bot.relay.port:#{null}}")
    private String botRelayPort;

    @Value("${rpa.bot.agent.port:#{null}}")
    private String botAgentPort;

    public String getBotRelayPort() {
        return botRelayPort;
    }

    public String getBotAgentPort() {
        return botAgentPort;
    }
}
