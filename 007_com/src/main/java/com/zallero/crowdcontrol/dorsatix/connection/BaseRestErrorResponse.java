/*
 * A mutable error body with a short message and a detailed message.
 */
package com.zallero.crowdcontrol.dorsatix.connection;

/**
 * Error body of the platform's REST services.
 */
public class BaseRestErrorResponse {

    private String message;
    private String detailedMessage;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetailedMessage() {
        return detailedMessage;
    }

    public void setDetailedMessage(String detailedMessage) {
        this.detailedMessage = detailedMessage;
    }
}
