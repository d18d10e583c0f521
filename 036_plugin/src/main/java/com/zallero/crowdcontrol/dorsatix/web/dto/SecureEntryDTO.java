package com.zallero.crowdcontrol.dorsatix.web.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * A secure entry as scripts see it in the "secureEntryMap" context variable.
 */
public class SecureEntryDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String alias;
    private String key;
    private String value;
    private Date lastUpdateDate;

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
