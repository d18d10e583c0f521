/*
 * Mutable proxy settings: server, port and optional credentials. It also has a check for whether a
 * server is really set, and a toString that can be logged.
 */
package com.zallero.crowdcontrol.dorsatix;

import java.io.Serializable;

/**
 * HTTP proxy a bot's requests go through.
 */
public class ProxySettingsDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String server;
    private Integer port;
    private String username;
    private String password;

    /**
     * True only for a server with at least one non-whitespace character. For example, null, "" and
     * "   " all give false, while " host " gives true.
     */
    public boolean isServerDefined() {
        return server != null && !server.trim().isEmpty();
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        // Leaves the password out of the text, so the result can be logged without exposing it.
        return "ProxySettingsDto{server='" + server + "', port=" + port + ", username='" + username + "'}";
    }
}
