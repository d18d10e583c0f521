/*
 * Serializable carrier for one export: ExportPlugin fills in the snapshot type and params, the
 * assignment, the questions and the assignment answers, then places the carrier in the context.
 * Serialization succeeds only if the DTOs it holds are serializable as well.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.export;

import com.zallero.crowdcontrol.dorsatix.AwsHitAssignmentAnswerDto;
import com.zallero.crowdcontrol.dorsatix.AwsHitAssignmentDto;
import com.zallero.crowdcontrol.dorsatix.AwsHitQuestionDto;
import com.zallero.crowdcontrol.dorsatix.SnapshotParamsDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExportPluginResult implements Serializable {
    private String snapshotType;
    private SnapshotParamsDto snapshotParams;
    private AwsHitAssignmentDto assignment;
    /**
     * Holds one question when results are not split, or one per split row otherwise.
     */
    private List<AwsHitQuestionDto> questions = new ArrayList<>(1);
    /**
     * Starts empty and is replaced wholesale by setAssignmentAnswers, which keeps the list
     * reference it receives instead of copying it.
     */
    private List<AwsHitAssignmentAnswerDto> assignmentAnswers = new ArrayList<>();

    /**
     * Taken from the first element of machineWorkerPrefix, or null when that variable is absent.
     */
    private String workerPrefix;

    public void addQuestion(AwsHitQuestionDto question) {
        questions.add(question);
    }

    public String getSnapshotType() {
        return snapshotType;
    }

    public void setSnapshotType(String snapshotType) {
        this.snapshotType = snapshotType;
    }

    public SnapshotParamsDto getSnapshotParams() {
        return snapshotParams;
    }

    public void setSnapshotParams(SnapshotParamsDto snapshotParams) {
        this.snapshotParams = snapshotParams;
    }

    public AwsHitAssignmentDto getAssignment() {
        return assignment;
    }

    public void setAssignment(AwsHitAssignmentDto assignment) {
        this.assignment = assignment;
    }

    public List<AwsHitQuestionDto> getQuestions() {
        return questions;
    }

    public void setQuestions(List<AwsHitQuestionDto> questions) {
        this.questions = questions;
    }

    public List<AwsHitAssignmentAnswerDto> getAssignmentAnswers() {
        return assignmentAnswers;
    }

    public void setAssignmentAnswers(List<AwsHitAssignmentAnswerDto> assignmentAnswers) {
        this.assignmentAnswers = assignmentAnswers;
    }

    public String getWorkerPrefix() {
        return workerPrefix;
    }

    public void setWorkerPrefix(String workerPrefix) {
        this.workerPrefix = workerPrefix;
    }
}
