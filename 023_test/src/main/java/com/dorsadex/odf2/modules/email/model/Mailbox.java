/*
 * Plain mutable bean with no logic of its own. Each field starts at the Java default (null, or 0
 * for the ints) and holds whatever it is given. Nothing here checks that the fields relevant to
 * the chosen mailApi are filled, or that the folder names differ from each other.
 */
package com.dorsadex.odf2.modules.email.model;

import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion;

/**
 * A mailbox the email module works on: which API reaches it, where, with which credentials alias,
 * and the folders mail moves through. sleepDuration is an ISO-8601 duration such as PT5S.
 */
public class Mailbox {

    /**
     * An unset mailApi stays null, so code that branches on it has to handle null.
     */
    public enum MailApi {
        EWS,
        GRAPH
    }

    private String address;
    private MailApi mailApi;
    private String ewsEndpoint;
    /**
     * Null until set; no default version is chosen here.
     */
    private ExchangeVersion ewsExchangeVersion;
    private String graphEndpoint;
    private String graphTenantId;
    private String authenticationAlias;
    /**
     * 0 when never set.
     */
    private int batchSize;
    /**
     * Folder names are stored as given, without being split into a path or checked against the
     * mailbox.
     */
    private String inboxFolder;
    private String inProgressFolder;
    private String errorFolder;
    private String filteredFolder;
    private String doneFolder;
    /**
     * Kept as text and not parsed here, so a malformed value only shows up where it is read;
     * java.time.Duration.parse reads PT5S as five seconds.
     */
    private String sleepDuration;
    /**
     * 0 unless assigned.
     */
    private int maxRetries;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public MailApi getMailApi() {
        return mailApi;
    }

    public void setMailApi(MailApi mailApi) {
        this.mailApi = mailApi;
    }

    public String getEwsEndpoint() {
        return ewsEndpoint;
    }

    public void setEwsEndpoint(String ewsEndpoint) {
        this.ewsEndpoint = ewsEndpoint;
    }

    public void setEwsExchangeVersion(ExchangeVersion ewsExchangeVersion) {
        this.ewsExchangeVersion = ewsExchangeVersion;
    }

    public String getGraphEndpoint() {
        return graphEndpoint;
    }

    public void setGraphEndpoint(String graphEndpoint) {
        this.graphEndpoint = graphEndpoint;
    }

    public String getGraphTenantId() {
        return graphTenantId;
    }

    public void setGraphTenantId(String graphTenantId) {
        this.graphTenantId = graphTenantId;
    }

    public String getAuthenticationAlias() {
        return authenticationAlias;
    }

    public void setAuthenticationAlias(String authenticationAlias) {
        this.authenticationAlias = authenticationAlias;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public String getInboxFolder() {
        return inboxFolder;
    }

    public void setInboxFolder(String inboxFolder) {
        this.inboxFolder = inboxFolder;
    }

    public String getInProgressFolder() {
        return inProgressFolder;
    }

    public void setInProgressFolder(String inProgressFolder) {
        this.inProgressFolder = inProgressFolder;
    }

    public String getErrorFolder() {
        return errorFolder;
    }

    public void setErrorFolder(String errorFolder) {
        this.errorFolder = errorFolder;
    }

    public void setFilteredFolder(String filteredFolder) {
        this.filteredFolder = filteredFolder;
    }

    public void setDoneFolder(String doneFolder) {
        this.doneFolder = doneFolder;
    }

    public String getSleepDuration() {
        return sleepDuration;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

}
