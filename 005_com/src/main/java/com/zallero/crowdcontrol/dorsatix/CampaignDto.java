/*
 * Serializable campaign record holding an id, uuid, title, source and machine config values, plus
 * the GAV and checksum of its bot config bundle. Every field has a plain setter and starts null.
 */
package com.zallero.crowdcontrol.dorsatix;

import java.io.Serializable;

/**
 * The campaign a task belongs to, with the machine config its bot runs.
 */
public class CampaignDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, so an unset campaign id is null rather than 0.
     */
    private Long campaignId;
    private String uuid;
    private String title;
    private String source;
    private String machineConfig;
    private String machineConfigGavc;
    /**
     * PluginService keys its loaded plugins by this value. Two campaigns with the same GAV
     * therefore share one plugin and its class loader, and a null GAV cannot be used as a key
     * there.
     */
    private String botConfigBundleGav;
    private String botConfigBundleChecksum;

    public Long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMachineConfig() {
        return machineConfig;
    }

    public void setMachineConfig(String machineConfig) {
        this.machineConfig = machineConfig;
    }

    public String getMachineConfigGavc() {
        return machineConfigGavc;
    }

    public void setMachineConfigGavc(String machineConfigGavc) {
        this.machineConfigGavc = machineConfigGavc;
    }

    public String getBotConfigBundleGav() {
        return botConfigBundleGav;
    }

    public void setBotConfigBundleGav(String botConfigBundleGav) {
        this.botConfigBundleGav = botConfigBundleGav;
    }

    public String getBotConfigBundleChecksum() {
        return botConfigBundleChecksum;
    }

    public void setBotConfigBundleChecksum(String botConfigBundleChecksum) {
        this.botConfigBundleChecksum = botConfigBundleChecksum;
    }
}
