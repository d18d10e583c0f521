/*
 * Gson-mapped data record for a manual instance. Each private field is bound to a JSON key by
 * @SerializedName, and the key is also held in a public constant. Three nested enums carry their
 * own Gson TypeAdapters, which turn JSON strings into constants and map any unrecognized string to
 * UNKNOWN_VALUE_IN_JSON instead of failing the whole parse. Values arrive through Gson reflection,
 * through fluent methods that store a value and return this for chaining, or through plain void
 * setters; getters hand back the stored reference as is. Through JsonElementAware the raw JSON
 * element can be kept with the record, but it is transient, so Gson skips it and equals, hashCode
 * and toString ignore it.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Every field uses a boxed or reference type and starts unset, so null means the key was absent or
 * explicitly null; callers must check before unboxing or dereferencing any getter result.
 */
public class ManualInstanceDTO implements JsonElementAware {
  /**
   * The constant is the same string the annotation uses, so code that needs the JSON key can
   * reference it instead of repeating the literal.
   */
  public static final String SERIALIZED_NAME_AUTHOR = "author";
  @SerializedName(SERIALIZED_NAME_AUTHOR)
  private String author;

  /**
   * Gets or Sets automationStatus
   */
  @JsonAdapter(AutomationStatusEnum.Adapter.class)
  public enum AutomationStatusEnum {
    /**
     * Each constant's string matches its name, but serialization and lookup use the stored value
     * field, not name(), so the two could diverge without breaking the adapter.
     */
    NO_AUTOMATION("NO_AUTOMATION"),

    EVALUATION_AVAILABLE("EVALUATION_AVAILABLE"),

    EVALUATION_PROGRESS("EVALUATION_PROGRESS"),

    AUTOMATION_AVAILABLE("AUTOMATION_AVAILABLE"),

    /**
     * Fallback for strings the enum does not know; writing a record that holds it emits the
     * literal UNKNOWN_VALUE_IN_JSON, not the string that was originally read.
     */
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    AutomationStatusEnum(String value) {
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
     * Linear scan over all constants with case-sensitive equals; the constant's value sits on the
     * left, so a null argument never throws and simply falls through to the fallback. Example:
     * "EVALUATION_PROGRESS" returns EVALUATION_PROGRESS, while "evaluation_progress" or null
     * returns UNKNOWN_VALUE_IN_JSON.
     */
    public static AutomationStatusEnum fromValue(String value) {
      for (AutomationStatusEnum b : AutomationStatusEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<AutomationStatusEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final AutomationStatusEnum enumeration) throws IOException {
        // Emits the stored value string as a JSON string token.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public AutomationStatusEnum read(final JsonReader jsonReader) throws IOException {
        // nextString also accepts a numeric token as its text, which then cannot match and becomes
        // UNKNOWN_VALUE_IN_JSON; an object or array token makes it throw instead.
        String value =  jsonReader.nextString();
        return AutomationStatusEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_AUTOMATION_STATUS = "automationStatus";
  @SerializedName(SERIALIZED_NAME_AUTOMATION_STATUS)
  private List<AutomationStatusEnum> automationStatus = null;

  public static final String SERIALIZED_NAME_COMPETED_SUBMISSIONS = "competedSubmissions";
  @SerializedName(SERIALIZED_NAME_COMPETED_SUBMISSIONS)
  private Long competedSubmissions;

  public static final String SERIALIZED_NAME_DEFINITION_U_U_I_D = "definitionUUID";
  @SerializedName(SERIALIZED_NAME_DEFINITION_U_U_I_D)
  private String definitionUUID;

  public static final String SERIALIZED_NAME_END_DATE = "endDate";
  @SerializedName(SERIALIZED_NAME_END_DATE)
  private OffsetDateTime endDate;

  public static final String SERIALIZED_NAME_ERRORS = "errors";
  @SerializedName(SERIALIZED_NAME_ERRORS)
  private Boolean errors;

  public static final String SERIALIZED_NAME_EXPIRED = "expired";
  @SerializedName(SERIALIZED_NAME_EXPIRED)
  private Boolean expired;

  public static final String SERIALIZED_NAME_HAS_SNAPSHOT = "hasSnapshot";
  @SerializedName(SERIALIZED_NAME_HAS_SNAPSHOT)
  private Boolean hasSnapshot;

  public static final String SERIALIZED_NAME_INSTANCE_TAGS = "instanceTags";
  @SerializedName(SERIALIZED_NAME_INSTANCE_TAGS)
  private List<InstanceTagDTO> instanceTags = null;

  public static final String SERIALIZED_NAME_MESSAGES = "messages";
  @SerializedName(SERIALIZED_NAME_MESSAGES)
  private Integer messages;

  public static final String SERIALIZED_NAME_SCHEDULER = "scheduler";
  @SerializedName(SERIALIZED_NAME_SCHEDULER)
  private ScheduledUploadRequirementBaseDTO scheduler;

  public static final String SERIALIZED_NAME_START_DATE = "startDate";
  @SerializedName(SERIALIZED_NAME_START_DATE)
  private OffsetDateTime startDate;

  /**
   * Gets or Sets status
   */
  @JsonAdapter(StatusEnum.Adapter.class)
  public enum StatusEnum {
    /**
     * Same pattern as AutomationStatusEnum: the stored value is what goes into and comes out of
     * JSON, and lookup is case-sensitive.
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

    /**
     * Unrecognized status strings land here rather than aborting deserialization, so code
     * switching on status should expect this constant.
     */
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
     * Scans every constant; no match, including a null argument, yields UNKNOWN_VALUE_IN_JSON.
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
        // An unknown string such as "ARCHIVED" comes back as UNKNOWN_VALUE_IN_JSON here, not as an
        // exception.
        return StatusEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_STATUS = "status";
  @SerializedName(SERIALIZED_NAME_STATUS)
  private StatusEnum status;

  public static final String SERIALIZED_NAME_SUBMISSION_SIZE = "submissionSize";
  @SerializedName(SERIALIZED_NAME_SUBMISSION_SIZE)
  private Long submissionSize;

  public static final String SERIALIZED_NAME_TITLE = "title";
  @SerializedName(SERIALIZED_NAME_TITLE)
  private String title;

  /**
   * Gets or Sets type
   */
  @JsonAdapter(TypeEnum.Adapter.class)
  public enum TypeEnum {
    /**
     * Type constants follow the same value-string mapping as the other two enums.
     */
    BP("BP"),

    SUBPROCESS("SUBPROCESS"),

    MANUAL_TASK("MANUAL_TASK"),

    BOT_TASK("BOT_TASK"),

    /**
     * Fallback for any type string not listed above.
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
     * Case-sensitive scan: "BOT_TASK" matches BOT_TASK, "bot_task" falls back to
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
        String value =  jsonReader.nextString();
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

  public static final String SERIALIZED_NAME_WORK_SPACE_ENABLED = "workSpaceEnabled";
  @SerializedName(SERIALIZED_NAME_WORK_SPACE_ENABLED)
  private Boolean workSpaceEnabled;

  public static final String SERIALIZED_NAME_WORKER_COUNT = "workerCount";
  @SerializedName(SERIALIZED_NAME_WORKER_COUNT)
  private Long workerCount;

  /**
   * transient keeps this out of Gson output and input; it is only filled by an explicit
   * setJsonElement call and is ignored by equals and hashCode.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement source) {
    jsonElement = source;
  }

  /**
   * Fluent form of setAuthor: stores the value and returns this, so calls can be chained.
   */
  public ManualInstanceDTO author(String author) {

    this.author = author;
    return this;
  }

   /**
   * Get author
   * @return author
  **/
  @Nullable
  @ApiModelProperty("")
  public String getAuthor() {
    return author;
  }


  public void setAuthor(String author) {

    this.author = author;
  }

  /**
   * Keeps the caller's list object itself; later addAutomationStatusItem calls append to that same
   * list, so an unmodifiable list here makes those calls throw.
   */
  public ManualInstanceDTO automationStatus(List<AutomationStatusEnum> automationStatus) {

    this.automationStatus = automationStatus;
    return this;
  }

  /**
   * Creates a mutable list on first use, then appends; duplicates and null items are accepted as
   * given, and list order is what equals compares.
   */
  public ManualInstanceDTO addAutomationStatusItem(AutomationStatusEnum automationStatusItem) {
    if (this.automationStatus == null) {
      this.automationStatus = new ArrayList<>();
    }
    this.automationStatus.add(automationStatusItem);
    return this;
  }

   /**
   * Get automationStatus
   * @return automationStatus
  **/
  @Nullable
  @ApiModelProperty("")
  public List<AutomationStatusEnum> getAutomationStatus() {
    // Returns the live list, so changes made by the caller show up in this record, and in its
    // equals and hashCode results.
    return automationStatus;
  }


  public void setAutomationStatus(List<AutomationStatusEnum> automationStatus) {

    this.automationStatus = automationStatus;
  }

  public ManualInstanceDTO competedSubmissions(Long competedSubmissions) {

    this.competedSubmissions = competedSubmissions;
    return this;
  }

   /**
   * Get competedSubmissions
   * @return competedSubmissions
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getCompetedSubmissions() {
    return competedSubmissions;
  }


  public void setCompetedSubmissions(Long competedSubmissions) {

    this.competedSubmissions = competedSubmissions;
  }

  public ManualInstanceDTO definitionUUID(String definitionUUID) {

    this.definitionUUID = definitionUUID;
    return this;
  }

   /**
   * Get definitionUUID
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

  public ManualInstanceDTO endDate(OffsetDateTime endDate) {

    this.endDate = endDate;
    return this;
  }

   /**
   * Get endDate
   * @return endDate
  **/
  @Nullable
  @ApiModelProperty("")
  public OffsetDateTime getEndDate() {
    return endDate;
  }


  public void setEndDate(OffsetDateTime endDate) {

    this.endDate = endDate;
  }

  public ManualInstanceDTO errors(Boolean errors) {

    this.errors = errors;
    return this;
  }

   /**
   * Get errors
   * @return errors
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isErrors() {
    // Returns the boxed value, which may be null; using it directly in a condition would throw
    // NullPointerException on unboxing.
    return errors;
  }


  public void setErrors(Boolean errors) {

    this.errors = errors;
  }

  public ManualInstanceDTO expired(Boolean expired) {

    this.expired = expired;
    return this;
  }

   /**
   * Get expired
   * @return expired
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isExpired() {
    return expired;
  }


  public void setExpired(Boolean expired) {

    this.expired = expired;
  }

  public ManualInstanceDTO hasSnapshot(Boolean hasSnapshot) {

    this.hasSnapshot = hasSnapshot;
    return this;
  }

   /**
   * Get hasSnapshot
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

  /**
   * Stores the given list reference; a null argument resets the field so the next
   * addInstanceTagsItem call starts a fresh list.
   */
  public ManualInstanceDTO instanceTags(List<InstanceTagDTO> instanceTags) {

    this.instanceTags = instanceTags;
    return this;
  }

  /**
   * Same lazy creation as addAutomationStatusItem: the first call on a null field allocates an
   * ArrayList, and later calls append.
   */
  public ManualInstanceDTO addInstanceTagsItem(InstanceTagDTO instanceTagsItem) {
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
  @Nullable
  @ApiModelProperty("")
  public List<InstanceTagDTO> getInstanceTags() {
    return instanceTags;
  }


  public void setInstanceTags(List<InstanceTagDTO> instanceTags) {

    this.instanceTags = instanceTags;
  }

  public ManualInstanceDTO messages(Integer messages) {

    this.messages = messages;
    return this;
  }

   /**
   * Get messages
   * @return messages
  **/
  @Nullable
  @ApiModelProperty("")
  public Integer getMessages() {
    return messages;
  }


  public void setMessages(Integer messages) {

    this.messages = messages;
  }

  public ManualInstanceDTO scheduler(ScheduledUploadRequirementBaseDTO scheduler) {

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

  public ManualInstanceDTO startDate(OffsetDateTime startDate) {

    this.startDate = startDate;
    return this;
  }

   /**
   * Get startDate
   * @return startDate
  **/
  @Nullable
  @ApiModelProperty("")
  public OffsetDateTime getStartDate() {
    return startDate;
  }


  public void setStartDate(OffsetDateTime startDate) {

    this.startDate = startDate;
  }

  public ManualInstanceDTO status(StatusEnum status) {

    this.status = status;
    return this;
  }

   /**
   * Get status
   * @return status
  **/
  @Nullable
  @ApiModelProperty("")
  public StatusEnum getStatus() {
    return status;
  }


  public void setStatus(StatusEnum status) {

    this.status = status;
  }

  /**
   * Fluent setter; the Long may be null when the JSON lacks the key.
   */
  public ManualInstanceDTO submissionSize(Long submissionSize) {

    this.submissionSize = submissionSize;
    return this;
  }

   /**
   * Get submissionSize
   * @return submissionSize
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getSubmissionSize() {
    return submissionSize;
  }


  public void setSubmissionSize(Long submissionSize) {

    this.submissionSize = submissionSize;
  }

  public ManualInstanceDTO title(String title) {

    this.title = title;
    return this;
  }

   /**
   * Get title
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

  public ManualInstanceDTO type(TypeEnum type) {

    this.type = type;
    return this;
  }

   /**
   * Get type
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

  /**
   * Stores the given string as given, with no format check on the uuid.
   */
  public ManualInstanceDTO uuid(String uuid) {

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

  public ManualInstanceDTO version(ChainVersionDTO version) {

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

  public ManualInstanceDTO workSpaceEnabled(Boolean workSpaceEnabled) {

    this.workSpaceEnabled = workSpaceEnabled;
    return this;
  }

   /**
   * Get workSpaceEnabled
   * @return workSpaceEnabled
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isWorkSpaceEnabled() {
    return workSpaceEnabled;
  }


  public void setWorkSpaceEnabled(Boolean workSpaceEnabled) {

    this.workSpaceEnabled = workSpaceEnabled;
  }

  /**
   * Fluent setter for workerCount; like all fluent methods here it changes this instance rather
   * than a copy.
   */
  public ManualInstanceDTO workerCount(Long workerCount) {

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


  /**
   * Compares all twenty serialized fields with null-tolerant Objects.equals. The getClass test
   * means a subclass instance never equals a ManualInstanceDTO. Lists compare element by element
   * in order, so a null list and an empty list differ, and so do the same tags in another order.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ManualInstanceDTO manualInstanceDTO = (ManualInstanceDTO) o;
    return Objects.equals(this.author, manualInstanceDTO.author) &&
        Objects.equals(this.automationStatus, manualInstanceDTO.automationStatus) &&
        Objects.equals(this.competedSubmissions, manualInstanceDTO.competedSubmissions) &&
        Objects.equals(this.definitionUUID, manualInstanceDTO.definitionUUID) &&
        Objects.equals(this.endDate, manualInstanceDTO.endDate) &&
        Objects.equals(this.errors, manualInstanceDTO.errors) &&
        Objects.equals(this.expired, manualInstanceDTO.expired) &&
        Objects.equals(this.hasSnapshot, manualInstanceDTO.hasSnapshot) &&
        Objects.equals(this.instanceTags, manualInstanceDTO.instanceTags) &&
        Objects.equals(this.messages, manualInstanceDTO.messages) &&
        Objects.equals(this.scheduler, manualInstanceDTO.scheduler) &&
        Objects.equals(this.startDate, manualInstanceDTO.startDate) &&
        Objects.equals(this.status, manualInstanceDTO.status) &&
        Objects.equals(this.submissionSize, manualInstanceDTO.submissionSize) &&
        Objects.equals(this.title, manualInstanceDTO.title) &&
        Objects.equals(this.type, manualInstanceDTO.type) &&
        Objects.equals(this.uuid, manualInstanceDTO.uuid) &&
        Objects.equals(this.version, manualInstanceDTO.version) &&
        Objects.equals(this.workSpaceEnabled, manualInstanceDTO.workSpaceEnabled) &&
        Objects.equals(this.workerCount, manualInstanceDTO.workerCount);
  }

  @Override
  public int hashCode() {
    // Hashes the same twenty fields that equals compares, so equal records give equal hashes;
    // mutating any field, or a held list, changes the hash of a record already stored in a
    // hash-based collection.
    return Objects.hash(author, automationStatus, competedSubmissions, definitionUUID, endDate, errors, expired, hasSnapshot, instanceTags, messages, scheduler, startDate, status, submissionSize, title, type, uuid, version, workSpaceEnabled, workerCount);
  }


  @Override
  public String toString() {
    // Builds a multi-line block, one "name: value" line per field, with nested values indented
    // through toIndentedString.
    StringBuilder sb = new StringBuilder();
    sb.append("class ManualInstanceDTO {\n");
    
    sb.append("    author: ").append(toIndentedString(author)).append("\n");
    sb.append("    automationStatus: ").append(toIndentedString(automationStatus)).append("\n");
    sb.append("    competedSubmissions: ").append(toIndentedString(competedSubmissions)).append("\n");
    sb.append("    definitionUUID: ").append(toIndentedString(definitionUUID)).append("\n");
    sb.append("    endDate: ").append(toIndentedString(endDate)).append("\n");
    sb.append("    errors: ").append(toIndentedString(errors)).append("\n");
    sb.append("    expired: ").append(toIndentedString(expired)).append("\n");
    sb.append("    hasSnapshot: ").append(toIndentedString(hasSnapshot)).append("\n");
    sb.append("    instanceTags: ").append(toIndentedString(instanceTags)).append("\n");
    sb.append("    messages: ").append(toIndentedString(messages)).append("\n");
    sb.append("    scheduler: ").append(toIndentedString(scheduler)).append("\n");
    sb.append("    startDate: ").append(toIndentedString(startDate)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    submissionSize: ").append(toIndentedString(submissionSize)).append("\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    uuid: ").append(toIndentedString(uuid)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("    workSpaceEnabled: ").append(toIndentedString(workSpaceEnabled)).append("\n");
    sb.append("    workerCount: ").append(toIndentedString(workerCount)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      // Null fields render as the text null instead of throwing.
      return "null";
    }
    // Indents every line after the first of a nested value's toString by four more spaces; for
    // example "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }", so it nests under
    // its field label.
    return o.toString().replace("\n", "\n    ");
  }

}
