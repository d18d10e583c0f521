/*
 * Owns one Commons HttpClient, built over a multi-threaded connection manager so several threads
 * can share it. It also sets that client's proxy host and port on its host configuration and the
 * proxy credentials on its state. Settings made here apply to requests the client sends
 * afterwards.
 */
package org.dorsatix.runtime.web;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.NTCredentials;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;

/**
 * The HTTP client of one scraper, with its proxy settings.
 */
public class HttpClientManager {

    private static final int DEFAULT_PROXY_PORT = 80;

    private final HttpClient httpClient = new HttpClient(new MultiThreadedHttpConnectionManager());

    public HttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * @param proxyServer "host" or "host:port"; the port defaults to 80
     */
    public void setHttpProxy(String proxyServer) {
        // The last colon splits host from port, so "host:8080" gives host "host" and port 8080; a
        // colon at index 0 counts as no port, and a port that is not a number makes parseInt throw
        // NumberFormatException.
        int colon = proxyServer.lastIndexOf(':');
        if (colon > 0) {
            setHttpProxy(proxyServer.substring(0, colon), Integer.parseInt(proxyServer.substring(colon + 1).trim()));
        } else {
            setHttpProxy(proxyServer, DEFAULT_PROXY_PORT);
        }
    }

    public void setHttpProxy(String proxyServer, int proxyPort) {
        httpClient.getHostConfiguration().setProxy(proxyServer, proxyPort);
    }

    /**
     * NTLM credentials when both host and domain are given, else plain username and password.
     */
    public void setHttpProxyCredentials(String username, String password, String host, String domain) {
        // NTLM needs both the workstation host and the domain; if either is null, the plain
        // username and password pair is used.
        Credentials credentials = host != null && domain != null
                ? new NTCredentials(username, password, host, domain)
                : new UsernamePasswordCredentials(username, password);
        // AuthScope.ANY offers these credentials to whatever proxy host, port or realm challenges.
        httpClient.getState().setProxyCredentials(AuthScope.ANY, credentials);
    }
}
