/*
 * Holds the fields of one scheduled upload requirement as a mutable object that Gson reads from
 * and writes to JSON, with every field nullable and starting as null. Each field's JSON key comes
 * from a public constant that the @SerializedName annotation also uses. Two nested enums carry
 * their own Gson adapters, which map wire strings to constants and turn any unrecognized string
 * into UNKNOWN_VALUE_IN_JSON instead of failing. Values are set either through fluent methods that
 * return the same instance for chaining or through plain setters. equals, hashCode and toString
 * all cover the same 26 serialized fields and leave out the transient raw JSON element.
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

/**
 * There is no explicit constructor, so a new instance has every field null until a setter, a
 * fluent method or Gson fills it. The JsonElementAware methods let the raw parsed element travel
 * with the object, kept apart from the typed fields.
 */
public class ScheduledUploadRequirementDetailsDTO implements JsonElementAware {
  /**
   * Each SERIALIZED_NAME constant is the JSON key of the field below it. Because the annotation
   * references the constant, renaming the Java field leaves the wire key unchanged, and other code
   * can use the constant to refer to the same key.
   */
  public static final String SERIALIZED_NAME_CAMPAIGN = "campaign";
  @SerializedName(SERIALIZED_NAME_CAMPAIGN)
  private String campaign;

  /**
   * A boxed Long rather than a primitive long, so a key missing from the JSON leaves null instead
   * of 0, and callers can tell "absent" from "zero".
   */
  public static final String SERIALIZED_NAME_CAMPAIGN_DATA_SOURCE_ID = "campaignDataSourceId";
  @SerializedName(SERIALIZED_NAME_CAMPAIGN_DATA_SOURCE_ID)
  private Long campaignDataSourceId;

  public static final String SERIALIZED_NAME_CRON_EXPRESSION = "cronExpression";
  @SerializedName(SERIALIZED_NAME_CRON_EXPRESSION)
  private String cronExpression;

  /**
   * Boxed Boolean, so there are three states: true, false and null when the key was absent or
   * never set.
   */
  public static final String SERIALIZED_NAME_DATA_ITEM_TRACKING_ENABLED = "dataItemTrackingEnabled";
  @SerializedName(SERIALIZED_NAME_DATA_ITEM_TRACKING_ENABLED)
  private Boolean dataItemTrackingEnabled;

  /**
   * Source of the data: simple file or datasources.
   */
  @JsonAdapter(DataOriginEnum.Adapter.class)
  public enum DataOriginEnum {
    /**
     * Each constant's wire string equals its Java name here, so "EMPTY", "FILE" and "DATA_SOURCE"
     * read and write identically.
     */
    EMPTY("EMPTY"),
    
    FILE("FILE"),
    
    DATA_SOURCE("DATA_SOURCE"),
    
    /**
     * Fallback that fromValue returns for any string no other constant matches. If it is written
     * back out, the adapter emits the literal string "UNKNOWN_VALUE_IN_JSON".
     */
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    /**
     * The exact string used on the wire. fromValue compares against it, and both toString and the
     * adapter's write emit it.
     */
    private String value;

    DataOriginEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    
    /**
     * Returns the wire string rather than name(), so string concatenation and the class's own
     * toString show the JSON form of the value.
     */
    @Override
        public String toString() {
          return String.valueOf(value);
    
    }
    /**
     * Scans values() in declaration order and returns the first constant whose wire string is
     * equal, case-sensitively. For example, "FILE" gives FILE, but "file" or a null argument
     * matches nothing and gives UNKNOWN_VALUE_IN_JSON, because equals on a non-null string returns
     * false for null.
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
        // Writes the constant's wire string as a JSON string, so the output key value matches what
        // read accepts back.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public DataOriginEnum read(final JsonReader jsonReader) throws IOException {
        // JsonReader.nextString accepts both a JSON string and a JSON number token and returns the
        // token's text, so a number would be looked up by its digits.
        String value =  jsonReader.nextString();
        // An unknown value maps to a constant instead of throwing, so a payload holding an origin
        // this client does not know still parses.
        return DataOriginEnum.fromValue(value);
      }
    }
  }

  /**
   * Deserialized through DataOriginEnum.Adapter, so an unrecognized string in the payload ends up
   * as UNKNOWN_VALUE_IN_JSON here rather than null, while a missing key still leaves null.
   */
  public static final String SERIALIZED_NAME_DATA_ORIGIN = "dataOrigin";
  @SerializedName(SERIALIZED_NAME_DATA_ORIGIN)
  private DataOriginEnum dataOrigin;

  public static final String SERIALIZED_NAME_DEFINITION_UUID = "definitionUuid";
  @SerializedName(SERIALIZED_NAME_DEFINITION_UUID)
  private String definitionUuid;

  public static final String SERIALIZED_NAME_DESCRIPTION = "description";
  @SerializedName(SERIALIZED_NAME_DESCRIPTION)
  private String description;

  /**
   * Boxed Boolean, so the getter isFailed can return null; unboxing it directly in a condition
   * would throw a NullPointerException.
   */
  public static final String SERIALIZED_NAME_FAILED = "failed";
  @SerializedName(SERIALIZED_NAME_FAILED)
  private Boolean failed;

  public static final String SERIALIZED_NAME_FILE_NAME = "fileName";
  @SerializedName(SERIALIZED_NAME_FILE_NAME)
  private String fileName;

  public static final String SERIALIZED_NAME_FILE_UUID = "fileUuid";
  @SerializedName(SERIALIZED_NAME_FILE_UUID)
  private String fileUuid;

  public static final String SERIALIZED_NAME_FIRST_SCHEDULE_POINT = "firstSchedulePoint";
  @SerializedName(SERIALIZED_NAME_FIRST_SCHEDULE_POINT)
  private Long firstSchedulePoint;

  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private Long id;

  public static final String SERIALIZED_NAME_LAST_SCHEDULE_POINT = "lastSchedulePoint";
  @SerializedName(SERIALIZED_NAME_LAST_SCHEDULE_POINT)
  private Long lastSchedulePoint;

  public static final String SERIALIZED_NAME_MACHINE_CAMPAIGN_SCHEDULE_ID = "machineCampaignScheduleId";
  @SerializedName(SERIALIZED_NAME_MACHINE_CAMPAIGN_SCHEDULE_ID)
  private Long machineCampaignScheduleId;

  /**
   * Boxed Integer with no range check anywhere in this class, so negative, zero or null values are
   * stored and serialized as given.
   */
  public static final String SERIALIZED_NAME_MAXIMUM_PROCESSING_COUNT = "maximumProcessingCount";
  @SerializedName(SERIALIZED_NAME_MAXIMUM_PROCESSING_COUNT)
  private Integer maximumProcessingCount;

  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  public static final String SERIALIZED_NAME_SLA_REQUIREMENT = "slaRequirement";
  /**
   * A nested DTO that Gson maps with its own annotations; equals, hashCode and toString delegate
   * to that type's own methods.
   */
  @SerializedName(SERIALIZED_NAME_SLA_REQUIREMENT)
  private SlaRequirementDTO slaRequirement;

  public static final String SERIALIZED_NAME_SOURCE = "source";
  @SerializedName(SERIALIZED_NAME_SOURCE)
  private String source;

  public static final String SERIALIZED_NAME_STATUS = "status";
  @SerializedName(SERIALIZED_NAME_STATUS)
  private String status;

  public static final String SERIALIZED_NAME_STREAMING_VALUE = "streamingValue";
  @SerializedName(SERIALIZED_NAME_STREAMING_VALUE)
  private Integer streamingValue;

  /**
   * Streaming value type.
   */
  @JsonAdapter(StreamingValueTypeEnum.Adapter.class)
  public enum StreamingValueTypeEnum {
    /**
     * Unlike the Java name, the wire string is mixed case. fromValue("Percents") gives PERCENTS,
     * while fromValue("PERCENTS") gives UNKNOWN_VALUE_IN_JSON because the comparison is exact.
     */
    PERCENTS("Percents"),
    
    TASKS("Tasks"),
    
    /**
     * Fallback for unmatched strings, following the same pattern as DataOriginEnum.
     */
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
     * Linear scan with exact, case-sensitive string equality. A null or unlisted value, such as
     * "tasks", returns UNKNOWN_VALUE_IN_JSON.
     */
    public static StreamingValueTypeEnum fromValue(String value) {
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
        // Reads the token text, which may come from a string or a number token, and hands it to
        // fromValue, so unknown values never abort parsing.
        String value =  jsonReader.nextString();
        return StreamingValueTypeEnum.fromValue(value);
      }
    }
  }

  /**
   * Read through StreamingValueTypeEnum.Adapter, so a mixed-case value like "Tasks" becomes TASKS,
   * and anything unlisted becomes UNKNOWN_VALUE_IN_JSON.
   */
  public static final String SERIALIZED_NAME_STREAMING_VALUE_TYPE = "streamingValueType";
  @SerializedName(SERIALIZED_NAME_STREAMING_VALUE_TYPE)
  private StreamingValueTypeEnum streamingValueType;

  /**
   * A single String, not a collection; whatever format the payload uses for several tags is kept
   * as one opaque text.
   */
  public static final String SERIALIZED_NAME_TAGS = "tags";
  @SerializedName(SERIALIZED_NAME_TAGS)
  private String tags;

  public static final String SERIALIZED_NAME_UPLOAD_RESULTS_TYPE = "uploadResultsType";
  @SerializedName(SERIALIZED_NAME_UPLOAD_RESULTS_TYPE)
  private String uploadResultsType;

  public static final String SERIALIZED_NAME_USE_DATA_SOURCE = "useDataSource";
  @SerializedName(SERIALIZED_NAME_USE_DATA_SOURCE)
  private Boolean useDataSource;

  public static final String SERIALIZED_NAME_USER = "user";
  @SerializedName(SERIALIZED_NAME_USER)
  private String user;

  public static final String SERIALIZED_NAME_UUID = "uuid";
  @SerializedName(SERIALIZED_NAME_UUID)
  private String uuid;
  /**
   * Marked transient, so Gson skips this field when reading and writing by default. It is also
   * excluded from equals, hashCode and toString, so two objects built from different raw JSON
   * compare equal when their typed fields match.
   */
  private transient JsonElement jsonElement;

  /**
   * Returns the element last stored by setJsonElement, or null if nothing stored one.
   */
  @Override
  public JsonElement getJsonElement() {
    return this.jsonElement;
  }

  /**
   * Stores the given element reference as is; later changes to that element are visible through
   * getJsonElement.
   */
  @Override
  public void setJsonElement(final JsonElement source) {
    this.jsonElement = source;
  }

  /**
   * Fluent setter that assigns the field and returns this instance, allowing chains such as new
   * ScheduledUploadRequirementDetailsDTO().campaign("c").id(5L). Every fluent method below follows
   * the same pattern.
   */
  public ScheduledUploadRequirementDetailsDTO campaign(String campaign) {
    
    
    this.campaign = campaign;
    return this;
  }

   /**
   * Get campaign
   * @return campaign
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public String getCampaign() {
    return campaign;
  }


  /**
   * Plain setter for the same field as the fluent method above. It has no return value and does no
   * validation, and null clears the field.
   */
  public void setCampaign(String campaign) {
    
    
    this.campaign = campaign;
  }




  public ScheduledUploadRequirementDetailsDTO campaignDataSourceId(Long campaignDataSourceId) {
    
    
    this.campaignDataSourceId = campaignDataSourceId;
    return this;
  }

   /**
   * Get campaignDataSourceId
   * @return campaignDataSourceId
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public Long getCampaignDataSourceId() {
    return campaignDataSourceId;
  }


  public void setCampaignDataSourceId(Long campaignDataSourceId) {
    
    
    this.campaignDataSourceId = campaignDataSourceId;
  }




  public ScheduledUploadRequirementDetailsDTO cronExpression(String cronExpression) {
    
    
    this.cronExpression = cronExpression;
    return this;
  }

   /**
   * Get cronExpression
   * @return cronExpression
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public String getCronExpression() {
    return cronExpression;
  }


  public void setCronExpression(String cronExpression) {
    
    
    this.cronExpression = cronExpression;
  }




  public ScheduledUploadRequirementDetailsDTO dataItemTrackingEnabled(Boolean dataItemTrackingEnabled) {
    
    
    this.dataItemTrackingEnabled = dataItemTrackingEnabled;
    return this;
  }

   /**
   * Get dataItemTrackingEnabled
   * @return dataItemTrackingEnabled
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public Boolean isDataItemTrackingEnabled() {
    // Boolean getter named with the "is" prefix even though it returns a boxed Boolean. A caller
    // must handle null before unboxing.
    return dataItemTrackingEnabled;
  }


  public void setDataItemTrackingEnabled(Boolean dataItemTrackingEnabled) {
    
    
    this.dataItemTrackingEnabled = dataItemTrackingEnabled;
  }




  /**
   * Accepts any constant, including UNKNOWN_VALUE_IN_JSON, or null. No check ties this field to
   * fileName, fileUuid or useDataSource.
   */
  public ScheduledUploadRequirementDetailsDTO dataOrigin(DataOriginEnum dataOrigin) {
    
    
    this.dataOrigin = dataOrigin;
    return this;
  }

   /**
   * Source of the data: simple file or datasources.
   * @return dataOrigin
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public DataOriginEnum getDataOrigin() {
    return dataOrigin;
  }


  public void setDataOrigin(DataOriginEnum dataOrigin) {
    
    
    this.dataOrigin = dataOrigin;
  }




  public ScheduledUploadRequirementDetailsDTO definitionUuid(String definitionUuid) {
    
    
    this.definitionUuid = definitionUuid;
    return this;
  }

   /**
   * Get definitionUuid
   * @return definitionUuid
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public String getDefinitionUuid() {
    return definitionUuid;
  }


  public void setDefinitionUuid(String definitionUuid) {
    
    
    this.definitionUuid = definitionUuid;
  }




  public ScheduledUploadRequirementDetailsDTO description(String description) {
    
    
    this.description = description;
    return this;
  }

   /**
   * Get description
   * @return description
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public String getDescription() {
    return description;
  }


  public void setDescription(String description) {
    
    
    this.description = description;
  }




  public ScheduledUploadRequirementDetailsDTO failed(Boolean failed) {
    
    
    this.failed = failed;
    return this;
  }

   /**
   * Get failed
   * @return failed
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public Boolean isFailed() {
    return failed;
  }


  public void setFailed(Boolean failed) {
    
    
    this.failed = failed;
  }




  public ScheduledUploadRequirementDetailsDTO fileName(String fileName) {
    
    
    this.fileName = fileName;
    return this;
  }

   /**
   * Get fileName
   * @return fileName
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public String getFileName() {
    return fileName;
  }


  public void setFileName(String fileName) {
    
    
    this.fileName = fileName;
  }




  public ScheduledUploadRequirementDetailsDTO fileUuid(String fileUuid) {
    
    
    this.fileUuid = fileUuid;
    return this;
  }

   /**
   * Get fileUuid
   * @return fileUuid
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public String getFileUuid() {
    return fileUuid;
  }


  public void setFileUuid(String fileUuid) {
    
    
    this.fileUuid = fileUuid;
  }




  /**
   * Stores the Long as given; nothing here enforces any ordering between firstSchedulePoint and
   * lastSchedulePoint.
   */
  public ScheduledUploadRequirementDetailsDTO firstSchedulePoint(Long firstSchedulePoint) {
    
    
    this.firstSchedulePoint = firstSchedulePoint;
    return this;
  }

   /**
   * Get firstSchedulePoint
   * @return firstSchedulePoint
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public Long getFirstSchedulePoint() {
    return firstSchedulePoint;
  }


  public void setFirstSchedulePoint(Long firstSchedulePoint) {
    
    
    this.firstSchedulePoint = firstSchedulePoint;
  }




  public ScheduledUploadRequirementDetailsDTO id(Long id) {
    
    
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public Long getId() {
    return id;
  }


  public void setId(Long id) {
    
    
    this.id = id;
  }




  public ScheduledUploadRequirementDetailsDTO lastSchedulePoint(Long lastSchedulePoint) {
    
    
    this.lastSchedulePoint = lastSchedulePoint;
    return this;
  }

   /**
   * Get lastSchedulePoint
   * @return lastSchedulePoint
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public Long getLastSchedulePoint() {
    return lastSchedulePoint;
  }


  public void setLastSchedulePoint(Long lastSchedulePoint) {
    
    
    this.lastSchedulePoint = lastSchedulePoint;
  }




  public ScheduledUploadRequirementDetailsDTO machineCampaignScheduleId(Long machineCampaignScheduleId) {
    
    
    this.machineCampaignScheduleId = machineCampaignScheduleId;
    return this;
  }

   /**
   * Get machineCampaignScheduleId
   * @return machineCampaignScheduleId
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public Long getMachineCampaignScheduleId() {
    return machineCampaignScheduleId;
  }


  public void setMachineCampaignScheduleId(Long machineCampaignScheduleId) {
    
    
    this.machineCampaignScheduleId = machineCampaignScheduleId;
  }




  /**
   * Stores the count without bounds checks, so zero, negative values and null all pass through to
   * serialization.
   */
  public ScheduledUploadRequirementDetailsDTO maximumProcessingCount(Integer maximumProcessingCount) {
    
    
    this.maximumProcessingCount = maximumProcessingCount;
    return this;
  }

   /**
   * Get maximumProcessingCount
   * @return maximumProcessingCount
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public Integer getMaximumProcessingCount() {
    return maximumProcessingCount;
  }


  public void setMaximumProcessingCount(Integer maximumProcessingCount) {
    
    
    this.maximumProcessingCount = maximumProcessingCount;
  }




  public ScheduledUploadRequirementDetailsDTO name(String name) {
    
    
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public String getName() {
    return name;
  }


  public void setName(String name) {
    
    
    this.name = name;
  }




  /**
   * Keeps the caller's SlaRequirementDTO reference, so later changes to that object show up in
   * this one and in its equals and hashCode results.
   */
  public ScheduledUploadRequirementDetailsDTO slaRequirement(SlaRequirementDTO slaRequirement) {
    
    
    this.slaRequirement = slaRequirement;
    return this;
  }

   /**
   * Get slaRequirement
   * @return slaRequirement
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public SlaRequirementDTO getSlaRequirement() {
    return slaRequirement;
  }


  public void setSlaRequirement(SlaRequirementDTO slaRequirement) {
    
    
    this.slaRequirement = slaRequirement;
  }




  public ScheduledUploadRequirementDetailsDTO source(String source) {
    
    
    this.source = source;
    return this;
  }

   /**
   * Get source
   * @return source
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public String getSource() {
    return source;
  }


  public void setSource(String source) {
    
    
    this.source = source;
  }




  public ScheduledUploadRequirementDetailsDTO status(String status) {
    
    
    this.status = status;
    return this;
  }

   /**
   * Get status
   * @return status
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public String getStatus() {
    return status;
  }


  public void setStatus(String status) {
    
    
    this.status = status;
  }




  /**
   * Stored on its own, with no check against streamingValueType; for example, a value of 150 is
   * kept whatever type is set.
   */
  public ScheduledUploadRequirementDetailsDTO streamingValue(Integer streamingValue) {
    
    
    this.streamingValue = streamingValue;
    return this;
  }

   /**
   * Get streamingValue
   * @return streamingValue
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public Integer getStreamingValue() {
    return streamingValue;
  }


  public void setStreamingValue(Integer streamingValue) {
    
    
    this.streamingValue = streamingValue;
  }




  /**
   * Accepts any StreamingValueTypeEnum, including UNKNOWN_VALUE_IN_JSON, which would then be
   * written out as that literal string.
   */
  public ScheduledUploadRequirementDetailsDTO streamingValueType(StreamingValueTypeEnum streamingValueType) {
    
    
    this.streamingValueType = streamingValueType;
    return this;
  }

   /**
   * Streaming value type.
   * @return streamingValueType
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public StreamingValueTypeEnum getStreamingValueType() {
    return streamingValueType;
  }


  public void setStreamingValueType(StreamingValueTypeEnum streamingValueType) {
    
    
    this.streamingValueType = streamingValueType;
  }




  public ScheduledUploadRequirementDetailsDTO tags(String tags) {
    
    
    this.tags = tags;
    return this;
  }

   /**
   * Get tags
   * @return tags
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public String getTags() {
    return tags;
  }


  public void setTags(String tags) {
    
    
    this.tags = tags;
  }




  public ScheduledUploadRequirementDetailsDTO uploadResultsType(String uploadResultsType) {
    
    
    this.uploadResultsType = uploadResultsType;
    return this;
  }

   /**
   * Get uploadResultsType
   * @return uploadResultsType
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public String getUploadResultsType() {
    return uploadResultsType;
  }


  public void setUploadResultsType(String uploadResultsType) {
    
    
    this.uploadResultsType = uploadResultsType;
  }




  public ScheduledUploadRequirementDetailsDTO useDataSource(Boolean useDataSource) {
    
    
    this.useDataSource = useDataSource;
    return this;
  }

   /**
   * Get useDataSource
   * @return useDataSource
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public Boolean isUseDataSource() {
    // Boxed return that may be null when the key was absent, so callers must check it before
    // treating the value as a flag.
    return useDataSource;
  }


  public void setUseDataSource(Boolean useDataSource) {
    
    
    this.useDataSource = useDataSource;
  }




  public ScheduledUploadRequirementDetailsDTO user(String user) {
    
    
    this.user = user;
    return this;
  }

   /**
   * Get user
   * @return user
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public String getUser() {
    return user;
  }


  public void setUser(String user) {
    
    
    this.user = user;
  }




  /**
   * Last fluent setter; like the others it returns this so it can end a chain.
   */
  public ScheduledUploadRequirementDetailsDTO uuid(String uuid) {
    
    
    this.uuid = uuid;
    return this;
  }

   /**
   * Get uuid
   * @return uuid
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")

  public String getUuid() {
    return uuid;
  }


  public void setUuid(String uuid) {
    
    
    this.uuid = uuid;
  }





  /**
   * Requires the exact same runtime class via getClass, so an instance of a subclass never equals
   * an instance of this class, even when every field matches.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ScheduledUploadRequirementDetailsDTO scheduledUploadRequirementDetailsDTO = (ScheduledUploadRequirementDetailsDTO) o;
    // Compares all 26 serialized fields with Objects.equals, which treats two nulls as equal and a
    // null against a non-null as unequal. The enum fields compare by identity, and slaRequirement
    // uses its own equals.
    return Objects.equals(this.campaign, scheduledUploadRequirementDetailsDTO.campaign) &&
        Objects.equals(this.campaignDataSourceId, scheduledUploadRequirementDetailsDTO.campaignDataSourceId) &&
        Objects.equals(this.cronExpression, scheduledUploadRequirementDetailsDTO.cronExpression) &&
        Objects.equals(this.dataItemTrackingEnabled, scheduledUploadRequirementDetailsDTO.dataItemTrackingEnabled) &&
        Objects.equals(this.dataOrigin, scheduledUploadRequirementDetailsDTO.dataOrigin) &&
        Objects.equals(this.definitionUuid, scheduledUploadRequirementDetailsDTO.definitionUuid) &&
        Objects.equals(this.description, scheduledUploadRequirementDetailsDTO.description) &&
        Objects.equals(this.failed, scheduledUploadRequirementDetailsDTO.failed) &&
        Objects.equals(this.fileName, scheduledUploadRequirementDetailsDTO.fileName) &&
        Objects.equals(this.fileUuid, scheduledUploadRequirementDetailsDTO.fileUuid) &&
        Objects.equals(this.firstSchedulePoint, scheduledUploadRequirementDetailsDTO.firstSchedulePoint) &&
        Objects.equals(this.id, scheduledUploadRequirementDetailsDTO.id) &&
        Objects.equals(this.lastSchedulePoint, scheduledUploadRequirementDetailsDTO.lastSchedulePoint) &&
        Objects.equals(this.machineCampaignScheduleId, scheduledUploadRequirementDetailsDTO.machineCampaignScheduleId) &&
        Objects.equals(this.maximumProcessingCount, scheduledUploadRequirementDetailsDTO.maximumProcessingCount) &&
        Objects.equals(this.name, scheduledUploadRequirementDetailsDTO.name) &&
        Objects.equals(this.slaRequirement, scheduledUploadRequirementDetailsDTO.slaRequirement) &&
        Objects.equals(this.source, scheduledUploadRequirementDetailsDTO.source) &&
        Objects.equals(this.status, scheduledUploadRequirementDetailsDTO.status) &&
        Objects.equals(this.streamingValue, scheduledUploadRequirementDetailsDTO.streamingValue) &&
        Objects.equals(this.streamingValueType, scheduledUploadRequirementDetailsDTO.streamingValueType) &&
        Objects.equals(this.tags, scheduledUploadRequirementDetailsDTO.tags) &&
        Objects.equals(this.uploadResultsType, scheduledUploadRequirementDetailsDTO.uploadResultsType) &&
        Objects.equals(this.useDataSource, scheduledUploadRequirementDetailsDTO.useDataSource) &&
        Objects.equals(this.user, scheduledUploadRequirementDetailsDTO.user) &&
        Objects.equals(this.uuid, scheduledUploadRequirementDetailsDTO.uuid);
  }

  @Override
  public int hashCode() {
    // Hashes the same 26 fields that equals compares, so equal objects produce equal hashes.
    // Because every field is mutable, changing one after the object is placed in a HashSet or used
    // as a HashMap key changes its hash and can make it unfindable.
    return Objects.hash(campaign, campaignDataSourceId, cronExpression, dataItemTrackingEnabled, dataOrigin, definitionUuid, description, failed, fileName, fileUuid, firstSchedulePoint, id, lastSchedulePoint, machineCampaignScheduleId, maximumProcessingCount, name, slaRequirement, source, status, streamingValue, streamingValueType, tags, uploadResultsType, useDataSource, user, uuid);
  }


  @Override
  public String toString() {
    // Builds a multi-line text with one "name: value" line per field, each indented by four
    // spaces, between a class header line and a closing brace.
    StringBuilder sb = new StringBuilder();
    sb.append("class ScheduledUploadRequirementDetailsDTO {\n");
    sb.append("    campaign: ").append(toIndentedString(campaign)).append("\n");
    sb.append("    campaignDataSourceId: ").append(toIndentedString(campaignDataSourceId)).append("\n");
    sb.append("    cronExpression: ").append(toIndentedString(cronExpression)).append("\n");
    sb.append("    dataItemTrackingEnabled: ").append(toIndentedString(dataItemTrackingEnabled)).append("\n");
    // The enum field prints its wire string through the enum's own toString, for example
    // "Percents" rather than PERCENTS for the streaming type.
    sb.append("    dataOrigin: ").append(toIndentedString(dataOrigin)).append("\n");
    sb.append("    definitionUuid: ").append(toIndentedString(definitionUuid)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    failed: ").append(toIndentedString(failed)).append("\n");
    sb.append("    fileName: ").append(toIndentedString(fileName)).append("\n");
    sb.append("    fileUuid: ").append(toIndentedString(fileUuid)).append("\n");
    sb.append("    firstSchedulePoint: ").append(toIndentedString(firstSchedulePoint)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    lastSchedulePoint: ").append(toIndentedString(lastSchedulePoint)).append("\n");
    sb.append("    machineCampaignScheduleId: ").append(toIndentedString(machineCampaignScheduleId)).append("\n");
    sb.append("    maximumProcessingCount: ").append(toIndentedString(maximumProcessingCount)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    // The nested DTO's multi-line toString output passes through toIndentedString, so its inner
    // lines shift right under this field's label.
    sb.append("    slaRequirement: ").append(toIndentedString(slaRequirement)).append("\n");
    sb.append("    source: ").append(toIndentedString(source)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    streamingValue: ").append(toIndentedString(streamingValue)).append("\n");
    sb.append("    streamingValueType: ").append(toIndentedString(streamingValueType)).append("\n");
    sb.append("    tags: ").append(toIndentedString(tags)).append("\n");
    sb.append("    uploadResultsType: ").append(toIndentedString(uploadResultsType)).append("\n");
    sb.append("    useDataSource: ").append(toIndentedString(useDataSource)).append("\n");
    sb.append("    user: ").append(toIndentedString(user)).append("\n");
    sb.append("    uuid: ").append(toIndentedString(uuid)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null fields print as the word null rather than causing a NullPointerException from calling
    // toString.
    if (o == null) {
      return "null";
    }
    // Inserts four spaces after every line break so nested output lines up; for example, "A {\n
    // x: 1\n}" becomes "A {\n      x: 1\n    }", while the first line stays unindented because it
    // follows the label on the same line.
    return o.toString().replace("\n", "\n    ");
  }


}
