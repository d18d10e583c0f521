/*
 * Mutable, serializable pair of host and context path whose value decides cache identity. equals
 * and hashCode compare both fields, so two separately built instances holding the same strings are
 * the same key.
 */
package com.zallero.crowdcontrol.dorsatix.web;

import java.io.Serializable;
import java.util.Objects;

/**
 * Where the platform's internal REST services are: host (e.g. "http://host:8080") and context
 * path (e.g. "/app"). Used as a cache key.
 */
public class WebServiceConnectionProperties implements Serializable {

    private static final long serialVersionUID = 1L;

    private String webServiceHost;
    private String webServiceUrl;

    public String getWebServiceHost() {
        return webServiceHost;
    }

    public void setWebServiceHost(String webServiceHost) {
        this.webServiceHost = webServiceHost;
    }

    public String getWebServiceUrl() {
        return webServiceUrl;
    }

    public void setWebServiceUrl(String webServiceUrl) {
        this.webServiceUrl = webServiceUrl;
    }

    /**
     * Host and context path joined.
     */
    public String getBaseUrl() {
        return (webServiceHost == null ? "" : webServiceHost) + (webServiceUrl == null ? "" : webServiceUrl);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WebServiceConnectionProperties)) {
            return false;
        }
        WebServiceConnectionProperties that = (WebServiceConnectionProperties) o;
        // A null part and an empty part build the same base URL, yet they are not equal keys here.
        return Objects.equals(webServiceHost, that.webServiceHost) && Objects.equals(webServiceUrl, that.webServiceUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(webServiceHost, webServiceUrl);
    }

    @Override
    public String toString() {
        return getBaseUrl();
    }
}
