/*
 * Holds one business process execution instance as a Gson-mapped data object. Each private field
 * is bound to a JSON key through a public SERIALIZED_NAME_ constant. Three nested enums carry
 * their own TypeAdapter, so incoming strings resolve to constants and any unrecognised string
 * becomes UNKNOWN_VALUE_IN_JSON instead of failing. Callers fill the object either through fluent
 * methods that set a field and return this, or through plain setters, and getters hand back the
 * stored reference, which may be null. A transient jsonElement slot holds a raw JSON tree for the
 * JsonElementAware interface, while equals, hashCode and toString cover the 23 mapped fields and
 * leave that slot out.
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

import javax.annotation.Nullable;

/**
 * Generic business process execution instance
 */
public class BPInstanceDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_AUTHOR = "author";
  @SerializedName(SERIALIZED_NAME_AUTHOR)
  private String author;

  /**
   * Status of a business process execution
   */
  @JsonAdapter(BusinessProcessStatusEnum.Adapter.class)
  public enum BusinessProcessStatusEnum {
    /**
     * The string given to each constant is the exact JSON text it maps to; fromValue compares with
     * case-sensitive equals, so "draft" would not resolve to DRAFT.
     */
    DRAFT("DRAFT"),
    
    PAUSE("PAUSE"),
    
    PROCESSING("PROCESSING"),
    
    COMPLETED("COMPLETED"),
    
    DELETED("DELETED"),
    
    /**
     * Fallback returned by fromValue for any text matching no other constant, for example
     * "ARCHIVED"; writing the object back then emits the literal "UNKNOWN_VALUE_IN_JSON", not the
     * text that was read.
     */
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    /**
     * Wire string for the constant; it is assigned only in the constructor and is what the Adapter
     * writes.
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
      return String.valueOf(value);
    }

    /**
     * Linear scan over values(), returning the first constant whose wire string equals the
     * argument. For null, b.value.equals(null) is false for every constant, so null also yields
     * UNKNOWN_VALUE_IN_JSON rather than throwing.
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
        // Emits the wire string held in value rather than name(); the two are identical for the
        // current constants, but value is what decides the output.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public BusinessProcessStatusEnum read(final JsonReader jsonReader) throws IOException {
        // nextString also returns a numeric token as text, so both an unexpected string and a
        // number go through fromValue and end as UNKNOWN_VALUE_IN_JSON instead of raising an error
        // here.
        String value = jsonReader.nextString();
        return BusinessProcessStatusEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_BUSINESS_PROCESS_STATUS = "businessProcessStatus";
  @SerializedName(SERIALIZED_NAME_BUSINESS_PROCESS_STATUS)
  private BusinessProcessStatusEnum businessProcessStatus;

  /**
   * The JSON key and the field keep the spelling competedSubmissions, so input using any other
   * spelling leaves this field null.
   */
  public static final String SERIALIZED_NAME_COMPETED_SUBMISSIONS = "competedSubmissions";
  @SerializedName(SERIALIZED_NAME_COMPETED_SUBMISSIONS)
  private Integer competedSubmissions;

  public static final String SERIALIZED_NAME_DEFINITION_U_U_I_D = "definitionUUID";
  @SerializedName(SERIALIZED_NAME_DEFINITION_U_U_I_D)
  private String definitionUUID;

  /**
   * Dates are kept as the Long numbers received; this class does no unit or time-zone conversion
   * on startDate or endDate.
   */
  public static final String SERIALIZED_NAME_END_DATE = "endDate";
  @SerializedName(SERIALIZED_NAME_END_DATE)
  private Long endDate;

  public static final String SERIALIZED_NAME_ERRORS = "errors";
  @SerializedName(SERIALIZED_NAME_ERRORS)
  private Boolean errors;

  /**
   * Kind of executor of a business process
   */
  @JsonAdapter(ExecutingTypeEnum.Adapter.class)
  public enum ExecutingTypeEnum {
    /**
     * Same pattern as the status enum: each constant's string is its exact JSON text, matched
     * case-sensitively.
     */
    HUMAN("HUMAN"),
    
    MACHINE("MACHINE"),
    
    COMPOSITE("COMPOSITE"),
    
    TRIGGER("TRIGGER"),
    
    /**
     * Returned by fromValue for unmatched or null input, so an unfamiliar executor kind still
     * deserialises.
     */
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

    /**
     * Same first-match scan as the status enum; null or unknown text yields UNKNOWN_VALUE_IN_JSON.
     */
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
        // Reads the token as text and resolves it via fromValue, so an unknown value never aborts
        // parsing of the whole instance.
        String value = jsonReader.nextString();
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
  /**
   * Starts as null rather than an empty list, so an absent key and a never-set field look the same
   * to getInstanceTags; addInstanceTagsItem creates the list on first use.
   */
  @SerializedName(SERIALIZED_NAME_INSTANCE_TAGS)
  private List<InstanceTagDTO> instanceTags = null;

  public static final String SERIALIZED_NAME_INSTANCES = "instances";
  /**
   * Same null-until-first-add rule as instanceTags; addInstancesItem allocates the list lazily.
   */
  @SerializedName(SERIALIZED_NAME_INSTANCES)
  private List<TypedInstanceDTO> instances = null;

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

  public static final String SERIALIZED_NAME_SUBMISSION_SIZE = "submissionSize";
  @SerializedName(SERIALIZED_NAME_SUBMISSION_SIZE)
  private Integer submissionSize;

  public static final String SERIALIZED_NAME_TITLE = "title";
  @SerializedName(SERIALIZED_NAME_TITLE)
  private String title;

  /**
   * Kind of business process instance
   */
  @JsonAdapter(TypeEnum.Adapter.class)
  public enum TypeEnum {
    /**
     * Wire strings for the instance kind, matched case-sensitively by fromValue.
     */
    BP("BP"),
    
    SUBPROCESS("SUBPROCESS"),
    
    MANUAL_TASK("MANUAL_TASK"),
    
    BOT_TASK("BOT_TASK"),
    
    TRIGGER_TASK("TRIGGER_TASK"),
    
    /**
     * Fallback for unmatched or null text, kept so that a new kind on the wire does not break
     * reading.
     */
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    TypeEnum(String value) {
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
     * First-match scan over values(); with no match, including null input, it returns
     * UNKNOWN_VALUE_IN_JSON.
     */
    public static TypeEnum fromValue(String value) {
      for (TypeEnum b : TypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<TypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final TypeEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public TypeEnum read(final JsonReader jsonReader) throws IOException {
        // Text is resolved through fromValue, so an unknown kind deserialises as
        // UNKNOWN_VALUE_IN_JSON.
        String value = jsonReader.nextString();
        return TypeEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_TYPE = "type";
  @SerializedName(SERIALIZED_NAME_TYPE)
  private TypeEnum type;

  public static final String SERIALIZED_NAME_UUID = "uuid";
  @SerializedName(SERIALIZED_NAME_UUID)
  private String uuid;

  public static final String SERIALIZED_NAME_VERSION = "version";
  @SerializedName(SERIALIZED_NAME_VERSION)
  private ChainVersionDTO version;

  public static final String SERIALIZED_NAME_WORKER_COUNT = "workerCount";
  @SerializedName(SERIALIZED_NAME_WORKER_COUNT)
  private Long workerCount;

  public static final String SERIALIZED_NAME_WORKSPACE_ENABLED = "workspaceEnabled";
  @SerializedName(SERIALIZED_NAME_WORKSPACE_ENABLED)
  private Boolean workspaceEnabled;

  /**
   * transient keeps Gson from mapping this slot, and equals, hashCode and toString ignore it, so
   * two objects holding different raw trees but the same field values compare equal.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement jsonElement) {
    // The reference is stored as given, so later changes the caller makes to that tree show
    // through getJsonElement.
    this.jsonElement = jsonElement;
  }

  /**
   * Fluent setter writing the same field as setAuthor but returning this, so calls chain, e.g. new
   * BPInstanceDTO().author("a").title("t") sets both fields on one object.
   */
  public BPInstanceDTO author(String author) {
    this.author = author;
    return this;
  }

   /**
   * Author of the BP execution
   * @return author
  **/
  @Nullable
  @ApiModelProperty("")
  public String getAuthor() {
    // May return null both when the key was absent from the JSON and when the field was never set.
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public BPInstanceDTO businessProcessStatus(BusinessProcessStatusEnum businessProcessStatus) {
    this.businessProcessStatus = businessProcessStatus;
    return this;
  }

   /**
   * BP execution status
   * @return businessProcessStatus
  **/
  @Nullable
  @ApiModelProperty("")
  public BusinessProcessStatusEnum getBusinessProcessStatus() {
    // Null means the key was absent; an unrecognised status string gives UNKNOWN_VALUE_IN_JSON
    // instead, so callers can tell the two cases apart.
    return businessProcessStatus;
  }

  public void setBusinessProcessStatus(BusinessProcessStatusEnum businessProcessStatus) {
    this.businessProcessStatus = businessProcessStatus;
  }

  public BPInstanceDTO competedSubmissions(Integer competedSubmissions) {
    this.competedSubmissions = competedSubmissions;
    return this;
  }

   /**
   * Amount of completed submissions
   * @return competedSubmissions
  **/
  @Nullable
  @ApiModelProperty("")
  public Integer getCompetedSubmissions() {
    // Wrapper type, so a missing value stays null instead of becoming 0; unboxing a null result
    // into int throws NullPointerException.
    return competedSubmissions;
  }

  public void setCompetedSubmissions(Integer competedSubmissions) {
    this.competedSubmissions = competedSubmissions;
  }

  public BPInstanceDTO definitionUUID(String definitionUUID) {
    this.definitionUUID = definitionUUID;
    return this;
  }

   /**
   * BP definition UUID
   * @return definitionUUID
  **/
  @Nullable
  @ApiModelProperty("")
  public String getDefinitionUUID() {
    return definitionUUID;
  }

  public void setDefinitionUUID(String definitionUUID) {
    this.definitionUUID = definitionUUID;
  }

  public BPInstanceDTO endDate(Long endDate) {
    this.endDate = endDate;
    return this;
  }

   /**
   * End date of BP execution
   * @return endDate
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getEndDate() {
    return endDate;
  }

  public void setEndDate(Long endDate) {
    this.endDate = endDate;
  }

  public BPInstanceDTO errors(Boolean errors) {
    this.errors = errors;
    return this;
  }

   /**
   * Is there error during the execution
   * @return errors
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isErrors() {
    // Returns the Boolean wrapper; assigning a null result to a primitive boolean throws
    // NullPointerException, so callers should test for null or use Boolean.TRUE.equals.
    return errors;
  }

  public void setErrors(Boolean errors) {
    this.errors = errors;
  }

  public BPInstanceDTO executingType(ExecutingTypeEnum executingType) {
    this.executingType = executingType;
    return this;
  }

   /**
   * BP execution type
   * @return executingType
  **/
  @Nullable
  @ApiModelProperty("")
  public ExecutingTypeEnum getExecutingType() {
    return executingType;
  }

  public void setExecutingType(ExecutingTypeEnum executingType) {
    this.executingType = executingType;
  }

  public BPInstanceDTO expired(Boolean expired) {
    this.expired = expired;
    return this;
  }

   /**
   * Is execution expired or not
   * @return expired
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isExpired() {
    // Same null rule as isErrors: null means unknown, not false.
    return expired;
  }

  public void setExpired(Boolean expired) {
    this.expired = expired;
  }

  public BPInstanceDTO hasSnapshot(Boolean hasSnapshot) {
    this.hasSnapshot = hasSnapshot;
    return this;
  }

   /**
   * Does a snapshot exist for current execution
   * @return hasSnapshot
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isHasSnapshot() {
    return hasSnapshot;
  }

  public void setHasSnapshot(Boolean hasSnapshot) {
    this.hasSnapshot = hasSnapshot;
  }

  public BPInstanceDTO hasUploadData(Boolean hasUploadData) {
    this.hasUploadData = hasUploadData;
    return this;
  }

   /**
   * Does current execution have upload data
   * @return hasUploadData
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isHasUploadData() {
    return hasUploadData;
  }

  public void setHasUploadData(Boolean hasUploadData) {
    this.hasUploadData = hasUploadData;
  }

  /**
   * Stores the caller's list itself, so a later addInstanceTagsItem appends to that same list;
   * passing an unmodifiable list such as List.of(...) makes that add throw
   * UnsupportedOperationException.
   */
  public BPInstanceDTO instanceTags(List<InstanceTagDTO> instanceTags) {
    this.instanceTags = instanceTags;
    return this;
  }

  public BPInstanceDTO addInstanceTagsItem(InstanceTagDTO instanceTagsItem) {
    // Allocates the list only on first add, so one call on a fresh object yields a one-element
    // list; a null item is accepted and stored.
    if (this.instanceTags == null) {
      this.instanceTags = new ArrayList<>();
    }
    this.instanceTags.add(instanceTagsItem);
    return this;
  }

   /**
   * Tags for current execution
   * @return instanceTags
  **/
  @Nullable
  @ApiModelProperty("")
  public List<InstanceTagDTO> getInstanceTags() {
    // Returns the live list, so changes made through it alter this object and its hashCode.
    return instanceTags;
  }

  public void setInstanceTags(List<InstanceTagDTO> instanceTags) {
    this.instanceTags = instanceTags;
  }

  /**
   * Keeps the passed list by reference; the same unmodifiable-list rule as instanceTags applies to
   * addInstancesItem.
   */
  public BPInstanceDTO instances(List<TypedInstanceDTO> instances) {
    this.instances = instances;
    return this;
  }

  public BPInstanceDTO addInstancesItem(TypedInstanceDTO instancesItem) {
    // Lazy allocation on first add, mirroring addInstanceTagsItem.
    if (this.instances == null) {
      this.instances = new ArrayList<>();
    }
    this.instances.add(instancesItem);
    return this;
  }

   /**
   * Typed task instances of current BP
   * @return instances
  **/
  @Nullable
  @ApiModelProperty("")
  public List<TypedInstanceDTO> getInstances() {
    return instances;
  }

  public void setInstances(List<TypedInstanceDTO> instances) {
    this.instances = instances;
  }

  public BPInstanceDTO reachedFinalStep(Boolean reachedFinalStep) {
    this.reachedFinalStep = reachedFinalStep;
    return this;
  }

   /**
   * Has BP reached final step or not
   * @return reachedFinalStep
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isReachedFinalStep() {
    return reachedFinalStep;
  }

  public void setReachedFinalStep(Boolean reachedFinalStep) {
    this.reachedFinalStep = reachedFinalStep;
  }

  public BPInstanceDTO recordsCount(Long recordsCount) {
    this.recordsCount = recordsCount;
    return this;
  }

   /**
   * Amount of records for BP execution
   * @return recordsCount
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getRecordsCount() {
    return recordsCount;
  }

  public void setRecordsCount(Long recordsCount) {
    this.recordsCount = recordsCount;
  }

  /**
   * The nested object is stored by reference, and its own equals and toString take part in this
   * object's equals and toString.
   */
  public BPInstanceDTO scheduler(ScheduledUploadRequirementBaseDTO scheduler) {
    this.scheduler = scheduler;
    return this;
  }

   /**
   * Get scheduler
   * @return scheduler
  **/
  @Nullable
  @ApiModelProperty("")
  public ScheduledUploadRequirementBaseDTO getScheduler() {
    return scheduler;
  }

  public void setScheduler(ScheduledUploadRequirementBaseDTO scheduler) {
    this.scheduler = scheduler;
  }

  public BPInstanceDTO startDate(Long startDate) {
    this.startDate = startDate;
    return this;
  }

   /**
   * Start date of BP execution
   * @return startDate
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getStartDate() {
    return startDate;
  }

  public void setStartDate(Long startDate) {
    this.startDate = startDate;
  }

  public BPInstanceDTO submissionSize(Integer submissionSize) {
    this.submissionSize = submissionSize;
    return this;
  }

   /**
   * Amount of submissions for current execution
   * @return submissionSize
  **/
  @Nullable
  @ApiModelProperty("")
  public Integer getSubmissionSize() {
    return submissionSize;
  }

  public void setSubmissionSize(Integer submissionSize) {
    this.submissionSize = submissionSize;
  }

  public BPInstanceDTO title(String title) {
    this.title = title;
    return this;
  }

   /**
   * Title of BP execution
   * @return title
  **/
  @Nullable
  @ApiModelProperty("")
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public BPInstanceDTO type(TypeEnum type) {
    this.type = type;
    return this;
  }

   /**
   * Type of business process instance
   * @return type
  **/
  @Nullable
  @ApiModelProperty("")
  public TypeEnum getType() {
    return type;
  }

  public void setType(TypeEnum type) {
    this.type = type;
  }

  public BPInstanceDTO uuid(String uuid) {
    this.uuid = uuid;
    return this;
  }

   /**
   * Instance UUID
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

  /**
   * Stored by reference; equality of the whole instance depends on the nested version object's
   * equals.
   */
  public BPInstanceDTO version(ChainVersionDTO version) {
    this.version = version;
    return this;
  }

   /**
   * Get version
   * @return version
  **/
  @Nullable
  @ApiModelProperty("")
  public ChainVersionDTO getVersion() {
    return version;
  }

  public void setVersion(ChainVersionDTO version) {
    this.version = version;
  }

  public BPInstanceDTO workerCount(Long workerCount) {
    this.workerCount = workerCount;
    return this;
  }

   /**
   * Get workerCount
   * @return workerCount
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getWorkerCount() {
    return workerCount;
  }

  public void setWorkerCount(Long workerCount) {
    this.workerCount = workerCount;
  }

  public BPInstanceDTO workspaceEnabled(Boolean workspaceEnabled) {
    this.workspaceEnabled = workspaceEnabled;
    return this;
  }

   /**
   * Is workspace enabled for current instance
   * @return workspaceEnabled
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isWorkspaceEnabled() {
    return workspaceEnabled;
  }

  public void setWorkspaceEnabled(Boolean workspaceEnabled) {
    this.workspaceEnabled = workspaceEnabled;
  }


  /**
   * The getClass comparison means a subclass instance never equals a BPInstanceDTO, even with
   * identical field values.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BPInstanceDTO bpInstanceDTO = (BPInstanceDTO) o;
    // Objects.equals treats two nulls as equal, and the list fields compare element by element in
    // order, so the same tags in a different order make the objects unequal.
    return Objects.equals(this.author, bpInstanceDTO.author) &&
        Objects.equals(this.businessProcessStatus, bpInstanceDTO.businessProcessStatus) &&
        Objects.equals(this.competedSubmissions, bpInstanceDTO.competedSubmissions) &&
        Objects.equals(this.definitionUUID, bpInstanceDTO.definitionUUID) &&
        Objects.equals(this.endDate, bpInstanceDTO.endDate) &&
        Objects.equals(this.errors, bpInstanceDTO.errors) &&
        Objects.equals(this.executingType, bpInstanceDTO.executingType) &&
        Objects.equals(this.expired, bpInstanceDTO.expired) &&
        Objects.equals(this.hasSnapshot, bpInstanceDTO.hasSnapshot) &&
        Objects.equals(this.hasUploadData, bpInstanceDTO.hasUploadData) &&
        Objects.equals(this.instanceTags, bpInstanceDTO.instanceTags) &&
        Objects.equals(this.instances, bpInstanceDTO.instances) &&
        Objects.equals(this.reachedFinalStep, bpInstanceDTO.reachedFinalStep) &&
        Objects.equals(this.recordsCount, bpInstanceDTO.recordsCount) &&
        Objects.equals(this.scheduler, bpInstanceDTO.scheduler) &&
        Objects.equals(this.startDate, bpInstanceDTO.startDate) &&
        Objects.equals(this.submissionSize, bpInstanceDTO.submissionSize) &&
        Objects.equals(this.title, bpInstanceDTO.title) &&
        Objects.equals(this.type, bpInstanceDTO.type) &&
        Objects.equals(this.uuid, bpInstanceDTO.uuid) &&
        Objects.equals(this.version, bpInstanceDTO.version) &&
        Objects.equals(this.workerCount, bpInstanceDTO.workerCount) &&
        Objects.equals(this.workspaceEnabled, bpInstanceDTO.workspaceEnabled);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields equals compares, which keeps the equals/hashCode contract; since
    // every field is mutable, changing one after the object is placed in a HashSet or used as a
    // HashMap key makes it unfindable there.
    return Objects.hash(author, businessProcessStatus, competedSubmissions, definitionUUID, endDate, errors, executingType, expired, hasSnapshot, hasUploadData, instanceTags, instances, reachedFinalStep, recordsCount, scheduler, startDate, submissionSize, title, type, uuid, version, workerCount, workspaceEnabled);
  }


  @Override
  public String toString() {
    // Builds a multi-line dump with one field per line; nested values pass through
    // toIndentedString so their inner lines stay under the field name.
    StringBuilder sb = new StringBuilder();
    sb.append("class BPInstanceDTO {\n");
    
    sb.append("    author: ").append(toIndentedString(author)).append("\n");
    sb.append("    businessProcessStatus: ").append(toIndentedString(businessProcessStatus)).append("\n");
    sb.append("    competedSubmissions: ").append(toIndentedString(competedSubmissions)).append("\n");
    sb.append("    definitionUUID: ").append(toIndentedString(definitionUUID)).append("\n");
    sb.append("    endDate: ").append(toIndentedString(endDate)).append("\n");
    sb.append("    errors: ").append(toIndentedString(errors)).append("\n");
    sb.append("    executingType: ").append(toIndentedString(executingType)).append("\n");
    sb.append("    expired: ").append(toIndentedString(expired)).append("\n");
    sb.append("    hasSnapshot: ").append(toIndentedString(hasSnapshot)).append("\n");
    sb.append("    hasUploadData: ").append(toIndentedString(hasUploadData)).append("\n");
    sb.append("    instanceTags: ").append(toIndentedString(instanceTags)).append("\n");
    sb.append("    instances: ").append(toIndentedString(instances)).append("\n");
    sb.append("    reachedFinalStep: ").append(toIndentedString(reachedFinalStep)).append("\n");
    sb.append("    recordsCount: ").append(toIndentedString(recordsCount)).append("\n");
    sb.append("    scheduler: ").append(toIndentedString(scheduler)).append("\n");
    sb.append("    startDate: ").append(toIndentedString(startDate)).append("\n");
    sb.append("    submissionSize: ").append(toIndentedString(submissionSize)).append("\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    uuid: ").append(toIndentedString(uuid)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("    workerCount: ").append(toIndentedString(workerCount)).append("\n");
    sb.append("    workspaceEnabled: ").append(toIndentedString(workspaceEnabled)).append("\n");
    // The closing brace has no trailing newline, so an enclosing toIndentedString indents only the
    // inner lines.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the text null rather than throwing on toString.
    if (o == null) {
      return "null";
    }
    // Every newline gains four spaces, so a nested value printed as "a\nb" comes out as "a\n    b"
    // and lines up one level deeper.
    return o.toString().replace("\n", "\n    ");
  }

}
