/*
 * Holds one DorsaTix task's input in two groups. The campaign, run, task item and HIT data are
 * fixed when constructed. Further settings are attached afterwards through setters, as
 * DorsaTixTaskConverter does right after construction. Getters return the stored objects
 * themselves, so callers share them and can change the mutable ones.
 */
package com.zallero.crowdcontrol.dorsatix.executor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.zallero.crowdcontrol.dorsatix.AwsHitAssignmentDto;
import com.zallero.crowdcontrol.dorsatix.CampaignDto;
import com.zallero.crowdcontrol.dorsatix.ConfigurationDto;
import com.zallero.crowdcontrol.dorsatix.HitSubmissionDataItemDto;
import com.zallero.crowdcontrol.dorsatix.PreviousData;
import com.zallero.crowdcontrol.dorsatix.RunDto;
import com.zallero.crowdcontrol.dorsatix.DorsaTixTaskItem;
import com.zallero.crowdcontrol.dorsatix.classpath.RuntimeDependencies;
import com.dorsadex.utils.security.DatabaseProperties;
import com.dorsadex.dorsatix.executor.TaskContextConfigurationParameters;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Built by DorsaTixTaskConverter, or read by Jackson, in which case unknown JSON properties are
 * skipped. It is also Java-serializable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DorsatixTaskInput implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -3167772642446200670L;
    private final CampaignDto campaign;
    private final RunDto run;
    private final ConfigurationDto configuration;
    private final DorsaTixTaskItem dorsaTixTaskItem;
    private final PreviousData previousData;
    private final HitSubmissionDataItemDto hitSubmissionDataItem;
    private final AwsHitAssignmentDto assignment;
    /**
     * Starts as an empty map so includeConfig works on a fresh instance. setIncludedConfigs stores
     * the caller's map reference itself, and includeConfig then writes into that map.
     */
    private Map<String, String> includedConfigs = new HashMap<>();
    private DatabaseProperties dataStoreProperties;
    private String author;
    private TaskContextConfigurationParameters configurationParameters;
    /**
     * May stay null; getRuntimeDependencies then substitutes RuntimeDependencies.empty().
     */
    private RuntimeDependencies runtimeDependencies;

    /**
     * Jackson constructor
     */
    @Deprecated
    public DorsatixTaskInput() {
        // Final fields must be assigned in every constructor, so the no-argument one sets them all
        // to null.
        campaign = null;
        run = null;
        configuration = null;
        dorsaTixTaskItem = null;
        previousData = null;
        hitSubmissionDataItem = null;
        assignment = null;
    }

    /**
     * Stores the arguments as given with no null checks. Included configs start empty; the other
     * settings start null until their setters run.
     */
    public DorsatixTaskInput(CampaignDto campaign, RunDto run, ConfigurationDto configuration, DorsaTixTaskItem dorsaTixTaskItem, PreviousData previousData, HitSubmissionDataItemDto hitSubmissionDataItem, AwsHitAssignmentDto assignment) {
        this.run = run;
        this.campaign = campaign;
        this.configuration = configuration;
        this.dorsaTixTaskItem = dorsaTixTaskItem;
        this.previousData = previousData;
        this.hitSubmissionDataItem = hitSubmissionDataItem;
        this.assignment = assignment;
    }

    public CampaignDto getCampaign() {
        return campaign;
    }

    public RunDto getRun() {
        return run;
    }

    public ConfigurationDto getConfiguration() {
        return configuration;
    }

    public DorsaTixTaskItem getDorsaTixTaskItem() {
        return dorsaTixTaskItem;
    }

    public PreviousData getPreviousData() {
        return previousData;
    }

    public HitSubmissionDataItemDto getHitSubmissionDataItem() {
        return hitSubmissionDataItem;
    }

    public AwsHitAssignmentDto getAssignment() {
        return assignment;
    }

    public Map<String, String> getIncludedConfigs() {
        return includedConfigs;
    }

    public void setIncludedConfigs(Map<String, String> includedConfigs) {
        this.includedConfigs = includedConfigs;
    }

    public void includeConfig(String name, String body) {
        includedConfigs.put(name, body);
    }

    public DatabaseProperties getDataStoreProperties() {
        return dataStoreProperties;
    }

    public void setDataStoreProperties(DatabaseProperties dataStoreProperties) {
        this.dataStoreProperties = dataStoreProperties;
    }

    public TaskContextConfigurationParameters getConfigurationParameters() {
        return configurationParameters;
    }

    public void setConfigurationParameters(TaskContextConfigurationParameters configurationParameters) {
        this.configurationParameters = configurationParameters;
    }

    public RuntimeDependencies getRuntimeDependencies() {
        // A null field is replaced by RuntimeDependencies.empty() on each call; the field is left
        // null.
        return runtimeDependencies != null ? runtimeDependencies : RuntimeDependencies.empty();
    }

    public void setRuntimeDependencies(RuntimeDependencies runtimeDependencies) {
        this.runtimeDependencies = runtimeDependencies;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    @Override
    public String toString() {
        // Takes the HIT id from the task item's submission part and the run id from its run part,
        // giving for example "Run : 7, Task : 42".
        Long hitId = dorsaTixTaskItem.getSubmission().getAwsHitId();
        Long runId = dorsaTixTaskItem.getRun().getRunId();
        return "Run : " + runId + ", Task : " + hitId;
    }
}
