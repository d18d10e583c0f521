/*
 * Serializable, mutable holder for one S3 account's key pair and endpoint, filled through setters.
 * It has no toString of its own, so printing it shows Object's class-and-hash form rather than the
 * keys.
 */
package com.dorsadex.utils.client;

import java.io.Serializable;

/**
 * Keys and endpoint of one S3 account.
 */
public class S3ContextKeyDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String publicKey;
    private String privateKey;
    private String endpointURL;

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getEndpointURL() {
        return endpointURL;
    }

    public void setEndpointURL(String endpointURL) {
        this.endpointURL = endpointURL;
    }
}
