/*
 * Serializable bean linking an assignment to its hit. It also carries a submit time and the
 * applied rules, kept as a single string.
 */
package com.zallero.crowdcontrol.dorsatix;

import java.io.Serializable;
import java.util.Date;

/**
 * The assignment of a hit to a worker (here: the bot).
 */
public class AwsHitAssignmentDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private AwsHitDto awsHit;
    /**
     * java.util.Date is mutable and is stored and returned as the same instance, so a caller's
     * later change to it shows up here.
     */
    private Date submitTime;
    private String appliedRules;

    public AwsHitDto getAwsHit() {
        return awsHit;
    }

    public void setAwsHit(AwsHitDto awsHit) {
        this.awsHit = awsHit;
    }

    public Date getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Date submitTime) {
        this.submitTime = submitTime;
    }

    public String getAppliedRules() {
        return appliedRules;
    }

    public void setAppliedRules(String appliedRules) {
        this.appliedRules = appliedRules;
    }
}
