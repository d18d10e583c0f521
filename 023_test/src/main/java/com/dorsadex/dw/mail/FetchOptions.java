/*
 * Options for fetching mail. The only option, createPathIfAbsent, stays on for this object once
 * switched on.
 */
package com.dorsadex.dw.mail;

/**
 * How messages are fetched. Without createPathIfAbsent a missing folder has no messages.
 */
public class FetchOptions {

    private boolean createPathIfAbsent;

    /**
     * Returns this, so calls chain, as in new FetchOptions().createPathIfAbsent().
     */
    public FetchOptions createPathIfAbsent() {
        this.createPathIfAbsent = true;
        return this;
    }

    public boolean isCreatePathIfAbsent() {
        return createPathIfAbsent;
    }
}
