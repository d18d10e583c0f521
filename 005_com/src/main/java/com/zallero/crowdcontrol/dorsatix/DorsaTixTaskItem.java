/*
 * Bundles what one task hands to a machine config: its submission, run and campaign, which are
 * fixed at construction, plus optional proxy settings that can be attached later. Instances are
 * Serializable, so every field type must be serializable too.
 */
package com.zallero.crowdcontrol.dorsatix;

import java.io.Serializable;

/**
 * The task as the machine config sees it ("item"): submission, run and campaign.
 */
public class DorsaTixTaskItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private final SubmissionDto submission;
    private final RunDto run;
    private final CampaignDto campaignDto;
    /**
     * The only mutable part of the item. It is null until setProxySettings is called, so readers
     * must handle a missing proxy.
     */
    private ProxySettingsDto proxySettings;

    public DorsaTixTaskItem(SubmissionDto submission, RunDto run, CampaignDto campaignDto) {
        this.submission = submission;
        this.run = run;
        this.campaignDto = campaignDto;
    }

    public SubmissionDto getSubmission() {
        return submission;
    }

    public RunDto getRun() {
        return run;
    }

    public CampaignDto getCampaignDto() {
        return campaignDto;
    }

    public ProxySettingsDto getProxySettings() {
        return proxySettings;
    }

    public void setProxySettings(ProxySettingsDto proxySettings) {
        this.proxySettings = proxySettings;
    }
}
