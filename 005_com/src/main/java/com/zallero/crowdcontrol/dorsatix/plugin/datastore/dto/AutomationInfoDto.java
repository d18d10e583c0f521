/*
 * Holds a run's original campaign uuid as a nullable mutable string.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.datastore.dto;

import java.io.Serializable;

/**
 * Automation origin of a run.
 */
public class AutomationInfoDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String originalCampaignUuid;

    public String getOriginalCampaignUuid() {
        return originalCampaignUuid;
    }

    public void setOriginalCampaignUuid(String originalCampaignUuid) {
        this.originalCampaignUuid = originalCampaignUuid;
    }
}
