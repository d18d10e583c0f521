/*
 * Holds one task step as Gson reads it from JSON or writes it to it, in the same shape as
 * TaskDetailsDTO. Each field has a key constant and a @SerializedName, plus fluent and void
 * setters and a nullable getter. A transient jsonElement is kept out of equals, hashCode and
 * toString. Three nested enums, RunStatusEnum, StepPositionEnum and TypeEnum, each bind their own
 * Gson TypeAdapter through @JsonAdapter. Reading maps the JSON string through fromValue, and
 * writing emits getValue. Any string an enum does not list, including one that differs only in
 * case, decodes to that enum's UNKNOWN_VALUE_IN_JSON constant instead of failing the whole parse.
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

public class TaskStepDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_CAMPAIGN_UUID = "campaignUuid";
  @SerializedName(SERIALIZED_NAME_CAMPAIGN_UUID)
  private String campaignUuid;

  public static final String SERIALIZED_NAME_COMPONENT_UUID = "componentUuid";
  @SerializedName(SERIALIZED_NAME_COMPONENT_UUID)
  private String componentUuid;

  /**
   * finalStep is a Boolean, not a boolean, so it is null when the key is absent. See isFinalStep.
   */
  public static final String SERIALIZED_NAME_FINAL_STEP = "finalStep";
  @SerializedName(SERIALIZED_NAME_FINAL_STEP)
  private Boolean finalStep;

  /**
   * Gets or Sets runStatus
   */
  @JsonAdapter(RunStatusEnum.Adapter.class)
  public enum RunStatusEnum {
    /**
     * Each constant carries the exact string used on the wire. fromValue matches it
     * case-sensitively, so "draft" does not decode to DRAFT.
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
     * This is the catch-all that fromValue returns for null or unlisted input. Writing it back
     * emits the literal "UNKNOWN_VALUE_IN_JSON", not the string that was originally read.
     */
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    RunStatusEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    /**
     * Returns the wire string rather than the constant's name. The two are identical for every
     * constant here, so toString and name() agree.
     */
    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Scans values() in declaration order. For "PAUSING" it checks DRAFT, PAUSE, COMPLETED,
     * RESUMING, PROCESSING and DELETING before matching PAUSING; equals needs an exact match, so
     * "PAUSE" is not a prefix hit. b.value is never null, so a null argument simply matches
     * nothing.
     */
    public static RunStatusEnum fromValue(String value) {
      for (RunStatusEnum b : RunStatusEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      // Reached for null and for any string not listed, e.g. "ARCHIVED". A status the server adds
      // later therefore does not abort deserialization of the whole step.
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<RunStatusEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final RunStatusEnum enumeration) throws IOException {
        // Writes the wire string held by the constant.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public RunStatusEnum read(final JsonReader jsonReader) throws IOException {
        // nextString returns the text of the next string or number token, and fromValue then maps
        // that text to a constant.
        String value =  jsonReader.nextString();
        return RunStatusEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_RUN_STATUS = "runStatus";
  @SerializedName(SERIALIZED_NAME_RUN_STATUS)
  private RunStatusEnum runStatus;

  public static final String SERIALIZED_NAME_RUN_UUID = "runUuid";
  @SerializedName(SERIALIZED_NAME_RUN_UUID)
  private String runUuid;

  /**
   * stepIndex is a nullable Integer. Nothing here checks its range or ties it to stepPosition or
   * finalStep.
   */
  public static final String SERIALIZED_NAME_STEP_INDEX = "stepIndex";
  @SerializedName(SERIALIZED_NAME_STEP_INDEX)
  private Integer stepIndex;

  /**
   * Gets or Sets stepPosition
   */
  @JsonAdapter(StepPositionEnum.Adapter.class)
  public enum StepPositionEnum {
    /**
     * Follows the same scheme as RunStatusEnum: an exact, case-sensitive string match, with
     * UNKNOWN_VALUE_IN_JSON as the fallback.
     */
    START("START"),
    
    INTERMEDIATE("INTERMEDIATE"),
    
    SUBEND("SUBEND"),
    
    END("END"),
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    StepPositionEnum(String value) {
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
     * For example, fromValue("SUBEND") returns SUBEND, while fromValue("SUB_END") or
     * fromValue("end") returns UNKNOWN_VALUE_IN_JSON.
     */
    public static StepPositionEnum fromValue(String value) {
      for (StepPositionEnum b : StepPositionEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<StepPositionEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final StepPositionEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public StepPositionEnum read(final JsonReader jsonReader) throws IOException {
        String value =  jsonReader.nextString();
        return StepPositionEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_STEP_POSITION = "stepPosition";
  @SerializedName(SERIALIZED_NAME_STEP_POSITION)
  private StepPositionEnum stepPosition;

  public static final String SERIALIZED_NAME_TITLE = "title";
  @SerializedName(SERIALIZED_NAME_TITLE)
  private String title;

  /**
   * Gets or Sets type
   */
  @JsonAdapter(TypeEnum.Adapter.class)
  public enum TypeEnum {
    /**
     * Follows the same scheme again: a case-sensitive match on the wire string, with unknown
     * values collapsing to UNKNOWN_VALUE_IN_JSON.
     */
    HUMAN("HUMAN"),
    
    MACHINE("MACHINE"),
    
    COMPOSITE("COMPOSITE"),
    
    TRIGGER("TRIGGER"),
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
     * With null input the loop matches nothing, and the method returns UNKNOWN_VALUE_IN_JSON.
     */
    public static TypeEnum fromValue(String value) {
      for (TypeEnum b : TypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    /**
     * Reads through fromValue, so an unexpected type string becomes UNKNOWN_VALUE_IN_JSON rather
     * than an exception. Code that switches on type should handle that constant.
     */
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

  public static final String SERIALIZED_NAME_VERSION_UUID = "versionUuid";
  @SerializedName(SERIALIZED_NAME_VERSION_UUID)
  private String versionUuid;

  public static final String SERIALIZED_NAME_WORKFORCE_UUID = "workforceUuid";
  @SerializedName(SERIALIZED_NAME_WORKFORCE_UUID)
  private String workforceUuid;

    
    /**
     * Because it is transient, Gson skips this field in both directions. It changes only through
     * setJsonElement, which stores the reference it is given without copying it.
     */
    private transient JsonElement jsonElement;

    @Override
    public JsonElement getJsonElement() {
        return jsonElement;
    }

    @Override
    public void setJsonElement(JsonElement source) {
        this.jsonElement = source;
    }

  public TaskStepDTO campaignUuid(String campaignUuid) {
    this.campaignUuid = campaignUuid;
    return this;
  }

   /**
   * Get campaignUuid
   * @return campaignUuid
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getCampaignUuid() {
    return campaignUuid;
  }

  public void setCampaignUuid(String campaignUuid) {
    this.campaignUuid = campaignUuid;
  }

  public TaskStepDTO componentUuid(String componentUuid) {
    this.componentUuid = componentUuid;
    return this;
  }

   /**
   * Get componentUuid
   * @return componentUuid
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getComponentUuid() {
    return componentUuid;
  }

  public void setComponentUuid(String componentUuid) {
    this.componentUuid = componentUuid;
  }

  /**
   * Fluent form of setFinalStep that returns this for chaining, e.g. new
   * TaskStepDTO().finalStep(true).stepIndex(3). Every field has the same pair.
   */
  public TaskStepDTO finalStep(Boolean finalStep) {
    this.finalStep = finalStep;
    return this;
  }

   /**
   * Get finalStep
   * @return finalStep
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public Boolean isFinalStep() {
    // Returns the boxed value, which may be null. if (step.isFinalStep()) throws
    // NullPointerException when the key was absent, while Boolean.TRUE.equals(step.isFinalStep())
    // yields false.
    return finalStep;
  }

  public void setFinalStep(Boolean finalStep) {
    this.finalStep = finalStep;
  }

  /**
   * Accepts any constant, including UNKNOWN_VALUE_IN_JSON, which the adapter then writes out
   * literally.
   */
  public TaskStepDTO runStatus(RunStatusEnum runStatus) {
    this.runStatus = runStatus;
    return this;
  }

   /**
   * Get runStatus
   * @return runStatus
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public RunStatusEnum getRunStatus() {
    return runStatus;
  }

  public void setRunStatus(RunStatusEnum runStatus) {
    this.runStatus = runStatus;
  }

  public TaskStepDTO runUuid(String runUuid) {
    this.runUuid = runUuid;
    return this;
  }

   /**
   * Get runUuid
   * @return runUuid
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getRunUuid() {
    return runUuid;
  }

  public void setRunUuid(String runUuid) {
    this.runUuid = runUuid;
  }

  public TaskStepDTO stepIndex(Integer stepIndex) {
    this.stepIndex = stepIndex;
    return this;
  }

   /**
   * Get stepIndex
   * @return stepIndex
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public Integer getStepIndex() {
    return stepIndex;
  }

  public void setStepIndex(Integer stepIndex) {
    this.stepIndex = stepIndex;
  }

  public TaskStepDTO stepPosition(StepPositionEnum stepPosition) {
    this.stepPosition = stepPosition;
    return this;
  }

   /**
   * Get stepPosition
   * @return stepPosition
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public StepPositionEnum getStepPosition() {
    return stepPosition;
  }

  public void setStepPosition(StepPositionEnum stepPosition) {
    this.stepPosition = stepPosition;
  }

  public TaskStepDTO title(String title) {
    this.title = title;
    return this;
  }

   /**
   * Get title
   * @return title
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public TaskStepDTO type(TypeEnum type) {
    this.type = type;
    return this;
  }

   /**
   * Get type
   * @return type
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public TypeEnum getType() {
    return type;
  }

  public void setType(TypeEnum type) {
    this.type = type;
  }

  public TaskStepDTO versionUuid(String versionUuid) {
    this.versionUuid = versionUuid;
    return this;
  }

   /**
   * Get versionUuid
   * @return versionUuid
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getVersionUuid() {
    return versionUuid;
  }

  public void setVersionUuid(String versionUuid) {
    this.versionUuid = versionUuid;
  }

  public TaskStepDTO workforceUuid(String workforceUuid) {
    this.workforceUuid = workforceUuid;
    return this;
  }

   /**
   * Get workforceUuid
   * @return workforceUuid
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getWorkforceUuid() {
    return workforceUuid;
  }

  public void setWorkforceUuid(String workforceUuid) {
    this.workforceUuid = workforceUuid;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass rather than instanceof means a subclass instance never equals a plain TaskStepDTO.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TaskStepDTO taskStepDTO = (TaskStepDTO) o;
    // Objects.equals compares the enum fields by identity. Two steps read with different unlisted
    // runStatus strings both hold UNKNOWN_VALUE_IN_JSON, so they are equal on that field.
    return Objects.equals(this.campaignUuid, taskStepDTO.campaignUuid) &&
        Objects.equals(this.componentUuid, taskStepDTO.componentUuid) &&
        Objects.equals(this.finalStep, taskStepDTO.finalStep) &&
        Objects.equals(this.runStatus, taskStepDTO.runStatus) &&
        Objects.equals(this.runUuid, taskStepDTO.runUuid) &&
        Objects.equals(this.stepIndex, taskStepDTO.stepIndex) &&
        Objects.equals(this.stepPosition, taskStepDTO.stepPosition) &&
        Objects.equals(this.title, taskStepDTO.title) &&
        Objects.equals(this.type, taskStepDTO.type) &&
        Objects.equals(this.versionUuid, taskStepDTO.versionUuid) &&
        Objects.equals(this.workforceUuid, taskStepDTO.workforceUuid);
  }

  @Override
  public int hashCode() {
    // Hashes the same eleven fields that equals compares, so equal steps give equal hash codes. A
    // new field must be added to both methods together.
    return Objects.hash(campaignUuid, componentUuid, finalStep, runStatus, runUuid, stepIndex, stepPosition, title, type, versionUuid, workforceUuid);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TaskStepDTO {\n");
    
    sb.append("    campaignUuid: ").append(toIndentedString(campaignUuid)).append("\n");
    sb.append("    componentUuid: ").append(toIndentedString(componentUuid)).append("\n");
    sb.append("    finalStep: ").append(toIndentedString(finalStep)).append("\n");
    // Enum values print through their toString, which is the wire string, so an unlisted status
    // prints as UNKNOWN_VALUE_IN_JSON.
    sb.append("    runStatus: ").append(toIndentedString(runStatus)).append("\n");
    sb.append("    runUuid: ").append(toIndentedString(runUuid)).append("\n");
    sb.append("    stepIndex: ").append(toIndentedString(stepIndex)).append("\n");
    sb.append("    stepPosition: ").append(toIndentedString(stepPosition)).append("\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    versionUuid: ").append(toIndentedString(versionUuid)).append("\n");
    sb.append("    workforceUuid: ").append(toIndentedString(workforceUuid)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first, so "a\nb" becomes "a\n    b". A null value never gets
    // here, because the check above returns the word null.
    return o.toString().replace("\n", "\n    ");
  }

}
