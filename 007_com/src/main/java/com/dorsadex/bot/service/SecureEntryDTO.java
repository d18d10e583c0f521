/*
 * A mutable serializable record of a secret: alias, key, secret value and last change date. It has
 * an empty constructor plus a full one. Its toString lists every field except the value, so
 * entries can be logged.
 */
package com.dorsadex.bot.service;

import java.io.Serializable;
import java.util.Date;

/**
 * A secure entry: alias, key (e.g. user name), secret value, last change.
 */
public class SecureEntryDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String alias;
    private String key;
    private String value;
    /**
     * Stored as the given Date object, not a copy, so changes made to that object show here.
     */
    private Date lastUpdateDate;

    /**
     * Leaves every field null for the setters to fill in.
     */
    public SecureEntryDTO() {
    }

    public SecureEntryDTO(String alias, String key, String value, Date lastUpdateDate) {
        this.alias = alias;
        this.key = key;
        this.value = value;
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    @Override
    public String toString() {
        // the value is secret
        return "SecureEntryDTO{alias='" + alias + "', key='" + key + "', lastUpdateDate=" + lastUpdateDate + "}";
    }
}
