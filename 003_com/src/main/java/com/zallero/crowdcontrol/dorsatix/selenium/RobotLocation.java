/*
 * Builds the relay and agent base URLs from two port strings given at construction. The host is
 * fixed, and the ports are used as given with no parsing or range check.
 */
package com.zallero.crowdcontrol.dorsatix.selenium;

/**
 * Where the RPA bot serves a robot: the bot runs on the worker's own machine, its relay (WebDriver
 * sessions) and agent (unit management) on the configured ports.
 */
public class RobotLocation {

    private static final String HOST = "localhost";

    private final String relayPort;
    private final String agentPort;

    public RobotLocation(String relayPort, String agentPort) {
        this.relayPort = relayPort;
        this.agentPort = agentPort;
    }

    public String getRelayEndPoint() {
        return "http://" + HOST + ":" + relayPort;
    }

    /**
     * The path is appended with nothing in between, so it should start with a slash. Without one,
     * "units" would be glued straight onto the port digits.
     */
    public String getAgentEndPoint(String path) {
        return "http://" + HOST + ":" + agentPort + path;
    }

    @Override
    public String toString() {
        // Passing an empty path prints the bare agent base.
        return "RobotLocation[relay=" + getRelayEndPoint() + ", agent=" + getAgentEndPoint("") + "]";
    }
}
