/*
 * Immutable holder of a proxy's host, port, login and password, set once through the constructor
 * and read through getters.
 */
package com.zallero.crowdcontrol.dorsatix.util;

/**
 * Proxy a scraper's HTTP client uses.
 */
public class ProxyInfo {

    private final String host;
    private final int port;
    /**
     * Login and password are stored as given, with no check for null or empty values.
     */
    private final String login;
    private final String password;

    public ProxyInfo(String host, int port, String login, String password) {
        this.host = host;
        this.port = port;
        this.login = login;
        this.password = password;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }
}
