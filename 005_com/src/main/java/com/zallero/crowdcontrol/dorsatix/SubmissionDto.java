/*
 * Identifies the submitted task by a single nullable numeric hit id.
 */
package com.zallero.crowdcontrol.dorsatix;

import java.io.Serializable;

/**
 * The submitted task (hit) a bot works on.
 */
public class SubmissionDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long awsHitId;

    public Long getAwsHitId() {
        return awsHitId;
    }

    public void setAwsHitId(Long awsHitId) {
        this.awsHitId = awsHitId;
    }
}
