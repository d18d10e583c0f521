/*
 * Serializable bean naming a hit by its id and flagging whether it is split. The flag stays false
 * until set.
 */
package com.zallero.crowdcontrol.dorsatix;

import java.io.Serializable;

/**
 * The hit an assignment was made for.
 */
public class AwsHitDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, so an unset id is null rather than 0.
     */
    private Long id;
    private boolean splitted;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isSplitted() {
        return splitted;
    }

    public void setSplitted(boolean splitted) {
        this.splitted = splitted;
    }
}
