/*
 * Holds the fields of a request to create a scheduled upload and maps them to and from JSON
 * through Gson. Each field's JSON key comes from its SerializedName constant, and the three
 * enum-typed fields are read and written by their own TypeAdapter. Callers fill the object either
 * with fluent methods that return this, so calls chain, or with plain setters, and read it back
 * with getters. A JSON enum string that matches no constant becomes UNKNOWN_VALUE_IN_JSON rather
 * than an error. A transient cached JsonElement is kept through the JsonElementAware accessors and
 * is left out of equals, hashCode and toString.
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
import java.time.OffsetDateTime;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * DTO for creating a scheduled upload.
 */
public class CreateScheduledUploadDTO implements JsonElementAware{
  /**
   * Each SERIALIZED_NAME constant holds the JSON key for the field under it, so the key stays
   * fixed if the Java field is renamed, and other code can refer to the key through the constant.
   */
  public static final String SERIALIZED_NAME_CAMPAIGN_DATA_SOURCE_ID = "campaignDataSourceId";
  @SerializedName(SERIALIZED_NAME_CAMPAIGN_DATA_SOURCE_ID)
  private Long campaignDataSourceId;

  public static final String SERIALIZED_NAME_CRON_EXPRESSION = "cronExpression";
  /**
   * Held as a plain string; nothing in this class checks the cron syntax, so a malformed
   * expression is only rejected, if at all, by whatever receives the request.
   */
  @SerializedName(SERIALIZED_NAME_CRON_EXPRESSION)
  private String cronExpression;

  /**
   * Data origin
   */
  @JsonAdapter(DataOriginEnum.Adapter.class)
  public enum DataOriginEnum {
    /**
     * Each constant carries the exact string written to and read from JSON, and fromValue matches
     * it with a case-sensitive String.equals, so "file" would not match FILE.
     */
    EMPTY("EMPTY"),
    
    FILE("FILE"),
    
    DATA_SOURCE("DATA_SOURCE"),

    /**
     * Catch-all returned by fromValue when the incoming string matches no other constant, so
     * unfamiliar values from JSON read as this instead of throwing; writing it back emits the
     * string UNKNOWN_VALUE_IN_JSON.
     */
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");


    /**
     * Wire string for the constant; every constructor call here passes a non-null literal.
     */
    private String value;

    DataOriginEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      // Returns the wire string rather than the constant name, which matters for enums whose two
      // differ.
      return String.valueOf(value);
    }

    /**
     * Scans values() in declaration order and returns the first constant whose wire string equals
     * the argument; a null argument matches nothing, since equals(null) is false, and yields
     * UNKNOWN_VALUE_IN_JSON.
     */
    public static DataOriginEnum fromValue(String value) {
      for (DataOriginEnum b : DataOriginEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    /**
     * Registered through the JsonAdapter annotation on the enum, so Gson uses the wire string on
     * write and fromValue on read instead of its default name-based mapping.
     */
    public static class Adapter extends TypeAdapter<DataOriginEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final DataOriginEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public DataOriginEnum read(final JsonReader jsonReader) throws IOException {
        // Reads the next token as a string and leaves all matching to fromValue, so any unmatched
        // text falls back to UNKNOWN_VALUE_IN_JSON.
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
  @SerializedName(SERIALIZED_NAME_FIRST_SCHEDULE_POINT)
  private OffsetDateTime firstSchedulePoint;

  public static final String SERIALIZED_NAME_LAST_SCHEDULE_POINT = "lastSchedulePoint";
  @SerializedName(SERIALIZED_NAME_LAST_SCHEDULE_POINT)
  private OffsetDateTime lastSchedulePoint;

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
   * Type of streaming value
   */
  @JsonAdapter(StreamingValueTypeEnum.Adapter.class)
  public enum StreamingValueTypeEnum {
    /**
     * Wire strings here differ from the constant names in case, for example PERCENTS is sent as
     * "Percents", so Enum.valueOf("Percents") would throw while fromValue finds it.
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
      return String.valueOf(value);
    }

    /**
     * Same case-sensitive scan: "Tasks" gives TASKS, while "TASKS" or "tasks" gives
     * UNKNOWN_VALUE_IN_JSON.
     */
    public static StreamingValueTypeEnum fromValue(String value) {
      for (StreamingValueTypeEnum b : StreamingValueTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    /**
     * Writes getValue(), so TASKS goes out as "Tasks"; reads through fromValue, so the round trip
     * keeps the mixed-case wire form.
     */
    public static class Adapter extends TypeAdapter<StreamingValueTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final StreamingValueTypeEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public StreamingValueTypeEnum read(final JsonReader jsonReader) throws IOException {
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

  /**
   * Upload results type
   */
  @JsonAdapter(UploadResultsTypeEnum.Adapter.class)
  public enum UploadResultsTypeEnum {
    /**
     * CREATE and APPEND are sent under their own names; any other incoming string reads as
     * UNKNOWN_VALUE_IN_JSON.
     */
    CREATE("CREATE"),
    
    APPEND("APPEND"),

    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    UploadResultsTypeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Same lookup as the other enums: first exact match wins, otherwise UNKNOWN_VALUE_IN_JSON.
     */
    public static UploadResultsTypeEnum fromValue(String value) {
      for (UploadResultsTypeEnum b : UploadResultsTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<UploadResultsTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final UploadResultsTypeEnum enumeration) throws IOException {
        // Emits the wire string of the given constant.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public UploadResultsTypeEnum read(final JsonReader jsonReader) throws IOException {
        String value = jsonReader.nextString();
        return UploadResultsTypeEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_UPLOAD_RESULTS_TYPE = "uploadResultsType";
  @SerializedName(SERIALIZED_NAME_UPLOAD_RESULTS_TYPE)
  private UploadResultsTypeEnum uploadResultsType;

  /**
   * Cached 'original' {@link com.google.gson.JsonElement}.
   */
  private transient JsonElement jsonElement;

  /**
   * Returns whatever setJsonElement last stored, or null before any call; it is not refreshed when
   * setters change fields, so it may no longer match the object's current values.
   */
  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement source) {
    // Stores the reference as given; being transient, Gson does not serialize this field.
    this.jsonElement = source;
  }

  /**
   * Leaves every field null, so a fresh object serializes only the keys later set.
   */
  public CreateScheduledUploadDTO() {
  }

  /**
   * Fluent form: assigns the field and returns this so calls chain, for example new
   * CreateScheduledUploadDTO().name("n").cronExpression("c"); each field below has the same pair
   * of fluent method and plain setter.
   */
  public CreateScheduledUploadDTO campaignDataSourceId(Long campaignDataSourceId) {
    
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
    return campaignDataSourceId;
  }

  /**
   * Plain setter with the same effect as the fluent method, for code that expects the void setter
   * form.
   */
  public void setCampaignDataSourceId(Long campaignDataSourceId) {
    this.campaignDataSourceId = campaignDataSourceId;
  }


  public CreateScheduledUploadDTO cronExpression(String cronExpression) {
    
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


  /**
   * Nothing here ties dataOrigin to which of fileUuid or campaignDataSourceId is set, so any
   * combination, including all null, can be built and sent.
   */
  public CreateScheduledUploadDTO dataOrigin(DataOriginEnum dataOrigin) {
    
    this.dataOrigin = dataOrigin;
    return this;
  }

   /**
   * Data origin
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


  public CreateScheduledUploadDTO definitionUuid(String definitionUuid) {
    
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


  public CreateScheduledUploadDTO description(String description) {
    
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


  public CreateScheduledUploadDTO fileUuid(String fileUuid) {
    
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


  /**
   * No check orders firstSchedulePoint against lastSchedulePoint; a first point later than the
   * last is accepted here.
   */
  public CreateScheduledUploadDTO firstSchedulePoint(OffsetDateTime firstSchedulePoint) {
    
    this.firstSchedulePoint = firstSchedulePoint;
    return this;
  }

   /**
   * Get firstSchedulePoint
   * @return firstSchedulePoint
  **/
  @Nullable
  @ApiModelProperty("")
  public OffsetDateTime getFirstSchedulePoint() {
    return firstSchedulePoint;
  }

  public void setFirstSchedulePoint(OffsetDateTime firstSchedulePoint) {
    this.firstSchedulePoint = firstSchedulePoint;
  }


  public CreateScheduledUploadDTO lastSchedulePoint(OffsetDateTime lastSchedulePoint) {
    
    this.lastSchedulePoint = lastSchedulePoint;
    return this;
  }

   /**
   * Get lastSchedulePoint
   * @return lastSchedulePoint
  **/
  @Nullable
  @ApiModelProperty("")
  public OffsetDateTime getLastSchedulePoint() {
    return lastSchedulePoint;
  }

  public void setLastSchedulePoint(OffsetDateTime lastSchedulePoint) {
    this.lastSchedulePoint = lastSchedulePoint;
  }


  /**
   * Boxed so that null can mean unset; no range check, so zero or negative counts pass through
   * unchanged.
   */
  public CreateScheduledUploadDTO maximumProcessingCount(Integer maximumProcessingCount) {
    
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


  public CreateScheduledUploadDTO name(String name) {
    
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


  public CreateScheduledUploadDTO slaRequirement(SlaRequirementDTO slaRequirement) {
    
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


  /**
   * No range check is made against streamingValueType; for example 150 with PERCENTS is accepted
   * as is.
   */
  public CreateScheduledUploadDTO streamingValue(Integer streamingValue) {
    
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


  public CreateScheduledUploadDTO streamingValueType(StreamingValueTypeEnum streamingValueType) {
    
    this.streamingValueType = streamingValueType;
    return this;
  }

   /**
   * Type of streaming value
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


  /**
   * Held as one string rather than a list, and nothing in this class splits or validates it.
   */
  public CreateScheduledUploadDTO tags(String tags) {
    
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


  public CreateScheduledUploadDTO uploadResultsType(UploadResultsTypeEnum uploadResultsType) {
    
    this.uploadResultsType = uploadResultsType;
    return this;
  }

   /**
   * Get uploadResultsType
   * @return uploadResultsType
  **/
  @Nullable
  @ApiModelProperty("")
  public UploadResultsTypeEnum getUploadResultsType() {
    return uploadResultsType;
  }

  public void setUploadResultsType(UploadResultsTypeEnum uploadResultsType) {
    this.uploadResultsType = uploadResultsType;
  }


  /**
   * Compares all fifteen serialized fields with null-safe Objects.equals; the cached jsonElement
   * is excluded, so two objects parsed from differently formatted JSON with equal values compare
   * equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass never equals an instance
    // of this class, keeping equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CreateScheduledUploadDTO createScheduledUploadDTO = (CreateScheduledUploadDTO) o;
    return Objects.equals(this.campaignDataSourceId, createScheduledUploadDTO.campaignDataSourceId) &&
        Objects.equals(this.cronExpression, createScheduledUploadDTO.cronExpression) &&
        Objects.equals(this.dataOrigin, createScheduledUploadDTO.dataOrigin) &&
        Objects.equals(this.definitionUuid, createScheduledUploadDTO.definitionUuid) &&
        Objects.equals(this.description, createScheduledUploadDTO.description) &&
        Objects.equals(this.fileUuid, createScheduledUploadDTO.fileUuid) &&
        Objects.equals(this.firstSchedulePoint, createScheduledUploadDTO.firstSchedulePoint) &&
        Objects.equals(this.lastSchedulePoint, createScheduledUploadDTO.lastSchedulePoint) &&
        Objects.equals(this.maximumProcessingCount, createScheduledUploadDTO.maximumProcessingCount) &&
        Objects.equals(this.name, createScheduledUploadDTO.name) &&
        Objects.equals(this.slaRequirement, createScheduledUploadDTO.slaRequirement) &&
        Objects.equals(this.streamingValue, createScheduledUploadDTO.streamingValue) &&
        Objects.equals(this.streamingValueType, createScheduledUploadDTO.streamingValueType) &&
        Objects.equals(this.tags, createScheduledUploadDTO.tags) &&
        Objects.equals(this.uploadResultsType, createScheduledUploadDTO.uploadResultsType);
  }

  @Override
  public int hashCode() {
    // Hashes the same fifteen fields used by equals, so objects that are equal always produce the
    // same hash.
    return Objects.hash(campaignDataSourceId, cronExpression, dataOrigin, definitionUuid, description, fileUuid, firstSchedulePoint, lastSchedulePoint, maximumProcessingCount, name, slaRequirement, streamingValue, streamingValueType, tags, uploadResultsType);
  }


  @Override
  public String toString() {
    // Builds a multi-line dump with one indented "name: value" line per field, in the same order
    // as equals.
    StringBuilder sb = new StringBuilder();
    sb.append("class CreateScheduledUploadDTO {\n");
    
    sb.append("    campaignDataSourceId: ").append(toIndentedString(campaignDataSourceId)).append("\n");
    sb.append("    cronExpression: ").append(toIndentedString(cronExpression)).append("\n");
    sb.append("    dataOrigin: ").append(toIndentedString(dataOrigin)).append("\n");
    sb.append("    definitionUuid: ").append(toIndentedString(definitionUuid)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    fileUuid: ").append(toIndentedString(fileUuid)).append("\n");
    sb.append("    firstSchedulePoint: ").append(toIndentedString(firstSchedulePoint)).append("\n");
    sb.append("    lastSchedulePoint: ").append(toIndentedString(lastSchedulePoint)).append("\n");
    sb.append("    maximumProcessingCount: ").append(toIndentedString(maximumProcessingCount)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    // The nested DTO's own toString may span several lines; toIndentedString shifts its
    // continuation lines so they nest under this label.
    sb.append("    slaRequirement: ").append(toIndentedString(slaRequirement)).append("\n");
    sb.append("    streamingValue: ").append(toIndentedString(streamingValue)).append("\n");
    sb.append("    streamingValueType: ").append(toIndentedString(streamingValueType)).append("\n");
    sb.append("    tags: ").append(toIndentedString(tags)).append("\n");
    sb.append("    uploadResultsType: ").append(toIndentedString(uploadResultsType)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null fields print as the literal text null instead of throwing on toString.
    if (o == null) {
      return "null";
    }
    // Inserts four spaces after each newline, for example "a\nb" becomes "a\n    b"; the first
    // line stays unindented because it follows the field label.
    return o.toString().replace("\n", "\n    ");
  }

  
}
