/*
 * Holds one instance record that Gson reads from and writes to JSON, with each field tied to a
 * JSON key through its @SerializedName constant. Three nested enums decode their string values
 * through their own TypeAdapters, which map any string they don't list to UNKNOWN_VALUE_IN_JSON
 * instead of failing the parse. Callers fill the object either with chained builder methods that
 * return this or with void setters, and the list fields start null until an add...Item method
 * creates them. A transient jsonElement field holds a raw JSON view that the JsonElementAware
 * default getPropertyAsString reads. equals and hashCode cover the same 25 mapped fields but not
 * jsonElement, and toString prints those fields one per line with nested values indented.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Every mapped field is a boxed type or a reference, so a key missing from the JSON leaves its
 * field null rather than zero or false.
 */
public class InstanceDTO implements JsonElementAware{
  /**
   * Each SERIALIZED_NAME_ constant is the JSON key for the field right after it. Renaming the Java
   * field leaves the wire name unchanged, but editing the constant changes it. Because the
   * constant is public, the same key string can also be passed to getPropertyAsString to read the
   * raw value.
   */
  public static final String SERIALIZED_NAME_AUTHOR = "author";
  @SerializedName(SERIALIZED_NAME_AUTHOR)
  private String author;

  public static final String SERIALIZED_NAME_BASE_U_U_I_D = "baseUUID";
  @SerializedName(SERIALIZED_NAME_BASE_U_U_I_D)
  private String baseUUID;

  public static final String SERIALIZED_NAME_BOT_CONFIG = "botConfig";
  @SerializedName(SERIALIZED_NAME_BOT_CONFIG)
  private BotConfigDTO botConfig;

  /**
   * Gets or Sets businessProcessStatus
   */
  @JsonAdapter(BusinessProcessStatusEnum.Adapter.class)
  public enum BusinessProcessStatusEnum {
    /**
     * This enum and StatusEnum share DRAFT, PAUSE, PROCESSING, COMPLETED and DELETED, but they are
     * separate types, so a constant of one can't be assigned to a field of the other.
     */
    DRAFT("DRAFT"),
    
    PAUSE("PAUSE"),
    
    PROCESSING("PROCESSING"),
    
    COMPLETED("COMPLETED"),
    
    DELETED("DELETED"),
    /**
     * Fallback that fromValue returns for any string not listed above, including null and case
     * variants: "draft" and "ARCHIVED" both end up here. Writing this constant back out emits the
     * literal "UNKNOWN_VALUE_IN_JSON", so the string the server sent is lost on a round trip.
     */
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    /**
     * The exact text used in JSON; fromValue compares it case-sensitively with equals.
     */
    private String value;

    BusinessProcessStatusEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      // Returns the JSON text rather than the constant name, so toIndentedString prints the same
      // text the adapter writes.
      return String.valueOf(value);
    }

    /**
     * Scans values() in declaration order. Every value string is distinct, so the first match is
     * the only match. Calling b.value.equals(value) means a null argument matches nothing and
     * yields UNKNOWN_VALUE_IN_JSON instead of throwing.
     */
    public static BusinessProcessStatusEnum fromValue(String value) {
      for (BusinessProcessStatusEnum b : BusinessProcessStatusEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<BusinessProcessStatusEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final BusinessProcessStatusEnum enumeration) throws IOException {
        // Writes getValue() as a JSON string, so a known constant is written back as the same text
        // it was read from.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public BusinessProcessStatusEnum read(final JsonReader jsonReader) throws IOException {
        // Reads the token as a string and hands it to fromValue, so an unrecognised status never
        // raises a parse error. A number token is also accepted by nextString and then falls
        // through to UNKNOWN_VALUE_IN_JSON.
        String value =  jsonReader.nextString();
        return BusinessProcessStatusEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_BUSINESS_PROCESS_STATUS = "businessProcessStatus";
  @SerializedName(SERIALIZED_NAME_BUSINESS_PROCESS_STATUS)
  private BusinessProcessStatusEnum businessProcessStatus;

  public static final String SERIALIZED_NAME_CHILDREN = "children";
  /**
   * Starts null, not empty: a response without the children key leaves it null, and
   * addChildrenItem creates the list only when it is first needed.
   */
  @SerializedName(SERIALIZED_NAME_CHILDREN)
  private List<IInstanceDTO> children = null;

  public static final String SERIALIZED_NAME_COMPETED_SUBMISSIONS = "competedSubmissions";
  /**
   * The key is spelled competedSubmissions, and the payload must use that same spelling for the
   * field to be filled.
   */
  @SerializedName(SERIALIZED_NAME_COMPETED_SUBMISSIONS)
  private Integer competedSubmissions;

  public static final String SERIALIZED_NAME_DEFINITION_TITLE = "definitionTitle";
  @SerializedName(SERIALIZED_NAME_DEFINITION_TITLE)
  private String definitionTitle;

  public static final String SERIALIZED_NAME_DEFINITION_U_U_I_D = "definitionUUID";
  @SerializedName(SERIALIZED_NAME_DEFINITION_U_U_I_D)
  private String definitionUUID;

  public static final String SERIALIZED_NAME_END_DATE = "endDate";
  @SerializedName(SERIALIZED_NAME_END_DATE)
  private Long endDate;

  public static final String SERIALIZED_NAME_ERRORS = "errors";
  @SerializedName(SERIALIZED_NAME_ERRORS)
  private Boolean errors;

  /**
   * Gets or Sets executingType
   */
  @JsonAdapter(ExecutingTypeEnum.Adapter.class)
  public enum ExecutingTypeEnum {
    /**
     * Uses the same lookup and fallback scheme as BusinessProcessStatusEnum: fromValue maps
     * unlisted strings, null included, to UNKNOWN_VALUE_IN_JSON.
     */
    HUMAN("HUMAN"),
    
    MACHINE("MACHINE"),
    
    COMPOSITE("COMPOSITE"),
    
    TRIGGER("TRIGGER"),
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    ExecutingTypeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    public static ExecutingTypeEnum fromValue(String value) {
      for (ExecutingTypeEnum b : ExecutingTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<ExecutingTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final ExecutingTypeEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public ExecutingTypeEnum read(final JsonReader jsonReader) throws IOException {
        // Same non-failing read path: any string token becomes a constant, and an unknown one
        // becomes the fallback.
        String value =  jsonReader.nextString();
        return ExecutingTypeEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_EXECUTING_TYPE = "executingType";
  @SerializedName(SERIALIZED_NAME_EXECUTING_TYPE)
  private ExecutingTypeEnum executingType;

  public static final String SERIALIZED_NAME_EXPIRED = "expired";
  @SerializedName(SERIALIZED_NAME_EXPIRED)
  private Boolean expired;

  public static final String SERIALIZED_NAME_HAS_SNAPSHOT = "hasSnapshot";
  @SerializedName(SERIALIZED_NAME_HAS_SNAPSHOT)
  private Boolean hasSnapshot;

  public static final String SERIALIZED_NAME_HAS_UPLOAD_DATA = "hasUploadData";
  @SerializedName(SERIALIZED_NAME_HAS_UPLOAD_DATA)
  private Boolean hasUploadData;

  public static final String SERIALIZED_NAME_INSTANCE_TAGS = "instanceTags";
  @SerializedName(SERIALIZED_NAME_INSTANCE_TAGS)
  private List<InstanceTagDTO> instanceTags = null;

  public static final String SERIALIZED_NAME_REACHED_FINAL_STEP = "reachedFinalStep";
  @SerializedName(SERIALIZED_NAME_REACHED_FINAL_STEP)
  private Boolean reachedFinalStep;

  public static final String SERIALIZED_NAME_RECORDS_COUNT = "recordsCount";
  @SerializedName(SERIALIZED_NAME_RECORDS_COUNT)
  private Long recordsCount;

  public static final String SERIALIZED_NAME_SCHEDULER = "scheduler";
  @SerializedName(SERIALIZED_NAME_SCHEDULER)
  private ScheduledUploadRequirementBaseDTO scheduler;

  public static final String SERIALIZED_NAME_START_DATE = "startDate";
  @SerializedName(SERIALIZED_NAME_START_DATE)
  private Long startDate;

  /**
   * Gets or Sets status
   */
  @JsonAdapter(StatusEnum.Adapter.class)
  public enum StatusEnum {
    /**
     * Holds a wider set of states than BusinessProcessStatusEnum, adding RESUMING, DELETING,
     * PAUSING and MACHINE_PROCESSING. The status and businessProcessStatus fields are decoded
     * independently, and nothing here keeps them consistent with each other.
     */
    DRAFT("DRAFT"),
    
    PAUSE("PAUSE"),
    
    COMPLETED("COMPLETED"),
    
    RESUMING("RESUMING"),
    
    PROCESSING("PROCESSING"),
    
    DELETING("DELETING"),
    
    PAUSING("PAUSING"),
    
    DELETED("DELETED"),
    
    MACHINE_PROCESSING("MACHINE_PROCESSING"),
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    StatusEnum(String value) {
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
     * Example: "PAUSING" matches the seventh constant and returns PAUSING, while "PAUSED" matches
     * none and returns UNKNOWN_VALUE_IN_JSON.
     */
    public static StatusEnum fromValue(String value) {
      for (StatusEnum b : StatusEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<StatusEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final StatusEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public StatusEnum read(final JsonReader jsonReader) throws IOException {
        String value =  jsonReader.nextString();
        return StatusEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_STATUS = "status";
  @SerializedName(SERIALIZED_NAME_STATUS)
  private StatusEnum status;

  public static final String SERIALIZED_NAME_SUBMISSION_SIZE = "submissionSize";
  @SerializedName(SERIALIZED_NAME_SUBMISSION_SIZE)
  private Integer submissionSize;

  public static final String SERIALIZED_NAME_TITLE = "title";
  @SerializedName(SERIALIZED_NAME_TITLE)
  private String title;

  public static final String SERIALIZED_NAME_UUID = "uuid";
  @SerializedName(SERIALIZED_NAME_UUID)
  private String uuid;

  public static final String SERIALIZED_NAME_WORKER_COUNT = "workerCount";
  @SerializedName(SERIALIZED_NAME_WORKER_COUNT)
  private Long workerCount;

  public static final String SERIALIZED_NAME_WORKSPACE_ENABLED = "workspaceEnabled";
  @SerializedName(SERIALIZED_NAME_WORKSPACE_ENABLED)
  private Boolean workspaceEnabled;
  
  /**
   * Raw JSON view for JsonElementAware. It is transient, so under Gson's default settings it is
   * neither written nor filled and stays null after deserialization until setJsonElement is
   * called. Because it is left out of equals, hashCode and toString, two objects with different
   * raw views can still be equal.
   */
  private transient JsonElement jsonElement;
    
  /**
   * Gets JSON view of this object.
   * @return the JSON view.
   */
  public JsonElement getJsonElement() {
      // Returns the stored reference as is. getPropertyAsString reads keys from it and returns
      // empty when it is null, is not a JSON object or lacks the key.
      return jsonElement;
  }
  
  /**
   * Sets JSON representation to this object.
   * @param source JSON element to set.
   */
  public void setJsonElement(JsonElement source) {
      // Replaces only the raw view. The typed fields are not re-read from source, so the two can
      // drift apart if either one changes afterwards.
      jsonElement = source;
  }

  /**
   * Fluent counterpart of setAuthor: it assigns the value and returns this so calls can be
   * chained, as in new InstanceDTO().author(a).title(t). Every field below follows the same
   * builder, getter and setter pattern.
   */
  public InstanceDTO author(String author) {
    this.author = author;
    return this;
  }

   /**
   * Get author
   * @return author
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public InstanceDTO baseUUID(String baseUUID) {
    this.baseUUID = baseUUID;
    return this;
  }

   /**
   * Get baseUUID
   * @return baseUUID
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getBaseUUID() {
    return baseUUID;
  }

  public void setBaseUUID(String baseUUID) {
    this.baseUUID = baseUUID;
  }

  public InstanceDTO botConfig(BotConfigDTO botConfig) {
    this.botConfig = botConfig;
    return this;
  }

   /**
   * Get botConfig
   * @return botConfig
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public BotConfigDTO getBotConfig() {
    return botConfig;
  }

  public void setBotConfig(BotConfigDTO botConfig) {
    this.botConfig = botConfig;
  }

  public InstanceDTO businessProcessStatus(BusinessProcessStatusEnum businessProcessStatus) {
    this.businessProcessStatus = businessProcessStatus;
    return this;
  }

   /**
   * Get businessProcessStatus
   * @return businessProcessStatus
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public BusinessProcessStatusEnum getBusinessProcessStatus() {
    return businessProcessStatus;
  }

  public void setBusinessProcessStatus(BusinessProcessStatusEnum businessProcessStatus) {
    this.businessProcessStatus = businessProcessStatus;
  }

  /**
   * Stores the caller's list itself, not a copy. Later changes to that list show through
   * getChildren, and a following addChildrenItem adds to the caller's list, which fails if that
   * list is unmodifiable.
   */
  public InstanceDTO children(List<IInstanceDTO> children) {
    this.children = children;
    return this;
  }

  public InstanceDTO addChildrenItem(IInstanceDTO childrenItem) {
    // Creates the ArrayList on the first add only. An object with no children therefore keeps a
    // null list, which Gson's default settings leave out of the output rather than writing an
    // empty array.
    if (this.children == null) {
      this.children = new ArrayList<>();
    }
    this.children.add(childrenItem);
    return this;
  }

   /**
   * Get children
   * @return children
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public List<IInstanceDTO> getChildren() {
    // May return null when no children were set or read, so callers must check before iterating.
    return children;
  }

  public void setChildren(List<IInstanceDTO> children) {
    this.children = children;
  }

  public InstanceDTO competedSubmissions(Integer competedSubmissions) {
    this.competedSubmissions = competedSubmissions;
    return this;
  }

   /**
   * Get competedSubmissions
   * @return competedSubmissions
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Integer getCompetedSubmissions() {
    return competedSubmissions;
  }

  public void setCompetedSubmissions(Integer competedSubmissions) {
    this.competedSubmissions = competedSubmissions;
  }

  public InstanceDTO definitionTitle(String definitionTitle) {
    this.definitionTitle = definitionTitle;
    return this;
  }

   /**
   * Get definitionTitle
   * @return definitionTitle
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getDefinitionTitle() {
    return definitionTitle;
  }

  public void setDefinitionTitle(String definitionTitle) {
    this.definitionTitle = definitionTitle;
  }

  public InstanceDTO definitionUUID(String definitionUUID) {
    this.definitionUUID = definitionUUID;
    return this;
  }

   /**
   * Get definitionUUID
   * @return definitionUUID
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getDefinitionUUID() {
    return definitionUUID;
  }

  public void setDefinitionUUID(String definitionUUID) {
    this.definitionUUID = definitionUUID;
  }

  public InstanceDTO endDate(Long endDate) {
    this.endDate = endDate;
    return this;
  }

   /**
   * Get endDate
   * @return endDate
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Long getEndDate() {
    // Boxed Long: unboxing a missing endDate into a primitive long throws NullPointerException.
    return endDate;
  }

  public void setEndDate(Long endDate) {
    this.endDate = endDate;
  }

  public InstanceDTO errors(Boolean errors) {
    this.errors = errors;
    return this;
  }

   /**
   * Get errors
   * @return errors
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Boolean isErrors() {
    // Boolean getters use the is prefix but return a boxed Boolean that is null when the key was
    // absent. Test it with Boolean.TRUE.equals(...) rather than unboxing it.
    return errors;
  }

  public void setErrors(Boolean errors) {
    this.errors = errors;
  }

  public InstanceDTO executingType(ExecutingTypeEnum executingType) {
    this.executingType = executingType;
    return this;
  }

   /**
   * Get executingType
   * @return executingType
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public ExecutingTypeEnum getExecutingType() {
    return executingType;
  }

  public void setExecutingType(ExecutingTypeEnum executingType) {
    this.executingType = executingType;
  }

  public InstanceDTO expired(Boolean expired) {
    this.expired = expired;
    return this;
  }

   /**
   * Get expired
   * @return expired
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Boolean isExpired() {
    return expired;
  }

  public void setExpired(Boolean expired) {
    this.expired = expired;
  }

  public InstanceDTO hasSnapshot(Boolean hasSnapshot) {
    this.hasSnapshot = hasSnapshot;
    return this;
  }

   /**
   * Get hasSnapshot
   * @return hasSnapshot
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Boolean isHasSnapshot() {
    return hasSnapshot;
  }

  public void setHasSnapshot(Boolean hasSnapshot) {
    this.hasSnapshot = hasSnapshot;
  }

  public InstanceDTO hasUploadData(Boolean hasUploadData) {
    this.hasUploadData = hasUploadData;
    return this;
  }

   /**
   * Get hasUploadData
   * @return hasUploadData
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Boolean isHasUploadData() {
    return hasUploadData;
  }

  public void setHasUploadData(Boolean hasUploadData) {
    this.hasUploadData = hasUploadData;
  }

  public InstanceDTO instanceTags(List<InstanceTagDTO> instanceTags) {
    this.instanceTags = instanceTags;
    return this;
  }

  public InstanceDTO addInstanceTagsItem(InstanceTagDTO instanceTagsItem) {
    // Same lazy creation as addChildrenItem, applied to the tags list.
    if (this.instanceTags == null) {
      this.instanceTags = new ArrayList<>();
    }
    this.instanceTags.add(instanceTagsItem);
    return this;
  }

   /**
   * Get instanceTags
   * @return instanceTags
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public List<InstanceTagDTO> getInstanceTags() {
    return instanceTags;
  }

  public void setInstanceTags(List<InstanceTagDTO> instanceTags) {
    this.instanceTags = instanceTags;
  }

  public InstanceDTO reachedFinalStep(Boolean reachedFinalStep) {
    this.reachedFinalStep = reachedFinalStep;
    return this;
  }

   /**
   * Get reachedFinalStep
   * @return reachedFinalStep
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Boolean isReachedFinalStep() {
    return reachedFinalStep;
  }

  public void setReachedFinalStep(Boolean reachedFinalStep) {
    this.reachedFinalStep = reachedFinalStep;
  }

  public InstanceDTO recordsCount(Long recordsCount) {
    this.recordsCount = recordsCount;
    return this;
  }

   /**
   * Get recordsCount
   * @return recordsCount
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Long getRecordsCount() {
    return recordsCount;
  }

  public void setRecordsCount(Long recordsCount) {
    this.recordsCount = recordsCount;
  }

  public InstanceDTO scheduler(ScheduledUploadRequirementBaseDTO scheduler) {
    this.scheduler = scheduler;
    return this;
  }

   /**
   * Get scheduler
   * @return scheduler
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public ScheduledUploadRequirementBaseDTO getScheduler() {
    return scheduler;
  }

  public void setScheduler(ScheduledUploadRequirementBaseDTO scheduler) {
    this.scheduler = scheduler;
  }

  public InstanceDTO startDate(Long startDate) {
    this.startDate = startDate;
    return this;
  }

   /**
   * Get startDate
   * @return startDate
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Long getStartDate() {
    return startDate;
  }

  public void setStartDate(Long startDate) {
    this.startDate = startDate;
  }

  public InstanceDTO status(StatusEnum status) {
    this.status = status;
    return this;
  }

   /**
   * Get status
   * @return status
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public StatusEnum getStatus() {
    return status;
  }

  public void setStatus(StatusEnum status) {
    this.status = status;
  }

  public InstanceDTO submissionSize(Integer submissionSize) {
    this.submissionSize = submissionSize;
    return this;
  }

   /**
   * Get submissionSize
   * @return submissionSize
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Integer getSubmissionSize() {
    return submissionSize;
  }

  public void setSubmissionSize(Integer submissionSize) {
    this.submissionSize = submissionSize;
  }

  public InstanceDTO title(String title) {
    this.title = title;
    return this;
  }

   /**
   * Get title
   * @return title
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public InstanceDTO uuid(String uuid) {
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

  public InstanceDTO workerCount(Long workerCount) {
    this.workerCount = workerCount;
    return this;
  }

   /**
   * Get workerCount
   * @return workerCount
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Long getWorkerCount() {
    return workerCount;
  }

  public void setWorkerCount(Long workerCount) {
    this.workerCount = workerCount;
  }

  public InstanceDTO workspaceEnabled(Boolean workspaceEnabled) {
    this.workspaceEnabled = workspaceEnabled;
    return this;
  }

   /**
   * Get workspaceEnabled
   * @return workspaceEnabled
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Boolean isWorkspaceEnabled() {
    return workspaceEnabled;
  }

  public void setWorkspaceEnabled(Boolean workspaceEnabled) {
    this.workspaceEnabled = workspaceEnabled;
  }


  /**
   * Compares all 25 mapped fields with Objects.equals, which treats two nulls as equal.
   * jsonElement is not compared.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass() rather than instanceof, so an instance of a subclass is never equal to a
    // plain InstanceDTO, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InstanceDTO instanceDTO = (InstanceDTO) o;
    // Lists are compared element by element through List.equals, so the order of children matters
    // and a null list differs from an empty one.
    return Objects.equals(this.author, instanceDTO.author) &&
        Objects.equals(this.baseUUID, instanceDTO.baseUUID) &&
        Objects.equals(this.botConfig, instanceDTO.botConfig) &&
        Objects.equals(this.businessProcessStatus, instanceDTO.businessProcessStatus) &&
        Objects.equals(this.children, instanceDTO.children) &&
        Objects.equals(this.competedSubmissions, instanceDTO.competedSubmissions) &&
        Objects.equals(this.definitionTitle, instanceDTO.definitionTitle) &&
        Objects.equals(this.definitionUUID, instanceDTO.definitionUUID) &&
        Objects.equals(this.endDate, instanceDTO.endDate) &&
        Objects.equals(this.errors, instanceDTO.errors) &&
        Objects.equals(this.executingType, instanceDTO.executingType) &&
        Objects.equals(this.expired, instanceDTO.expired) &&
        Objects.equals(this.hasSnapshot, instanceDTO.hasSnapshot) &&
        Objects.equals(this.hasUploadData, instanceDTO.hasUploadData) &&
        Objects.equals(this.instanceTags, instanceDTO.instanceTags) &&
        Objects.equals(this.reachedFinalStep, instanceDTO.reachedFinalStep) &&
        Objects.equals(this.recordsCount, instanceDTO.recordsCount) &&
        Objects.equals(this.scheduler, instanceDTO.scheduler) &&
        Objects.equals(this.startDate, instanceDTO.startDate) &&
        Objects.equals(this.status, instanceDTO.status) &&
        Objects.equals(this.submissionSize, instanceDTO.submissionSize) &&
        Objects.equals(this.title, instanceDTO.title) &&
        Objects.equals(this.uuid, instanceDTO.uuid) &&
        Objects.equals(this.workerCount, instanceDTO.workerCount) &&
        Objects.equals(this.workspaceEnabled, instanceDTO.workspaceEnabled);
  }

  @Override
  public int hashCode() {
    // Hashes the same 25 fields that equals compares, so equal objects get equal hash codes.
    // Changing a field after using the object as a HashMap key or HashSet element leaves it in the
    // wrong bucket.
    return Objects.hash(author, baseUUID, botConfig, businessProcessStatus, children, competedSubmissions, definitionTitle, definitionUUID, endDate, errors, executingType, expired, hasSnapshot, hasUploadData, instanceTags, reachedFinalStep, recordsCount, scheduler, startDate, status, submissionSize, title, uuid, workerCount, workspaceEnabled);
  }

  @Override
  public String toString() {
    // Builds a multi-line dump with one field per line. Each value passes through
    // toIndentedString, so nested DTOs and lists print as indented blocks, and null fields print
    // as the text null.
    StringBuilder sb = new StringBuilder();
    sb.append("class InstanceDTO {\n");
    sb.append("    author: ").append(toIndentedString(author)).append("\n");
    sb.append("    baseUUID: ").append(toIndentedString(baseUUID)).append("\n");
    sb.append("    botConfig: ").append(toIndentedString(botConfig)).append("\n");
    sb.append("    businessProcessStatus: ").append(toIndentedString(businessProcessStatus)).append("\n");
    sb.append("    children: ").append(toIndentedString(children)).append("\n");
    sb.append("    competedSubmissions: ").append(toIndentedString(competedSubmissions)).append("\n");
    sb.append("    definitionTitle: ").append(toIndentedString(definitionTitle)).append("\n");
    sb.append("    definitionUUID: ").append(toIndentedString(definitionUUID)).append("\n");
    sb.append("    endDate: ").append(toIndentedString(endDate)).append("\n");
    sb.append("    errors: ").append(toIndentedString(errors)).append("\n");
    sb.append("    executingType: ").append(toIndentedString(executingType)).append("\n");
    sb.append("    expired: ").append(toIndentedString(expired)).append("\n");
    sb.append("    hasSnapshot: ").append(toIndentedString(hasSnapshot)).append("\n");
    sb.append("    hasUploadData: ").append(toIndentedString(hasUploadData)).append("\n");
    sb.append("    instanceTags: ").append(toIndentedString(instanceTags)).append("\n");
    sb.append("    reachedFinalStep: ").append(toIndentedString(reachedFinalStep)).append("\n");
    sb.append("    recordsCount: ").append(toIndentedString(recordsCount)).append("\n");
    sb.append("    scheduler: ").append(toIndentedString(scheduler)).append("\n");
    sb.append("    startDate: ").append(toIndentedString(startDate)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    submissionSize: ").append(toIndentedString(submissionSize)).append("\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    uuid: ").append(toIndentedString(uuid)).append("\n");
    sb.append("    workerCount: ").append(toIndentedString(workerCount)).append("\n");
    sb.append("    workspaceEnabled: ").append(toIndentedString(workspaceEnabled)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Prints the literal null for absent fields instead of throwing on o.toString().
    if (o == null) {
      return "null";
    }
    // Example: a nested value that prints "class X {\n    a: 1\n}" becomes "class X {\n        a:
    // 1\n    }", so its inner lines sit one level deeper than this object's field lines. Only "\n"
    // is replaced, so in a "\r\n" pair the carriage return stays in place before the added spaces.
    return o.toString().replace("\n", "\n    ");
  }

}
