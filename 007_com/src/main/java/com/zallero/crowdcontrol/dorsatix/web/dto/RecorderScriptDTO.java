/*
 * Bean with a no-arg constructor and setters, filled from the recorder scripts service's JSON
 * reply and read through its getters.
 */
package com.zallero.crowdcontrol.dorsatix.web.dto;

/**
 * A recorder script as the recorder scripts service returns it.
 */
public class RecorderScriptDTO {

    private String uuid;
    private String recorderScript;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getRecorderScript() {
        return recorderScript;
    }

    public void setRecorderScript(String recorderScript) {
        this.recorderScript = recorderScript;
    }
}
