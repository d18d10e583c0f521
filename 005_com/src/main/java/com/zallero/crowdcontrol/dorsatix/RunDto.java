/*
 * Describes one campaign run: its ids, author details, S3 key aliases, export settings as JSON,
 * automation origin, and the input-column renaming for each campaign. Most fields are plain
 * mutable properties. The one piece of logic is getCampaignMapping, which returns a campaign's
 * mapping as a new single-entry map that is never null.
 */
package com.zallero.crowdcontrol.dorsatix;

import com.zallero.crowdcontrol.dorsatix.plugin.datastore.dto.AutomationInfoDto;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A run of a campaign: its identity, author, and how task input columns are renamed per campaign.
 */
public class RunDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The numeric id, alongside the string uuid and the uuid of the root run below.
     */
    private Long runId;
    private String uuid;
    private String rootRunUuid;
    private String campaignName;
    /**
     * A Boolean object, so it can be null as well as true or false.
     */
    private Boolean snapshotRoot;
    /**
     * Campaign uuid -> (input column name -> variable name).
     */
    private Map<String, Map<String, String>> campaignMappings = new HashMap<>();
    /**
     * Export settings as JSON.
     */
    private String snapshotParams;
    private AutomationInfoDto automationInfo;
    /**
     * A primitive boolean, so it is false until set.
     */
    private boolean aclS3Enabled;
    private String authorFullName;
    /**
     * These hold alias names of the author's S3 keys, not the key values.
     */
    private String authorS3AccessKeyAlias;
    private String authorS3SecretKeyAlias;

    public Long getRunId() {
        return runId;
    }

    public void setRunId(Long runId) {
        this.runId = runId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getRootRunUuid() {
        return rootRunUuid;
    }

    public void setRootRunUuid(String rootRunUuid) {
        this.rootRunUuid = rootRunUuid;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public Boolean getSnapshotRoot() {
        return snapshotRoot;
    }

    public void setSnapshotRoot(Boolean snapshotRoot) {
        this.snapshotRoot = snapshotRoot;
    }

    /**
     * Never null: holds the campaign's column mapping under its uuid, or nothing when the run has
     * none for it.
     */
    public Map<String, Map<String, String>> getCampaignMapping(String campaignUuid) {
        // A new map is built on every call, so callers can add to the result without changing
        // campaignMappings. The inner column map is the stored instance, not a copy.
        Map<String, Map<String, String>> result = new HashMap<>();
        // The null check keeps the method working after setCampaignMappings(null). For example,
        // with mappings {"c1": {"col": "var"}}, asking for "c1" gives {"c1": {"col": "var"}}, and
        // asking for "c2" gives {}.
        if (campaignMappings != null && campaignMappings.containsKey(campaignUuid)) {
            result.put(campaignUuid, campaignMappings.get(campaignUuid));
        }
        return result;
    }

    public Map<String, Map<String, String>> getCampaignMappings() {
        // Returns the live map, unlike getCampaignMapping, so changes made through it alter the
        // run's own mappings.
        return campaignMappings;
    }

    public void setCampaignMappings(Map<String, Map<String, String>> campaignMappings) {
        this.campaignMappings = campaignMappings;
    }

    public String getSnapshotParams() {
        return snapshotParams;
    }

    public void setSnapshotParams(String snapshotParams) {
        this.snapshotParams = snapshotParams;
    }

    public AutomationInfoDto getAutomationInfo() {
        return automationInfo;
    }

    public void setAutomationInfo(AutomationInfoDto automationInfo) {
        this.automationInfo = automationInfo;
    }

    public boolean isAclS3Enabled() {
        return aclS3Enabled;
    }

    public void setAclS3Enabled(boolean aclS3Enabled) {
        this.aclS3Enabled = aclS3Enabled;
    }

    public String getAuthorFullName() {
        return authorFullName;
    }

    public void setAuthorFullName(String authorFullName) {
        this.authorFullName = authorFullName;
    }

    public String getAuthorS3AccessKeyAlias() {
        return authorS3AccessKeyAlias;
    }

    public void setAuthorS3AccessKeyAlias(String authorS3AccessKeyAlias) {
        this.authorS3AccessKeyAlias = authorS3AccessKeyAlias;
    }

    public String getAuthorS3SecretKeyAlias() {
        return authorS3SecretKeyAlias;
    }

    public void setAuthorS3SecretKeyAlias(String authorS3SecretKeyAlias) {
        this.authorS3SecretKeyAlias = authorS3SecretKeyAlias;
    }
}
