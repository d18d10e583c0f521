/*
 * A mutable request body for saving a scheduled upload, which Gson maps to and from JSON using the
 * @SerializedName keys held in the public constants. Two nested enums each carry their own wire
 * strings and a Gson TypeAdapter, and any unrecognized string read from JSON becomes
 * UNKNOWN_VALUE_IN_JSON instead of failing. Fields can be set with plain setters or with fluent
 * methods that return this, so calls chain. equals, hashCode and toString cover the sixteen
 * serialized fields but not the transient jsonElement, which holds a raw JSON tree set from
 * outside through the JsonElementAware methods.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * SaveScheduledUploadDTO
 */


public class SaveScheduledUploadDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_CAMPAIGN_DATA_SOURCE_ID = "campaignDataSourceId";
  @SerializedName(SERIALIZED_NAME_CAMPAIGN_DATA_SOURCE_ID)
  private Long campaignDataSourceId;

  public static final String SERIALIZED_NAME_CRON_EXPRESSION = "cronExpression";
  @SerializedName(SERIALIZED_NAME_CRON_EXPRESSION)
  private String cronExpression;

  /**
   * Gets or Sets dataOrigin
   */
  @JsonAdapter(DataOriginEnum.Adapter.class)
  public enum DataOriginEnum {
    /**
     * Each wire string here equals its constant name, so "EMPTY" is an actual JSON value; an
     * absent key leaves the field null instead of selecting EMPTY.
     */
    EMPTY("EMPTY"),

    FILE("FILE"),

    DATA_SOURCE("DATA_SOURCE"),

    /**
     * Sentinel returned by fromValue for any string that matches no wire value; writing it emits
     * the literal "UNKNOWN_VALUE_IN_JSON", so an unknown input such as "STREAM" is written back as
     * that literal, not as "STREAM".
     */
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    DataOriginEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      // Returns the wire string rather than the constant name; for this enum they coincide.
      return String.valueOf(value);
    }

    /**
     * Linear scan with case-sensitive equals, so "file" does not match FILE and yields
     * UNKNOWN_VALUE_IN_JSON; a null argument matches nothing and takes the same fallback.
     */
    public static DataOriginEnum fromValue(String value) {
      for (DataOriginEnum b : DataOriginEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<DataOriginEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final DataOriginEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public DataOriginEnum read(final JsonReader jsonReader) throws IOException {
        // JsonReader.nextString also accepts a number token and returns its text, so a numeric
        // value is looked up as a string and falls to UNKNOWN_VALUE_IN_JSON.
        String value = jsonReader.nextString();
        return DataOriginEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_DATA_ORIGIN = "dataOrigin";
  @SerializedName(SERIALIZED_NAME_DATA_ORIGIN)
  private DataOriginEnum dataOrigin;

  public static final String SERIALIZED_NAME_DEFINITION_UUID = "definitionUuid";
  @SerializedName(SERIALIZED_NAME_DEFINITION_UUID)
  private String definitionUuid;

  public static final String SERIALIZED_NAME_DESCRIPTION = "description";
  @SerializedName(SERIALIZED_NAME_DESCRIPTION)
  private String description;

  public static final String SERIALIZED_NAME_FILE_UUID = "fileUuid";
  @SerializedName(SERIALIZED_NAME_FILE_UUID)
  private String fileUuid;

  public static final String SERIALIZED_NAME_FIRST_SCHEDULE_POINT = "firstSchedulePoint";
  /**
   * Stored as given, with no check against lastSchedulePoint.
   */
  @SerializedName(SERIALIZED_NAME_FIRST_SCHEDULE_POINT)
  private Long firstSchedulePoint;

  public static final String SERIALIZED_NAME_LAST_SCHEDULE_POINT = "lastSchedulePoint";
  @SerializedName(SERIALIZED_NAME_LAST_SCHEDULE_POINT)
  private Long lastSchedulePoint;

  public static final String SERIALIZED_NAME_MAXIMUM_PROCESSING_COUNT = "maximumProcessingCount";
  @SerializedName(SERIALIZED_NAME_MAXIMUM_PROCESSING_COUNT)
  private Integer maximumProcessingCount;

  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  public static final String SERIALIZED_NAME_SLA_REQUIREMENT = "slaRequirement";
  @SerializedName(SERIALIZED_NAME_SLA_REQUIREMENT)
  private SlaRequirementDTO slaRequirement;

  public static final String SERIALIZED_NAME_STREAMING_VALUE = "streamingValue";
  @SerializedName(SERIALIZED_NAME_STREAMING_VALUE)
  private Integer streamingValue;

  /**
   * Gets or Sets streamingValueType
   */
  @JsonAdapter(StreamingValueTypeEnum.Adapter.class)
  public enum StreamingValueTypeEnum {
    /**
     * Unlike DataOriginEnum, the wire strings differ from the constant names in case: PERCENTS
     * reads and writes "Percents", so JSON containing "PERCENTS" reads as UNKNOWN_VALUE_IN_JSON.
     */
    PERCENTS("Percents"),

    TASKS("Tasks"),

    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    StreamingValueTypeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      // Prints the wire string, for example "Tasks" for TASKS, not the constant name.
      return String.valueOf(value);
    }

    public static StreamingValueTypeEnum fromValue(String value) {
      // Exact, case-sensitive match against the wire strings; null or unmatched input falls
      // through to UNKNOWN_VALUE_IN_JSON.
      for (StreamingValueTypeEnum b : StreamingValueTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<StreamingValueTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final StreamingValueTypeEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public StreamingValueTypeEnum read(final JsonReader jsonReader) throws IOException {
        // A number token is returned as its text here too and then fails the lookup, giving
        // UNKNOWN_VALUE_IN_JSON.
        String value = jsonReader.nextString();
        return StreamingValueTypeEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_STREAMING_VALUE_TYPE = "streamingValueType";
  @SerializedName(SERIALIZED_NAME_STREAMING_VALUE_TYPE)
  private StreamingValueTypeEnum streamingValueType;

  public static final String SERIALIZED_NAME_TAGS = "tags";
  @SerializedName(SERIALIZED_NAME_TAGS)
  private String tags;

  public static final String SERIALIZED_NAME_UPLOAD_RESULTS_TYPE = "uploadResultsType";
  @SerializedName(SERIALIZED_NAME_UPLOAD_RESULTS_TYPE)
  private String uploadResultsType;

  public static final String SERIALIZED_NAME_UUID = "uuid";
  @SerializedName(SERIALIZED_NAME_UUID)
  private String uuid;

  /**
   * Gson skips transient fields under its default settings, so this tree is never read from or
   * written to JSON by field mapping; it is also left out of equals, hashCode and toString, so two
   * objects holding different trees can still compare equal.
   */
  private transient JsonElement jsonElement;
  @Override
  public JsonElement getJsonElement(){
    return jsonElement;
  }
  @Override
  public void setJsonElement(JsonElement source){
    this.jsonElement = source;
  }
  public SaveScheduledUploadDTO campaignDataSourceId(Long campaignDataSourceId) {

    // Fluent form of the setter: returning this lets calls chain, for example new
    // SaveScheduledUploadDTO().name("a").tags("b").
    this.campaignDataSourceId = campaignDataSourceId;
    return this;
  }

   /**
   * Get campaignDataSourceId
   * @return campaignDataSourceId
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getCampaignDataSourceId() {
    // Null both when never set and when the key is missing from parsed JSON; no default is
    // applied.
    return campaignDataSourceId;
  }

  /**
   * Bean-style setter with the same effect as the fluent method but returning nothing.
   */
  public void setCampaignDataSourceId(Long campaignDataSourceId) {
    this.campaignDataSourceId = campaignDataSourceId;
  }

  public SaveScheduledUploadDTO cronExpression(String cronExpression) {

    this.cronExpression = cronExpression;
    return this;
  }

   /**
   * Get cronExpression
   * @return cronExpression
  **/
  @Nullable
  @ApiModelProperty("")
  public String getCronExpression() {
    return cronExpression;
  }

  public void setCronExpression(String cronExpression) {
    this.cronExpression = cronExpression;
  }

  public SaveScheduledUploadDTO dataOrigin(DataOriginEnum dataOrigin) {

    // The field may be null, one of the listed constants, or UNKNOWN_VALUE_IN_JSON after reading
    // an unrecognized string.
    this.dataOrigin = dataOrigin;
    return this;
  }

   /**
   * Get dataOrigin
   * @return dataOrigin
  **/
  @Nullable
  @ApiModelProperty("")
  public DataOriginEnum getDataOrigin() {
    return dataOrigin;
  }

  public void setDataOrigin(DataOriginEnum dataOrigin) {
    this.dataOrigin = dataOrigin;
  }

  public SaveScheduledUploadDTO definitionUuid(String definitionUuid) {

    this.definitionUuid = definitionUuid;
    return this;
  }

   /**
   * Get definitionUuid
   * @return definitionUuid
  **/
  @Nullable
  @ApiModelProperty("")
  public String getDefinitionUuid() {
    return definitionUuid;
  }

  public void setDefinitionUuid(String definitionUuid) {
    this.definitionUuid = definitionUuid;
  }

  public SaveScheduledUploadDTO description(String description) {

    this.description = description;
    return this;
  }

   /**
   * Get description
   * @return description
  **/
  @Nullable
  @ApiModelProperty("")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public SaveScheduledUploadDTO fileUuid(String fileUuid) {

    this.fileUuid = fileUuid;
    return this;
  }

   /**
   * Get fileUuid
   * @return fileUuid
  **/
  @Nullable
  @ApiModelProperty("")
  public String getFileUuid() {
    return fileUuid;
  }

  public void setFileUuid(String fileUuid) {
    this.fileUuid = fileUuid;
  }

  public SaveScheduledUploadDTO firstSchedulePoint(Long firstSchedulePoint) {

    this.firstSchedulePoint = firstSchedulePoint;
    return this;
  }

   /**
   * Get firstSchedulePoint
   * @return firstSchedulePoint
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getFirstSchedulePoint() {
    return firstSchedulePoint;
  }

  public void setFirstSchedulePoint(Long firstSchedulePoint) {
    this.firstSchedulePoint = firstSchedulePoint;
  }

  public SaveScheduledUploadDTO lastSchedulePoint(Long lastSchedulePoint) {

    // Stored as given, with no check against firstSchedulePoint.
    this.lastSchedulePoint = lastSchedulePoint;
    return this;
  }

   /**
   * Get lastSchedulePoint
   * @return lastSchedulePoint
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getLastSchedulePoint() {
    return lastSchedulePoint;
  }

  public void setLastSchedulePoint(Long lastSchedulePoint) {
    this.lastSchedulePoint = lastSchedulePoint;
  }

  public SaveScheduledUploadDTO maximumProcessingCount(Integer maximumProcessingCount) {

    // Any Integer, including null, zero or negative, is stored unchanged.
    this.maximumProcessingCount = maximumProcessingCount;
    return this;
  }

   /**
   * Get maximumProcessingCount
   * @return maximumProcessingCount
  **/
  @Nullable
  @ApiModelProperty("")
  public Integer getMaximumProcessingCount() {
    return maximumProcessingCount;
  }

  public void setMaximumProcessingCount(Integer maximumProcessingCount) {
    this.maximumProcessingCount = maximumProcessingCount;
  }

  public SaveScheduledUploadDTO name(String name) {

    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @Nullable
  @ApiModelProperty("")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public SaveScheduledUploadDTO slaRequirement(SlaRequirementDTO slaRequirement) {

    // Stored by reference, so later changes to the passed SlaRequirementDTO are visible through
    // this object and in its JSON output.
    this.slaRequirement = slaRequirement;
    return this;
  }

   /**
   * Get slaRequirement
   * @return slaRequirement
  **/
  @Nullable
  @ApiModelProperty("")
  public SlaRequirementDTO getSlaRequirement() {
    return slaRequirement;
  }

  public void setSlaRequirement(SlaRequirementDTO slaRequirement) {
    this.slaRequirement = slaRequirement;
  }

  public SaveScheduledUploadDTO streamingValue(Integer streamingValue) {

    // Stored independently of streamingValueType; nothing here ties the number to the chosen type.
    this.streamingValue = streamingValue;
    return this;
  }

   /**
   * Get streamingValue
   * @return streamingValue
  **/
  @Nullable
  @ApiModelProperty("")
  public Integer getStreamingValue() {
    return streamingValue;
  }

  public void setStreamingValue(Integer streamingValue) {
    this.streamingValue = streamingValue;
  }

  public SaveScheduledUploadDTO streamingValueType(StreamingValueTypeEnum streamingValueType) {

    this.streamingValueType = streamingValueType;
    return this;
  }

   /**
   * Get streamingValueType
   * @return streamingValueType
  **/
  @Nullable
  @ApiModelProperty("")
  public StreamingValueTypeEnum getStreamingValueType() {
    return streamingValueType;
  }

  public void setStreamingValueType(StreamingValueTypeEnum streamingValueType) {
    this.streamingValueType = streamingValueType;
  }

  public SaveScheduledUploadDTO tags(String tags) {

    this.tags = tags;
    return this;
  }

   /**
   * Get tags
   * @return tags
  **/
  @Nullable
  @ApiModelProperty("")
  public String getTags() {
    return tags;
  }

  public void setTags(String tags) {
    this.tags = tags;
  }

  public SaveScheduledUploadDTO uploadResultsType(String uploadResultsType) {

    this.uploadResultsType = uploadResultsType;
    return this;
  }

   /**
   * Get uploadResultsType
   * @return uploadResultsType
  **/
  @Nullable
  @ApiModelProperty("")
  public String getUploadResultsType() {
    return uploadResultsType;
  }

  public void setUploadResultsType(String uploadResultsType) {
    this.uploadResultsType = uploadResultsType;
  }

  public SaveScheduledUploadDTO uuid(String uuid) {

    this.uuid = uuid;
    return this;
  }

   /**
   * Get uuid
   * @return uuid
  **/
  @Nullable
  @ApiModelProperty("")
  public String getUuid() {
    return uuid;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  @Override
  public boolean equals(Object o) {
    // Identity shortcut before the field-by-field comparison.
    if (this == o) {
      return true;
    }
    // Compares exact classes rather than using instanceof, so a subclass instance never equals a
    // SaveScheduledUploadDTO and the relation stays symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SaveScheduledUploadDTO saveScheduledUploadDTO = (SaveScheduledUploadDTO) o;
    // Objects.equals treats two nulls as equal, so an unset field matches an unset field;
    // slaRequirement is compared through its own equals method.
    return Objects.equals(this.campaignDataSourceId, saveScheduledUploadDTO.campaignDataSourceId) &&
        Objects.equals(this.cronExpression, saveScheduledUploadDTO.cronExpression) &&
        Objects.equals(this.dataOrigin, saveScheduledUploadDTO.dataOrigin) &&
        Objects.equals(this.definitionUuid, saveScheduledUploadDTO.definitionUuid) &&
        Objects.equals(this.description, saveScheduledUploadDTO.description) &&
        Objects.equals(this.fileUuid, saveScheduledUploadDTO.fileUuid) &&
        Objects.equals(this.firstSchedulePoint, saveScheduledUploadDTO.firstSchedulePoint) &&
        Objects.equals(this.lastSchedulePoint, saveScheduledUploadDTO.lastSchedulePoint) &&
        Objects.equals(this.maximumProcessingCount, saveScheduledUploadDTO.maximumProcessingCount) &&
        Objects.equals(this.name, saveScheduledUploadDTO.name) &&
        Objects.equals(this.slaRequirement, saveScheduledUploadDTO.slaRequirement) &&
        Objects.equals(this.streamingValue, saveScheduledUploadDTO.streamingValue) &&
        Objects.equals(this.streamingValueType, saveScheduledUploadDTO.streamingValueType) &&
        Objects.equals(this.tags, saveScheduledUploadDTO.tags) &&
        Objects.equals(this.uploadResultsType, saveScheduledUploadDTO.uploadResultsType) &&
        Objects.equals(this.uuid, saveScheduledUploadDTO.uuid);
  }

  @Override
  public int hashCode() {
    // Hashes the same sixteen fields that equals compares, so equal objects always produce equal
    // hash codes; adding a field to one method without the other breaks use in hash-based
    // collections.
    return Objects.hash(campaignDataSourceId, cronExpression, dataOrigin, definitionUuid, description, fileUuid, firstSchedulePoint, lastSchedulePoint, maximumProcessingCount, name, slaRequirement, streamingValue, streamingValueType, tags, uploadResultsType, uuid);
  }

  @Override
  public String toString() {
    // Produces one labelled line per field, for example "class SaveScheduledUploadDTO {\n    name:
    // a\n ... }", which suits logging but is not JSON.
    StringBuilder sb = new StringBuilder();
    sb.append("class SaveScheduledUploadDTO {\n");
    
    sb.append("    campaignDataSourceId: ").append(toIndentedString(campaignDataSourceId)).append("\n");
    sb.append("    cronExpression: ").append(toIndentedString(cronExpression)).append("\n");
    // Enums print through their own toString, so this shows the wire string.
    sb.append("    dataOrigin: ").append(toIndentedString(dataOrigin)).append("\n");
    sb.append("    definitionUuid: ").append(toIndentedString(definitionUuid)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    fileUuid: ").append(toIndentedString(fileUuid)).append("\n");
    sb.append("    firstSchedulePoint: ").append(toIndentedString(firstSchedulePoint)).append("\n");
    sb.append("    lastSchedulePoint: ").append(toIndentedString(lastSchedulePoint)).append("\n");
    sb.append("    maximumProcessingCount: ").append(toIndentedString(maximumProcessingCount)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    // The nested object may print several lines; toIndentedString shifts them right so they nest
    // under this label.
    sb.append("    slaRequirement: ").append(toIndentedString(slaRequirement)).append("\n");
    sb.append("    streamingValue: ").append(toIndentedString(streamingValue)).append("\n");
    sb.append("    streamingValueType: ").append(toIndentedString(streamingValueType)).append("\n");
    sb.append("    tags: ").append(toIndentedString(tags)).append("\n");
    sb.append("    uploadResultsType: ").append(toIndentedString(uploadResultsType)).append("\n");
    sb.append("    uuid: ").append(toIndentedString(uuid)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null fields print as the text null rather than throwing.
    if (o == null) {
      return "null";
    }
    // Every newline is followed by four extra spaces, so a nested "class X {\n    a: 1\n}" becomes
    // "class X {\n        a: 1\n    }"; the first line is left alone because it follows the field
    // label on the same line.
    return o.toString().replace("\n", "\n    ");
  }

}
