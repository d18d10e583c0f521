/*
 * Holds the request body for creating a task as a mutable bean that Gson maps to and from JSON,
 * with one field per key. Each field carries a @SerializedName whose constant fixes the JSON key,
 * so renaming a Java field leaves the wire format unchanged, while editing a constant changes it.
 * Callers fill the object either through the chained methods that return this or through plain
 * setters. No value is checked, converted or defaulted here, so anything left unset stays null.
 * equals, hashCode and toString all walk the same 24 JSON-bound fields and ignore the transient
 * jsonElement.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Every property is a boxed type, so null tells an unset value apart from false or zero. The
 * JsonElementAware pair only stores the element a caller passes in.
 */
public class CreateTaskDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_AUTHOR = "author";
  @SerializedName(SERIALIZED_NAME_AUTHOR)
  private String author;

  public static final String SERIALIZED_NAME_AUTOMATION_TRAINING = "automationTraining";
  @SerializedName(SERIALIZED_NAME_AUTOMATION_TRAINING)
  private Boolean automationTraining;

  public static final String SERIALIZED_NAME_BLOCK_SIZE = "blockSize";
  @SerializedName(SERIALIZED_NAME_BLOCK_SIZE)
  private Integer blockSize;

  /**
   * The API annotation marks this required, yet the setters accept null and nothing here rejects
   * it, so the caller is the one who has to supply a value.
   */
  public static final String SERIALIZED_NAME_CAMPAIGN_UUID = "campaignUuid";
  @SerializedName(SERIALIZED_NAME_CAMPAIGN_UUID)
  private String campaignUuid;

  /**
   * Kept as one string rather than a map: the caller writes the key/value text in the format given
   * on the getter, and this class passes it through unparsed.
   */
  public static final String SERIALIZED_NAME_CUSTOM_ATTRIBUTES = "customAttributes";
  @SerializedName(SERIALIZED_NAME_CUSTOM_ATTRIBUTES)
  private String customAttributes;

  /**
   * A plain string. No date format is parsed or checked here, so any text the caller sets is what
   * gets serialized.
   */
  public static final String SERIALIZED_NAME_DUE_DATE = "dueDate";
  @SerializedName(SERIALIZED_NAME_DUE_DATE)
  private String dueDate;

  public static final String SERIALIZED_NAME_ENCODING = "encoding";
  @SerializedName(SERIALIZED_NAME_ENCODING)
  private String encoding;

  public static final String SERIALIZED_NAME_FILE_SEPARATOR = "fileSeparator";
  @SerializedName(SERIALIZED_NAME_FILE_SEPARATOR)
  private String fileSeparator;

  /**
   * Related to useGoldBucket, goldData and goldPercentage, but the class holds each of these on
   * its own and checks no combination of them.
   */
  public static final String SERIALIZED_NAME_GOLD_BUCKET_BLOCK_SIZE = "goldBucketBlockSize";
  @SerializedName(SERIALIZED_NAME_GOLD_BUCKET_BLOCK_SIZE)
  private Integer goldBucketBlockSize;

  public static final String SERIALIZED_NAME_GOLD_DATA = "goldData";
  @SerializedName(SERIALIZED_NAME_GOLD_DATA)
  private String goldData;

  /**
   * A Double, so Objects.equals in equals follows Double.equals: two NaN values count as equal,
   * while 0.0 and -0.0 count as different.
   */
  public static final String SERIALIZED_NAME_GOLD_PERCENTAGE = "goldPercentage";
  @SerializedName(SERIALIZED_NAME_GOLD_PERCENTAGE)
  private Double goldPercentage;

  public static final String SERIALIZED_NAME_GOLD_REPEATED = "goldRepeated";
  @SerializedName(SERIALIZED_NAME_GOLD_REPEATED)
  private Boolean goldRepeated;

  public static final String SERIALIZED_NAME_GOLD_RUN = "goldRun";
  @SerializedName(SERIALIZED_NAME_GOLD_RUN)
  private Boolean goldRun;

  /**
   * Carries the whole input file as base64 text; encoding and fileSeparator describe how that file
   * is read once decoded, and none of the three is validated here.
   */
  public static final String SERIALIZED_NAME_MAIN_DATA = "mainData";
  @SerializedName(SERIALIZED_NAME_MAIN_DATA)
  private String mainData;

  public static final String SERIALIZED_NAME_QUALIFICATION_RUN = "qualificationRun";
  @SerializedName(SERIALIZED_NAME_QUALIFICATION_RUN)
  private Boolean qualificationRun;

  public static final String SERIALIZED_NAME_QUALIFICATION_TRAINING = "qualificationTraining";
  @SerializedName(SERIALIZED_NAME_QUALIFICATION_TRAINING)
  private Boolean qualificationTraining;

  public static final String SERIALIZED_NAME_SKIP_BAD_LINES = "skipBadLines";
  @SerializedName(SERIALIZED_NAME_SKIP_BAD_LINES)
  private Boolean skipBadLines;

  /**
   * A string because the threshold may be an absolute count such as "1" or a percentage such as
   * "10%". The text is stored exactly as given and never parsed here.
   */
  public static final String SERIALIZED_NAME_STREAM_THRESHOLD = "streamThreshold";
  @SerializedName(SERIALIZED_NAME_STREAM_THRESHOLD)
  private String streamThreshold;

  /**
   * Plain text, not an enum, so a misspelled stream type is accepted when set and is not caught by
   * this class.
   */
  public static final String SERIALIZED_NAME_STREAM_TYPE = "streamType";
  @SerializedName(SERIALIZED_NAME_STREAM_TYPE)
  private String streamType;

  /**
   * Numeric by its description but stored as a String, so the caller formats the number itself,
   * for example "500".
   */
  public static final String SERIALIZED_NAME_STREAM_VALUE = "streamValue";
  @SerializedName(SERIALIZED_NAME_STREAM_VALUE)
  private String streamValue;

  /**
   * A single string, not a list. How several tags would be separated inside it is not defined by
   * this class.
   */
  public static final String SERIALIZED_NAME_TAGS = "tags";
  @SerializedName(SERIALIZED_NAME_TAGS)
  private String tags;

  /**
   * Held as text and never compared or parsed here, so "10" and "9" are just strings to this
   * object.
   */
  public static final String SERIALIZED_NAME_TASK_DISPLAY_PRIORITY = "taskDisplayPriority";
  @SerializedName(SERIALIZED_NAME_TASK_DISPLAY_PRIORITY)
  private String taskDisplayPriority;

  public static final String SERIALIZED_NAME_TENANT_ID = "tenantId";
  @SerializedName(SERIALIZED_NAME_TENANT_ID)
  private String tenantId;

  public static final String SERIALIZED_NAME_USE_GOLD_BUCKET = "useGoldBucket";
  @SerializedName(SERIALIZED_NAME_USE_GOLD_BUCKET)
  private Boolean useGoldBucket;

  /**
   * Gson skips transient fields by default, so this is neither written nor read from JSON. It is
   * also not listed in equals, hashCode or toString. It holds whatever the last setJsonElement
   * call passed, or null.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    // Returns null until setJsonElement has been called.
    return this.jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement jsonElement) {
    // Only stores the reference. None of the typed fields above is refreshed from the element, so
    // the fields and this element can disagree.
    this.jsonElement = jsonElement;
  }

  /**
   * Leaves every field null. Gson can use this no-argument constructor when it builds instances
   * from JSON.
   */
  public CreateTaskDTO() {
  }

  /**
   * The fluent form assigns the field and returns this, so calls chain, e.g. new
   * CreateTaskDTO().campaignUuid(id).mainData(csv). Each field below has the same pattern.
   */
  public CreateTaskDTO author(String author) {
    this.author = author;
    return this;
  }

  /**
   * Author who is going to create task
   *
   * @return author
   **/
  @Nullable
  @ApiModelProperty(value = "Author who is going to create task")

  public String getAuthor() {
    return author;
  }


  /**
   * Same assignment as the fluent method but returning void, which gives the plain bean-style
   * setter. Both forms write the same field, so the last call wins.
   */
  public void setAuthor(String author) {
    this.author = author;
  }


  public CreateTaskDTO automationTraining(Boolean automationTraining) {
    this.automationTraining = automationTraining;
    return this;
  }

  /**
   * if true, an automation BP starts in training mode. Default: false
   *
   * @return automationTraining
   **/
  @Nullable
  @ApiModelProperty(value = "if true, an automation BP starts in training mode. Default: false")

  public Boolean isAutomationTraining() {
    // May return null. Unboxing it into a primitive boolean, as in if
    // (dto.isAutomationTraining()), throws a NullPointerException when the value was never set.
    return automationTraining;
  }


  public void setAutomationTraining(Boolean automationTraining) {
    this.automationTraining = automationTraining;
  }


  public CreateTaskDTO blockSize(Integer blockSize) {
    this.blockSize = blockSize;
    return this;
  }

  /**
   * number of records in a task. Default: 1
   *
   * @return blockSize
   **/
  @Nullable
  @ApiModelProperty(value = "number of records in a task. Default: 1")

  public Integer getBlockSize() {
    // Returns null when unset; the default of 1 named in the doc comment is not filled in by this
    // class.
    return blockSize;
  }


  public void setBlockSize(Integer blockSize) {
    this.blockSize = blockSize;
  }


  public CreateTaskDTO campaignUuid(String campaignUuid) {
    this.campaignUuid = campaignUuid;
    return this;
  }

  /**
   * UUID of your Campaign
   *
   * @return campaignUuid
   **/
  @ApiModelProperty(required = true, value = "UUID of your Campaign")

  public String getCampaignUuid() {
    return campaignUuid;
  }


  public void setCampaignUuid(String campaignUuid) {
    this.campaignUuid = campaignUuid;
  }


  public CreateTaskDTO customAttributes(String customAttributes) {
    this.customAttributes = customAttributes;
    return this;
  }

  /**
   * custom attributes that should be applied on a triggered run.,String in format: [\&quot;key1\&quot;: \&quot;value1\&quot;, \&quot;key2\&quot;: \&quot;value2\&quot;]
   *
   * @return customAttributes
   **/
  @Nullable
  @ApiModelProperty(value = "custom attributes that should be applied on a triggered run.,String in format: [\"key1\": \"value1\", \"key2\": \"value2\"]")

  public String getCustomAttributes() {
    return customAttributes;
  }


  public void setCustomAttributes(String customAttributes) {
    this.customAttributes = customAttributes;
  }


  public CreateTaskDTO dueDate(String dueDate) {
    this.dueDate = dueDate;
    return this;
  }

  /**
   * date when the task expires
   *
   * @return dueDate
   **/
  @Nullable
  @ApiModelProperty(value = "date when the task expires")

  public String getDueDate() {
    return dueDate;
  }


  public void setDueDate(String dueDate) {
    this.dueDate = dueDate;
  }


  public CreateTaskDTO encoding(String encoding) {
    this.encoding = encoding;
    return this;
  }

  /**
   * file encoding. Default: UTF-8
   *
   * @return encoding
   **/
  @Nullable
  @ApiModelProperty(value = "file encoding. Default: UTF-8")

  public String getEncoding() {
    // No charset name is checked here. Any string, or null, comes back exactly as it was stored.
    return encoding;
  }


  public void setEncoding(String encoding) {
    this.encoding = encoding;
  }


  public CreateTaskDTO fileSeparator(String fileSeparator) {
    this.fileSeparator = fileSeparator;
    return this;
  }

  /**
   * symbol used as a separator in the CSV input file e.g. Default: \&quot;,\&quot;
   *
   * @return fileSeparator
   **/
  @Nullable
  @ApiModelProperty(value = "symbol used as a separator in the CSV input file e.g. Default: \",\"")

  public String getFileSeparator() {
    return fileSeparator;
  }


  public void setFileSeparator(String fileSeparator) {
    this.fileSeparator = fileSeparator;
  }


  public CreateTaskDTO goldBucketBlockSize(Integer goldBucketBlockSize) {
    this.goldBucketBlockSize = goldBucketBlockSize;
    return this;
  }

  /**
   * number of gold records per single task
   *
   * @return goldBucketBlockSize
   **/
  @Nullable
  @ApiModelProperty(value = "number of gold records per single task")

  public Integer getGoldBucketBlockSize() {
    return goldBucketBlockSize;
  }


  public void setGoldBucketBlockSize(Integer goldBucketBlockSize) {
    this.goldBucketBlockSize = goldBucketBlockSize;
  }


  public CreateTaskDTO goldData(String goldData) {
    this.goldData = goldData;
    return this;
  }

  /**
   * is used to provide the gold data for the Run
   *
   * @return goldData
   **/
  @Nullable
  @ApiModelProperty(value = "is used to provide the gold data for the Run")

  public String getGoldData() {
    return goldData;
  }


  public void setGoldData(String goldData) {
    this.goldData = goldData;
  }


  public CreateTaskDTO goldPercentage(Double goldPercentage) {
    this.goldPercentage = goldPercentage;
    return this;
  }

  /**
   * percentage of the gold records to be used for Tasks
   *
   * @return goldPercentage
   **/
  @Nullable
  @ApiModelProperty(value = "percentage of the gold records to be used for Tasks")

  public Double getGoldPercentage() {
    return goldPercentage;
  }


  public void setGoldPercentage(Double goldPercentage) {
    this.goldPercentage = goldPercentage;
  }


  public CreateTaskDTO goldRepeated(Boolean goldRepeated) {
    this.goldRepeated = goldRepeated;
    return this;
  }

  /**
   * if true, DorsaDex can reuse the Gold records if there is not enough records provided within Gold file set
   *
   * @return goldRepeated
   **/
  @Nullable
  @ApiModelProperty(value = "if true, DorsaDex can reuse the Gold records if there is not enough records provided within Gold file set")

  public Boolean isGoldRepeated() {
    return goldRepeated;
  }


  public void setGoldRepeated(Boolean goldRepeated) {
    this.goldRepeated = goldRepeated;
  }


  public CreateTaskDTO goldRun(Boolean goldRun) {
    this.goldRun = goldRun;
    return this;
  }

  /**
   * indicates if run is gold. Default: false
   *
   * @return goldRun
   **/
  @Nullable
  @ApiModelProperty(value = "indicates if run is gold. Default: false")

  public Boolean isGoldRun() {
    // Null when unset rather than false, so a caller has to choose its own fallback before using
    // this in a condition.
    return goldRun;
  }


  public void setGoldRun(Boolean goldRun) {
    this.goldRun = goldRun;
  }


  public CreateTaskDTO mainData(String mainData) {
    this.mainData = mainData;
    return this;
  }

  /**
   * the actual content of the input CSV file encoded with base64. Use https://pr.gg/base64/ as example
   *
   * @return mainData
   **/
  @ApiModelProperty(required = true, value = "the actual content of the input CSV file encoded with base64. Use https://pr.gg/base64/ as example")

  public String getMainData() {
    // Returns the base64 text as stored. Nothing here decodes it or checks that it is valid
    // base64.
    return mainData;
  }


  public void setMainData(String mainData) {
    this.mainData = mainData;
  }


  public CreateTaskDTO qualificationRun(Boolean qualificationRun) {
    this.qualificationRun = qualificationRun;
    return this;
  }

  /**
   * is this task used as a qualification. Default: false
   *
   * @return qualificationRun
   **/
  @Nullable
  @ApiModelProperty(value = "is this task used as a qualification. Default: false")

  public Boolean isQualificationRun() {
    return qualificationRun;
  }


  public void setQualificationRun(Boolean qualificationRun) {
    this.qualificationRun = qualificationRun;
  }


  public CreateTaskDTO qualificationTraining(Boolean qualificationTraining) {
    this.qualificationTraining = qualificationTraining;
    return this;
  }

  /**
   * is this task used as a qualification with training. Default: false
   *
   * @return qualificationTraining
   **/
  @Nullable
  @ApiModelProperty(value = "is this task used as a qualification with training. Default: false")

  public Boolean isQualificationTraining() {
    return qualificationTraining;
  }


  public void setQualificationTraining(Boolean qualificationTraining) {
    this.qualificationTraining = qualificationTraining;
  }


  public CreateTaskDTO skipBadLines(Boolean skipBadLines) {
    this.skipBadLines = skipBadLines;
    return this;
  }

  /**
   * skip errors in the input file. Default: true
   *
   * @return skipBadLines
   **/
  @Nullable
  @ApiModelProperty(value = "skip errors in the input file. Default: true")

  public Boolean isSkipBadLines() {
    // Null rather than true when unset, even though the described default is true, so code needing
    // a boolean must pick its own fallback.
    return skipBadLines;
  }


  public void setSkipBadLines(Boolean skipBadLines) {
    this.skipBadLines = skipBadLines;
  }


  public CreateTaskDTO streamThreshold(String streamThreshold) {
    this.streamThreshold = streamThreshold;
    return this;
  }

  /**
   * minimum task threshold required to initialize streaming. Possible values: integer (absolute task number) or percent(relative), e.g. 1 or 10%.
   *
   * @return streamThreshold
   **/
  @Nullable
  @ApiModelProperty(value = "minimum task threshold required to initialize streaming. Possible values: integer (absolute task number) or percent(relative), e.g. 1 or 10%.")

  public String getStreamThreshold() {
    return streamThreshold;
  }


  public void setStreamThreshold(String streamThreshold) {
    this.streamThreshold = streamThreshold;
  }


  public CreateTaskDTO streamType(String streamType) {
    this.streamType = streamType;
    return this;
  }

  /**
   * accepted values are: PermanentOpenTask, Immediately, PermanentOpenTask, TaskPerHour, TaskPerDay, TaskPerWeek, TaskPerMonth
   *
   * @return streamType
   **/
  @Nullable
  @ApiModelProperty(value = "accepted values are: PermanentOpenTask, Immediately, PermanentOpenTask, TaskPerHour, TaskPerDay, TaskPerWeek, TaskPerMonth")

  public String getStreamType() {
    return streamType;
  }


  public void setStreamType(String streamType) {
    this.streamType = streamType;
  }


  public CreateTaskDTO streamValue(String streamValue) {
    this.streamValue = streamValue;
    return this;
  }

  /**
   * possible value: positive Long. Used with “PermanentOpenTask” type only
   *
   * @return streamValue
   **/
  @Nullable
  @ApiModelProperty(value = "possible value: positive Long. Used with “PermanentOpenTask” type only")

  public String getStreamValue() {
    return streamValue;
  }


  public void setStreamValue(String streamValue) {
    this.streamValue = streamValue;
  }


  public CreateTaskDTO tags(String tags) {
    this.tags = tags;
    return this;
  }

  /**
   * user-defined tags for the Run
   *
   * @return tags
   **/
  @Nullable
  @ApiModelProperty(value = "user-defined tags for the Run")

  public String getTags() {
    return tags;
  }


  public void setTags(String tags) {
    this.tags = tags;
  }


  public CreateTaskDTO taskDisplayPriority(String taskDisplayPriority) {
    this.taskDisplayPriority = taskDisplayPriority;
    return this;
  }

  /**
   * tasks with higher priority are displayed on top of search results for workers.
   *
   * @return taskDisplayPriority
   **/
  @Nullable
  @ApiModelProperty(value = "tasks with higher priority are displayed on top of search results for workers.")

  public String getTaskDisplayPriority() {
    return taskDisplayPriority;
  }


  public void setTaskDisplayPriority(String taskDisplayPriority) {
    this.taskDisplayPriority = taskDisplayPriority;
  }


  public CreateTaskDTO tenantId(String tenantId) {
    this.tenantId = tenantId;
    return this;
  }

  /**
   * Tenant id
   *
   * @return tenantId
   **/
  @Nullable
  @ApiModelProperty(value = "Tenant id")

  public String getTenantId() {
    return tenantId;
  }


  public void setTenantId(String tenantId) {
    this.tenantId = tenantId;
  }


  public CreateTaskDTO useGoldBucket(Boolean useGoldBucket) {
    this.useGoldBucket = useGoldBucket;
    return this;
  }

  /**
   * if true, Task uses gold bucket storage to mix golds. Default: false
   *
   * @return useGoldBucket
   **/
  @Nullable
  @ApiModelProperty(value = "if true, Task uses gold bucket storage to mix golds. Default: false")

  public Boolean isUseGoldBucket() {
    return useGoldBucket;
  }


  public void setUseGoldBucket(Boolean useGoldBucket) {
    this.useGoldBucket = useGoldBucket;
  }



  /**
   * Compares all 24 JSON-bound fields with Objects.equals, so two nulls match. jsonElement is left
   * out, so two objects with the same fields but different raw elements are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so a subclass instance is never equal to a plain
    // CreateTaskDTO, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CreateTaskDTO createTaskDTO = (CreateTaskDTO) o;
    return Objects.equals(this.author, createTaskDTO.author) &&
        Objects.equals(this.automationTraining, createTaskDTO.automationTraining) &&
        Objects.equals(this.blockSize, createTaskDTO.blockSize) &&
        Objects.equals(this.campaignUuid, createTaskDTO.campaignUuid) &&
        Objects.equals(this.customAttributes, createTaskDTO.customAttributes) &&
        Objects.equals(this.dueDate, createTaskDTO.dueDate) &&
        Objects.equals(this.encoding, createTaskDTO.encoding) &&
        Objects.equals(this.fileSeparator, createTaskDTO.fileSeparator) &&
        Objects.equals(this.goldBucketBlockSize, createTaskDTO.goldBucketBlockSize) &&
        Objects.equals(this.goldData, createTaskDTO.goldData) &&
        Objects.equals(this.goldPercentage, createTaskDTO.goldPercentage) &&
        Objects.equals(this.goldRepeated, createTaskDTO.goldRepeated) &&
        Objects.equals(this.goldRun, createTaskDTO.goldRun) &&
        Objects.equals(this.mainData, createTaskDTO.mainData) &&
        Objects.equals(this.qualificationRun, createTaskDTO.qualificationRun) &&
        Objects.equals(this.qualificationTraining, createTaskDTO.qualificationTraining) &&
        Objects.equals(this.skipBadLines, createTaskDTO.skipBadLines) &&
        Objects.equals(this.streamThreshold, createTaskDTO.streamThreshold) &&
        Objects.equals(this.streamType, createTaskDTO.streamType) &&
        Objects.equals(this.streamValue, createTaskDTO.streamValue) &&
        Objects.equals(this.tags, createTaskDTO.tags) &&
        Objects.equals(this.taskDisplayPriority, createTaskDTO.taskDisplayPriority) &&
        Objects.equals(this.tenantId, createTaskDTO.tenantId) &&
        Objects.equals(this.useGoldBucket, createTaskDTO.useGoldBucket);
  }

  @Override
  public int hashCode() {
    // Hashes the same 24 fields that equals compares, so equal objects get equal hashes. Changing
    // any field afterwards changes the hash, so an instance used as a HashMap key or held in a
    // HashSet should not be mutated.
    return Objects.hash(author, automationTraining, blockSize, campaignUuid, customAttributes, dueDate, encoding, fileSeparator, goldBucketBlockSize, goldData, goldPercentage, goldRepeated, goldRun, mainData, qualificationRun, qualificationTraining, skipBadLines, streamThreshold, streamType, streamValue, tags, taskDisplayPriority, tenantId, useGoldBucket);
  }

  @Override
  public String toString() {
    // Writes one line per field in declaration order, e.g. "    blockSize: 1", or "null" for an
    // unset field. mainData and goldData are printed in full, so the output grows with the
    // payload.
    StringBuilder sb = new StringBuilder();
    sb.append("class CreateTaskDTO {\n");
    sb.append("    author: ").append(toIndentedString(author)).append("\n");
    sb.append("    automationTraining: ").append(toIndentedString(automationTraining)).append("\n");
    sb.append("    blockSize: ").append(toIndentedString(blockSize)).append("\n");
    sb.append("    campaignUuid: ").append(toIndentedString(campaignUuid)).append("\n");
    sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
    sb.append("    dueDate: ").append(toIndentedString(dueDate)).append("\n");
    sb.append("    encoding: ").append(toIndentedString(encoding)).append("\n");
    sb.append("    fileSeparator: ").append(toIndentedString(fileSeparator)).append("\n");
    sb.append("    goldBucketBlockSize: ").append(toIndentedString(goldBucketBlockSize)).append("\n");
    sb.append("    goldData: ").append(toIndentedString(goldData)).append("\n");
    sb.append("    goldPercentage: ").append(toIndentedString(goldPercentage)).append("\n");
    sb.append("    goldRepeated: ").append(toIndentedString(goldRepeated)).append("\n");
    sb.append("    goldRun: ").append(toIndentedString(goldRun)).append("\n");
    sb.append("    mainData: ").append(toIndentedString(mainData)).append("\n");
    sb.append("    qualificationRun: ").append(toIndentedString(qualificationRun)).append("\n");
    sb.append("    qualificationTraining: ").append(toIndentedString(qualificationTraining)).append("\n");
    sb.append("    skipBadLines: ").append(toIndentedString(skipBadLines)).append("\n");
    sb.append("    streamThreshold: ").append(toIndentedString(streamThreshold)).append("\n");
    sb.append("    streamType: ").append(toIndentedString(streamType)).append("\n");
    sb.append("    streamValue: ").append(toIndentedString(streamValue)).append("\n");
    sb.append("    tags: ").append(toIndentedString(tags)).append("\n");
    sb.append("    taskDisplayPriority: ").append(toIndentedString(taskDisplayPriority)).append("\n");
    sb.append("    tenantId: ").append(toIndentedString(tenantId)).append("\n");
    sb.append("    useGoldBucket: ").append(toIndentedString(useGoldBucket)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Turns null into the text "null" so the field's line still prints instead of failing on
    // toString.
    if (o == null) {
      return "null";
    }
    // Indents continuation lines to sit under the field label: "a\nb" becomes "a\n    b". The
    // first line gets no extra indent because the caller already wrote it after the label.
    return o.toString().replace("\n", "\n    ");
  }

}
