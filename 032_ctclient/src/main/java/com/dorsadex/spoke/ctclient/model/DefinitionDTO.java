/*
 * Holds one definition record that Gson reads from or writes to JSON. It has twenty nullable
 * fields, each bound to a JSON key through @SerializedName and its public name constant, plus a
 * transient JsonElement that Gson skips. Three nested string-backed enums each bring their own
 * TypeAdapter, so an unfamiliar string in executingType, inputType or type becomes
 * UNKNOWN_VALUE_IN_JSON instead of failing the parse. Values are set through chaining methods that
 * return this or through void setters, and read through getters that may return null. equals,
 * hashCode and toString all cover the same twenty fields and leave the JsonElement out.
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
 * There are no field initializers, so a field stays null when its key is missing from the JSON,
 * and callers must tell a missing value apart from false or zero themselves.
 */
public class DefinitionDTO implements JsonElementAware {
  /**
   * Each public constant holds the JSON key of the field below it, so other code can name a key
   * without repeating the literal. Changing a constant renames the key for both reading and
   * writing.
   */
  public static final String SERIALIZED_NAME_AUTOMATION_AVAILABLE = "automationAvailable";
  @SerializedName(SERIALIZED_NAME_AUTOMATION_AVAILABLE)
  private Boolean automationAvailable;

  public static final String SERIALIZED_NAME_BEP_WORKFORCE_UUID = "bepWorkforceUuid";
  @SerializedName(SERIALIZED_NAME_BEP_WORKFORCE_UUID)
  private String bepWorkforceUuid;

  /**
   * completed, draft, paused, running, total and withErrors are Long counts. No code in this class
   * relates total to the others or checks that any of them is non-negative.
   */
  public static final String SERIALIZED_NAME_COMPLETED = "completed";
  @SerializedName(SERIALIZED_NAME_COMPLETED)
  private Long completed;

  public static final String SERIALIZED_NAME_DATA_ITEM_TRACKING_ENABLED = "dataItemTrackingEnabled";
  @SerializedName(SERIALIZED_NAME_DATA_ITEM_TRACKING_ENABLED)
  private Boolean dataItemTrackingEnabled;

  public static final String SERIALIZED_NAME_DRAFT = "draft";
  @SerializedName(SERIALIZED_NAME_DRAFT)
  private Long draft;

  /**
   * Gets or Sets executingType
   */
  @JsonAdapter(ExecutingTypeEnum.Adapter.class)
  public enum ExecutingTypeEnum {
    /**
     * Each constant's string is exactly the text expected in JSON. Matching in fromValue is
     * case-sensitive, so "human" does not map to HUMAN but to UNKNOWN_VALUE_IN_JSON.
     */
    HUMAN("HUMAN"),

    MACHINE("MACHINE"),

    COMPOSITE("COMPOSITE"),

    TRIGGER("TRIGGER"),

    /**
     * This is the fallback that fromValue returns for any string matching no other constant.
     * Writing it back emits the literal UNKNOWN_VALUE_IN_JSON, so the unrecognized text is lost on
     * a read-then-write round trip.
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
     * Scans values() in order and compares with equals: "MACHINE" returns MACHINE, while "ROBOT"
     * returns UNKNOWN_VALUE_IN_JSON. A null argument matches no constant, because equals(null) is
     * false, so it also yields UNKNOWN_VALUE_IN_JSON rather than throwing.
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
        // The wire text comes from getValue, not name(). The two coincide for every constant here,
        // but only getValue decides the output.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public ExecutingTypeEnum read(final JsonReader jsonReader) throws IOException {
        // nextString also accepts a JSON number and returns its text, so 5 becomes "5" and then
        // UNKNOWN_VALUE_IN_JSON. A boolean, object or array token makes it throw
        // IllegalStateException instead.
        String value = jsonReader.nextString();
        return ExecutingTypeEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_EXECUTING_TYPE = "executingType";
  @SerializedName(SERIALIZED_NAME_EXECUTING_TYPE)
  private ExecutingTypeEnum executingType;

  public static final String SERIALIZED_NAME_FIRST_STEP_MACHINE = "firstStepMachine";
  @SerializedName(SERIALIZED_NAME_FIRST_STEP_MACHINE)
  private Boolean firstStepMachine;

  public static final String SERIALIZED_NAME_FLAVOR = "flavor";
  @SerializedName(SERIALIZED_NAME_FLAVOR)
  private String flavor;

  /**
   * Gets or Sets inputType
   */
  @JsonAdapter(InputTypeEnum.Adapter.class)
  public enum InputTypeEnum {
    /**
     * These strings are matched exactly as in ExecutingTypeEnum, with the same case-sensitive
     * comparison.
     */
    NO_DATA("NO_DATA"),

    INPUT_REQUIRED("INPUT_REQUIRED"),

    EXTERNAL_CONNECTOR("EXTERNAL_CONNECTOR"),

    START_TRIGGER("START_TRIGGER"),

    /**
     * Stands for any inputType string that matches none of the four constants above, including
     * null passed to fromValue.
     */
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    InputTypeEnum(String value) {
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
     * Same lookup as ExecutingTypeEnum.fromValue: the first exact match wins, and anything else,
     * null included, returns UNKNOWN_VALUE_IN_JSON.
     */
    public static InputTypeEnum fromValue(String value) {
      for (InputTypeEnum b : InputTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<InputTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final InputTypeEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public InputTypeEnum read(final JsonReader jsonReader) throws IOException {
        // A JSON number is read as its text and falls through to UNKNOWN_VALUE_IN_JSON. A
        // non-string, non-number token throws.
        String value = jsonReader.nextString();
        return InputTypeEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_INPUT_TYPE = "inputType";
  @SerializedName(SERIALIZED_NAME_INPUT_TYPE)
  private InputTypeEnum inputType;

  public static final String SERIALIZED_NAME_PAUSED = "paused";
  @SerializedName(SERIALIZED_NAME_PAUSED)
  private Long paused;

  public static final String SERIALIZED_NAME_RUNNING = "running";
  @SerializedName(SERIALIZED_NAME_RUNNING)
  private Long running;

  public static final String SERIALIZED_NAME_SCHEMA_BASED = "schemaBased";
  @SerializedName(SERIALIZED_NAME_SCHEMA_BASED)
  private Boolean schemaBased;

  public static final String SERIALIZED_NAME_TITLE = "title";
  @SerializedName(SERIALIZED_NAME_TITLE)
  private String title;

  public static final String SERIALIZED_NAME_TOTAL = "total";
  @SerializedName(SERIALIZED_NAME_TOTAL)
  private Long total;

  /**
   * Gets or Sets type
   */
  @JsonAdapter(TypeEnum.Adapter.class)
  public enum TypeEnum {
    SINGLE("SINGLE"),

    /**
     * This COMPOSITE is a separate constant from ExecutingTypeEnum.COMPOSITE. The two enums are
     * distinct types, so their constants never compare equal.
     */
    COMPOSITE("COMPOSITE"),

    /**
     * Returned by fromValue for any type string other than "SINGLE" or "COMPOSITE", for example
     * "single" in lower case.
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
     * Only three constants are checked: "COMPOSITE" returns COMPOSITE, and an empty or unknown
     * string returns UNKNOWN_VALUE_IN_JSON.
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
        // The read goes through fromValue, so a value that is no longer recognized still parses,
        // into UNKNOWN_VALUE_IN_JSON.
        String value = jsonReader.nextString();
        return TypeEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_TYPE = "type";
  @SerializedName(SERIALIZED_NAME_TYPE)
  private TypeEnum type;

  public static final String SERIALIZED_NAME_USE_CASE_CODE = "useCaseCode";
  @SerializedName(SERIALIZED_NAME_USE_CASE_CODE)
  private String useCaseCode;

  public static final String SERIALIZED_NAME_USE_CASE_VERSION = "useCaseVersion";
  @SerializedName(SERIALIZED_NAME_USE_CASE_VERSION)
  private String useCaseVersion;

  public static final String SERIALIZED_NAME_UUID = "uuid";
  @SerializedName(SERIALIZED_NAME_UUID)
  private String uuid;

  /**
   * Gson reads this nested object as a ChainVersionDTO. equals, hashCode and toString of this
   * class hand that field to ChainVersionDTO's own methods.
   */
  public static final String SERIALIZED_NAME_VERSION = "version";
  @SerializedName(SERIALIZED_NAME_VERSION)
  private ChainVersionDTO version;

  public static final String SERIALIZED_NAME_WITH_ERRORS = "withErrors";
  @SerializedName(SERIALIZED_NAME_WITH_ERRORS)
  private Long withErrors;

  /**
   * transient keeps Gson from reading or writing this field, and it is also left out of equals,
   * hashCode and toString. Two objects holding different JSON elements but the same field values
   * are therefore equal.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(final JsonElement source) {
    // Stores the reference as given, without copying it. Nothing here keeps it in step with later
    // changes to the typed fields.
    this.jsonElement = source;
  }

  /**
   * Chaining form of the setter: it assigns the field and returns this, so calls can be written as
   * new DefinitionDTO().title("x").total(3L). It writes the same field as the matching set method.
   */
  public DefinitionDTO automationAvailable(final Boolean automationAvailable) {

    this.automationAvailable = automationAvailable;
    return this;
  }

   /**
   * Get automationAvailable
   * @return automationAvailable
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isAutomationAvailable() {
    // Returns the Boolean wrapper, which is null when unset. Unboxing it directly, as in if
    // (dto.isAutomationAvailable()), then throws NullPointerException.
    return automationAvailable;
  }

  /**
   * Accepts null, which clears the value. None of the setters in this class validate their
   * argument.
   */
  public void setAutomationAvailable(final Boolean automationAvailable) {
    this.automationAvailable = automationAvailable;
  }

  public DefinitionDTO bepWorkforceUuid(final String bepWorkforceUuid) {

    this.bepWorkforceUuid = bepWorkforceUuid;
    return this;
  }

   /**
   * Get bepWorkforceUuid
   * @return bepWorkforceUuid
  **/
  @Nullable
  @ApiModelProperty("")
  public String getBepWorkforceUuid() {
    return bepWorkforceUuid;
  }

  public void setBepWorkforceUuid(final String bepWorkforceUuid) {
    this.bepWorkforceUuid = bepWorkforceUuid;
  }

  /**
   * A JSON number too large for long fails in Gson's reading, not here. A missing key leaves null,
   * which is not the same as 0L.
   */
  public DefinitionDTO completed(final Long completed) {

    this.completed = completed;
    return this;
  }

   /**
   * Get completed
   * @return completed
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getCompleted() {
    return completed;
  }

  public void setCompleted(final Long completed) {
    this.completed = completed;
  }

  public DefinitionDTO dataItemTrackingEnabled(final Boolean dataItemTrackingEnabled) {

    this.dataItemTrackingEnabled = dataItemTrackingEnabled;
    return this;
  }

   /**
   * Get dataItemTrackingEnabled
   * @return dataItemTrackingEnabled
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isDataItemTrackingEnabled() {
    return dataItemTrackingEnabled;
  }

  public void setDataItemTrackingEnabled(final Boolean dataItemTrackingEnabled) {
    this.dataItemTrackingEnabled = dataItemTrackingEnabled;
  }

  public DefinitionDTO draft(final Long draft) {

    this.draft = draft;
    return this;
  }

   /**
   * Get draft
   * @return draft
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getDraft() {
    return draft;
  }

  public void setDraft(final Long draft) {
    this.draft = draft;
  }

  public DefinitionDTO executingType(final ExecutingTypeEnum executingType) {

    this.executingType = executingType;
    return this;
  }

   /**
   * Get executingType
   * @return executingType
  **/
  @Nullable
  @ApiModelProperty("")
  public ExecutingTypeEnum getExecutingType() {
    return executingType;
  }

  public void setExecutingType(final ExecutingTypeEnum executingType) {
    this.executingType = executingType;
  }

  public DefinitionDTO firstStepMachine(final Boolean firstStepMachine) {

    this.firstStepMachine = firstStepMachine;
    return this;
  }

   /**
   * Get firstStepMachine
   * @return firstStepMachine
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isFirstStepMachine() {
    return firstStepMachine;
  }

  public void setFirstStepMachine(final Boolean firstStepMachine) {
    this.firstStepMachine = firstStepMachine;
  }

  public DefinitionDTO flavor(final String flavor) {

    this.flavor = flavor;
    return this;
  }

   /**
   * Get flavor
   * @return flavor
  **/
  @Nullable
  @ApiModelProperty("")
  public String getFlavor() {
    return flavor;
  }

  public void setFlavor(final String flavor) {
    this.flavor = flavor;
  }

  public DefinitionDTO inputType(final InputTypeEnum inputType) {

    this.inputType = inputType;
    return this;
  }

   /**
   * Get inputType
   * @return inputType
  **/
  @Nullable
  @ApiModelProperty("")
  public InputTypeEnum getInputType() {
    // May return UNKNOWN_VALUE_IN_JSON as well as null. The first means the key held an
    // unrecognized string; the second means the key was missing or never set.
    return inputType;
  }

  public void setInputType(final InputTypeEnum inputType) {
    this.inputType = inputType;
  }

  public DefinitionDTO paused(final Long paused) {

    this.paused = paused;
    return this;
  }

   /**
   * Get paused
   * @return paused
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getPaused() {
    return paused;
  }

  public void setPaused(final Long paused) {
    this.paused = paused;
  }

  public DefinitionDTO running(final Long running) {

    this.running = running;
    return this;
  }

   /**
   * Get running
   * @return running
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getRunning() {
    return running;
  }

  public void setRunning(final Long running) {
    this.running = running;
  }

  public DefinitionDTO schemaBased(final Boolean schemaBased) {

    this.schemaBased = schemaBased;
    return this;
  }

   /**
   * Get schemaBased
   * @return schemaBased
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isSchemaBased() {
    return schemaBased;
  }

  public void setSchemaBased(final Boolean schemaBased) {
    this.schemaBased = schemaBased;
  }

  public DefinitionDTO title(final String title) {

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

  public void setTitle(final String title) {
    this.title = title;
  }

  public DefinitionDTO total(final Long total) {

    this.total = total;
    return this;
  }

   /**
   * Get total
   * @return total
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getTotal() {
    return total;
  }

  public void setTotal(final Long total) {
    this.total = total;
  }

  public DefinitionDTO type(final TypeEnum type) {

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

  public void setType(final TypeEnum type) {
    this.type = type;
  }

  public DefinitionDTO useCaseCode(final String useCaseCode) {

    this.useCaseCode = useCaseCode;
    return this;
  }

   /**
   * Get useCaseCode
   * @return useCaseCode
  **/
  @Nullable
  @ApiModelProperty("")
  public String getUseCaseCode() {
    return useCaseCode;
  }

  public void setUseCaseCode(final String useCaseCode) {
    this.useCaseCode = useCaseCode;
  }

  public DefinitionDTO useCaseVersion(final String useCaseVersion) {

    this.useCaseVersion = useCaseVersion;
    return this;
  }

   /**
   * Get useCaseVersion
   * @return useCaseVersion
  **/
  @Nullable
  @ApiModelProperty("")
  public String getUseCaseVersion() {
    return useCaseVersion;
  }

  public void setUseCaseVersion(final String useCaseVersion) {
    this.useCaseVersion = useCaseVersion;
  }

  public DefinitionDTO uuid(final String uuid) {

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

  public void setUuid(final String uuid) {
    this.uuid = uuid;
  }

  public DefinitionDTO version(final ChainVersionDTO version) {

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

  public void setVersion(final ChainVersionDTO version) {
    this.version = version;
  }

  public DefinitionDTO withErrors(final Long withErrors) {

    this.withErrors = withErrors;
    return this;
  }

   /**
   * Get withErrors
   * @return withErrors
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getWithErrors() {
    return withErrors;
  }

  public void setWithErrors(final Long withErrors) {
    this.withErrors = withErrors;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // plain DefinitionDTO, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DefinitionDTO definitionDTO = (DefinitionDTO) o;
    // Objects.equals counts two nulls as equal, so a field unset on both sides matches. An unset
    // field does not match false or 0.
    return Objects.equals(this.automationAvailable, definitionDTO.automationAvailable) &&
            Objects.equals(this.bepWorkforceUuid, definitionDTO.bepWorkforceUuid) &&
            Objects.equals(this.completed, definitionDTO.completed) &&
            Objects.equals(this.dataItemTrackingEnabled, definitionDTO.dataItemTrackingEnabled) &&
            Objects.equals(this.draft, definitionDTO.draft) &&
            Objects.equals(this.executingType, definitionDTO.executingType) &&
            Objects.equals(this.firstStepMachine, definitionDTO.firstStepMachine) &&
            Objects.equals(this.flavor, definitionDTO.flavor) &&
            Objects.equals(this.inputType, definitionDTO.inputType) &&
            Objects.equals(this.paused, definitionDTO.paused) &&
            Objects.equals(this.running, definitionDTO.running) &&
            Objects.equals(this.schemaBased, definitionDTO.schemaBased) &&
            Objects.equals(this.title, definitionDTO.title) &&
            Objects.equals(this.total, definitionDTO.total) &&
            Objects.equals(this.type, definitionDTO.type) &&
            Objects.equals(this.useCaseCode, definitionDTO.useCaseCode) &&
            Objects.equals(this.useCaseVersion, definitionDTO.useCaseVersion) &&
            Objects.equals(this.uuid, definitionDTO.uuid) &&
            Objects.equals(this.version, definitionDTO.version) &&
            Objects.equals(this.withErrors, definitionDTO.withErrors);
  }

  @Override
  public int hashCode() {
    // Hashes the same twenty fields that equals compares, so equal objects always share a hash
    // code. Changing a field after the object is used as a HashMap key or HashSet member leaves it
    // under a stale hash.
    return Objects.hash(automationAvailable, bepWorkforceUuid, completed, dataItemTrackingEnabled, draft, executingType, firstStepMachine, flavor, inputType, paused, running, schemaBased, title, total, type, useCaseCode, useCaseVersion, uuid, version, withErrors);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // The output is multi-line, with one field per line indented by four spaces, and unset fields
    // shown as null.
    sb.append("class DefinitionDTO {\n");
    
    sb.append("    automationAvailable: ").append(toIndentedString(automationAvailable)).append("\n");
    sb.append("    bepWorkforceUuid: ").append(toIndentedString(bepWorkforceUuid)).append("\n");
    sb.append("    completed: ").append(toIndentedString(completed)).append("\n");
    sb.append("    dataItemTrackingEnabled: ").append(toIndentedString(dataItemTrackingEnabled)).append("\n");
    sb.append("    draft: ").append(toIndentedString(draft)).append("\n");
    sb.append("    executingType: ").append(toIndentedString(executingType)).append("\n");
    sb.append("    firstStepMachine: ").append(toIndentedString(firstStepMachine)).append("\n");
    sb.append("    flavor: ").append(toIndentedString(flavor)).append("\n");
    sb.append("    inputType: ").append(toIndentedString(inputType)).append("\n");
    sb.append("    paused: ").append(toIndentedString(paused)).append("\n");
    sb.append("    running: ").append(toIndentedString(running)).append("\n");
    sb.append("    schemaBased: ").append(toIndentedString(schemaBased)).append("\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    total: ").append(toIndentedString(total)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    useCaseCode: ").append(toIndentedString(useCaseCode)).append("\n");
    sb.append("    useCaseVersion: ").append(toIndentedString(useCaseVersion)).append("\n");
    sb.append("    uuid: ").append(toIndentedString(uuid)).append("\n");
    // The nested version object's toString goes through toIndentedString, so its inner lines sit
    // one level deeper than this object's fields.
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("    withErrors: ").append(toIndentedString(withErrors)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(final Object o) {
    // A null value is printed as the text null, since calling o.toString() on it would throw.
    if (o == null) {
      return "null";
    }
    // Example: a nested value whose toString is "class X {\n    a: 1\n}" becomes "class X {\n
    // a: 1\n    }", so the closing brace lines up with this object's field names.
    return o.toString().replace("\n", "\n    ");
  }

}
