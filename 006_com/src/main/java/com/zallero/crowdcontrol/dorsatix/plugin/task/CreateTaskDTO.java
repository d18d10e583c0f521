/*
 * Holds the request body for starting a crowd task run: campaign and workforce ids, the base64 CSV
 * input and its parsing options, gold-data settings, streaming settings and the author. Swagger
 * reads the annotations to describe each field in the API docs. TaskStartPlugin fills the object
 * through its setters, one for each attribute it reads, and sends it to the remote service. Beyond
 * accessors, the class has only a reflective toString. Boxed types let a field stay null when no
 * value was given.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.task;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Calendar;

import org.apache.commons.lang3.builder.ToStringBuilder;

@ApiModel
public class CreateTaskDTO {

    /**
     * Required in the API model and also one of the two attributes TaskStartPlugin insists on; the
     * plugin copies the evaluated attribute text unchanged.
     */
    @ApiModelProperty(value = "UUID of your Campaign", required = true)
    private String campaignUuid;

    @ApiModelProperty(value = "UUID of your Workforce", required = true)
    private String workforceUuid;

    @ApiModelProperty("is this task used as a qualification. Default: false")
    private Boolean qualificationRun;

    @ApiModelProperty("is this task used as a qualification with training. Default: false")
    private Boolean qualificationTraining;

    /**
     * Holds already-encoded text, not raw CSV. TaskStartPlugin converts the attribute value to
     * bytes and encodes them to base64 before calling the setter. The field stays null if the
     * attribute evaluates to null.
     */
    @ApiModelProperty(value = "the actual content of the input CSV file encoded with base64. Use https://pr.gg/base64/ as example", required = true)
    private String mainData;

    @ApiModelProperty("symbol used as a separator in the CSV input file e.g. Default: \",\"")
    private String fileSeparator;

    /**
     * The initializer only applies to objects whose setter is never called. setBlockSize replaces
     * it with whatever it receives, including null, and TaskStartPlugin always calls that setter.
     */
    @ApiModelProperty("number of records in a task. Default: 1")
    private Integer blockSize = 1;

    @ApiModelProperty("skip errors in the input file. Default: true")
    private Boolean skipBadLines;

    @ApiModelProperty("tasks with higher priority are displayed on top of search results for workers.")
    private String taskDisplayPriority;

    /**
     * Hidden from the API model, yet this is where TaskStartPlugin stores the due-date attribute
     * as plain text; nothing in this class parses it into dueDate.
     */
    @ApiModelProperty(hidden = true)
    private String dueDateString;

    /**
     * Shown as a string in the API docs through dataType, though the Java type is Calendar.
     * TaskStartPlugin does not set this field, so it stays null on requests the plugin builds.
     */
    @ApiModelProperty(value = "date when the task expires", dataType = "java.lang.String")
    private Calendar dueDate;

    @ApiModelProperty("if true, Task uses gold bucket storage to mix golds. Default: false")
    private Boolean useGoldBucket;

    @ApiModelProperty("indicates if run is gold. Default: false")
    private Boolean goldRun;

    /**
     * Like mainData, this holds base64 text. The plugin encodes it with the same charset it uses
     * for the main data.
     */
    @ApiModelProperty("is used to provide the gold data for the Run")
    private String goldData;

    /**
     * Boxed so that null can mean no percentage was given; the plugin parses the attribute as a
     * double only when it is present.
     */
    @ApiModelProperty("percentage of the gold records to be used for Tasks")
    private Double goldPercentage;

    /**
     * Hidden from the API model but still filled by TaskStartPlugin from the gold-bucket-repeated
     * attribute.
     */
    @ApiModelProperty(hidden = true)
    private Boolean goldBucketRepeated;

    @ApiModelProperty("number of gold records per single task")
    private Integer goldBucketBlockSize;

    @ApiModelProperty("if true, DorsaDex can reuse the Gold records if there is not enough records provided within Gold file set")
    private Boolean goldRepeated;

    /**
     * UTF-8 holds only until setEncoding runs. The plugin passes the raw encoding attribute, so an
     * absent attribute leaves null here even though the data bytes were encoded as UTF-8.
     */
    @ApiModelProperty("file encoding. Default: UTF-8")
    private String encoding = "UTF-8";

    @ApiModelProperty("user-defined tags for the Run")
    private String tags;

    @ApiModelProperty(hidden = true)
    private String expirationData;

    /**
     * Kept as one unparsed string; nothing in this class checks the key/value format it describes.
     */
    @ApiModelProperty("custom attributes that should be applied on a triggered run.,String in format: [\"key1\": \"value1\", \"key2\": \"value2\"]")
    private String customAttributes;

    @ApiModelProperty("accepted values are: PermanentOpenTask, Immediately, PermanentOpenTask, TaskPerHour, TaskPerDay, TaskPerWeek, TaskPerMonth")
    private String streamType;

    @ApiModelProperty("possible value: positive Long. Used with “PermanentOpenTask” type only")
    private String streamValue;

    /**
     * Either form, such as "1" or "10%", is stored as the same kind of string; this class does not
     * tell them apart.
     */
    @ApiModelProperty("minimum task threshold required to initialize streaming. Possible values: integer (absolute task number) or percent(relative), e.g. 1 or 10%.")
    private String streamThreshold;

    /**
     * TaskStartPlugin sets this from the username in the credentials taken from the scraper
     * context, not from any step attribute.
     */
    @ApiModelProperty("Author who is going to create task")
    private String author;

    @ApiModelProperty("if true, an automation BP starts in training mode. Default: false")
    private Boolean automationTraining;

    public String getCampaignUuid() {
        return campaignUuid;
    }

    public void setCampaignUuid(String campaignUuid) {
        this.campaignUuid = campaignUuid;
    }

    public String getWorkforceUuid() {
        return workforceUuid;
    }

    public void setWorkforceUuid(String workforceUuid) {
        this.workforceUuid = workforceUuid;
    }

    public Boolean getQualificationRun() {
        return qualificationRun;
    }

    public void setQualificationRun(Boolean qualificationRun) {
        this.qualificationRun = qualificationRun;
    }

    public Boolean getQualificationTraining() {
        return qualificationTraining;
    }

    public void setQualificationTraining(Boolean qualificationTraining) {
        this.qualificationTraining = qualificationTraining;
    }

    public String getMainData() {
        return mainData;
    }

    public void setMainData(String mainData) {
        this.mainData = mainData;
    }

    public String getFileSeparator() {
        return fileSeparator;
    }

    public void setFileSeparator(String fileSeparator) {
        this.fileSeparator = fileSeparator;
    }

    public Integer getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(Integer blockSize) {
        this.blockSize = blockSize;
    }

    public Boolean getSkipBadLines() {
        return skipBadLines;
    }

    public void setSkipBadLines(Boolean skipBadLines) {
        this.skipBadLines = skipBadLines;
    }

    public Boolean getUseGoldBucket() {
        return useGoldBucket;
    }

    public void setUseGoldBucket(Boolean useGoldBucket) {
        this.useGoldBucket = useGoldBucket;
    }

    public Boolean getGoldRun() {
        return goldRun;
    }

    public void setGoldRun(Boolean goldRun) {
        this.goldRun = goldRun;
    }

    public String getGoldData() {
        return goldData;
    }

    public void setGoldData(String goldData) {
        this.goldData = goldData;
    }

    public String getTaskDisplayPriority() {
        return taskDisplayPriority;
    }

    public void setTaskDisplayPriority(String taskDisplayPriority) {
        this.taskDisplayPriority = taskDisplayPriority;
    }

    public String getDueDateString() {
        return dueDateString;
    }

    public void setDueDateString(String dueDateString) {
        this.dueDateString = dueDateString;
    }

    public Calendar getDueDate() {
        return dueDate;
    }

    public void setDueDate(Calendar dueDate) {
        this.dueDate = dueDate;
    }

    public Boolean getGoldBucketRepeated() {
        return goldBucketRepeated;
    }

    public void setGoldBucketRepeated(Boolean goldBucketRepeated) {
        this.goldBucketRepeated = goldBucketRepeated;
    }

    public Integer getGoldBucketBlockSize() {
        return goldBucketBlockSize;
    }

    public void setGoldBucketBlockSize(Integer goldBucketBlockSize) {
        this.goldBucketBlockSize = goldBucketBlockSize;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getExpirationData() {
        return expirationData;
    }

    public void setExpirationData(String expirationData) {
        this.expirationData = expirationData;
    }

    public String getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(String customAttributes) {
        this.customAttributes = customAttributes;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public String getStreamValue() {
        return streamValue;
    }

    public void setStreamValue(String streamValue) {
        this.streamValue = streamValue;
    }

    public String getStreamThreshold() {
        return streamThreshold;
    }

    public void setStreamThreshold(String streamThreshold) {
        this.streamThreshold = streamThreshold;
    }

    public Double getGoldPercentage() {
        return goldPercentage;
    }

    public void setGoldPercentage(Double goldPercentage) {
        this.goldPercentage = goldPercentage;
    }

    public Boolean getGoldRepeated() {
        return goldRepeated;
    }

    public void setGoldRepeated(Boolean goldRepeated) {
        this.goldRepeated = goldRepeated;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Boolean getAutomationTraining() {
        return automationTraining;
    }

    public void setAutomationTraining(Boolean automationTraining) {
        this.automationTraining = automationTraining;
    }

    @Override
    public String toString() {
        // Lists every field by reflection, including mainData and goldData in full, so a large
        // input makes TaskStartPlugin's debug log line just as large.
        return ToStringBuilder.reflectionToString(this);
    }
}
