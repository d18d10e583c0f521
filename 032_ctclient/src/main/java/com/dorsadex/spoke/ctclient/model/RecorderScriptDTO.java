/*
 * Carries seven nullable strings, each mapped by Gson to the JSON key in its SERIALIZED_NAME
 * constant. Every field has a fluent setter that returns this for chaining, a plain setter and a
 * getter, and each of these touches only its own field. A transient JsonElement is kept outside
 * serialization and outside equals, hashCode and toString, which all use the seven strings in
 * declaration order.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

public class RecorderScriptDTO implements JsonElementAware {
  /**
   * The constant is the JSON key Gson uses for the field below, so renaming the Java field keeps
   * the wire name, while changing the constant changes what is read and written.
   */
  public static final String SERIALIZED_NAME_CAMPAIGN_MAP_UUID = "campaignMapUuid";
  @SerializedName(SERIALIZED_NAME_CAMPAIGN_MAP_UUID)
  private String campaignMapUuid;

  public static final String SERIALIZED_NAME_COMPOSITE_TASK_UUID = "compositeTaskUuid";
  @SerializedName(SERIALIZED_NAME_COMPOSITE_TASK_UUID)
  private String compositeTaskUuid;

  public static final String SERIALIZED_NAME_MACHINE_CONFIG_NAME = "machineConfigName";
  @SerializedName(SERIALIZED_NAME_MACHINE_CONFIG_NAME)
  private String machineConfigName;

  public static final String SERIALIZED_NAME_MACHINE_CONFIG_UUID = "machineConfigUuid";
  @SerializedName(SERIALIZED_NAME_MACHINE_CONFIG_UUID)
  private String machineConfigUuid;

  public static final String SERIALIZED_NAME_RECORDER_SCRIPT = "recorderScript";
  @SerializedName(SERIALIZED_NAME_RECORDER_SCRIPT)
  private String recorderScript;

  public static final String SERIALIZED_NAME_RECORDER_SCRIPT_UUID = "recorderScriptUuid";
  @SerializedName(SERIALIZED_NAME_RECORDER_SCRIPT_UUID)
  private String recorderScriptUuid;

  public static final String SERIALIZED_NAME_STEP_INPUT_DATA = "stepInputData";
  @SerializedName(SERIALIZED_NAME_STEP_INPUT_DATA)
  private String stepInputData;

  /**
   * Because the field is transient, Gson skips it both ways, and it takes no part in equals or
   * hashCode, so setting it never changes whether two objects compare equal.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement element) {
    this.jsonElement = element;
  }


  /**
   * Returns this so calls chain: new RecorderScriptDTO().campaignMapUuid(a).recorderScript(b) sets
   * two fields and yields the same object. The effect on the field is the same as
   * setCampaignMapUuid.
   */
  public RecorderScriptDTO campaignMapUuid(String campaignMapUuid) {
    this.campaignMapUuid = campaignMapUuid;
    return this;
  }

   /**
   * Get campaignMapUuid
   *
   * @return campaignMapUuid
  **/
  @Nullable
  @ApiModelProperty("")
  public String getCampaignMapUuid() {
    // Returns null when the key was absent from the JSON or the value was never set, so callers
    // need a null check before using it.
    return campaignMapUuid;
  }

  public void setCampaignMapUuid(String campaignMapUuid) {
    this.campaignMapUuid = campaignMapUuid;
  }


  public RecorderScriptDTO compositeTaskUuid(String compositeTaskUuid) {
    this.compositeTaskUuid = compositeTaskUuid;
    return this;
  }

   /**
   * Get compositeTaskUuid
   *
   * @return compositeTaskUuid
  **/
  @Nullable
  @ApiModelProperty("")
  public String getCompositeTaskUuid() {
    return compositeTaskUuid;
  }

  public void setCompositeTaskUuid(String compositeTaskUuid) {
    this.compositeTaskUuid = compositeTaskUuid;
  }


  public RecorderScriptDTO machineConfigName(String machineConfigName) {
    this.machineConfigName = machineConfigName;
    return this;
  }

   /**
   * Get machineConfigName
   *
   * @return machineConfigName
  **/
  @Nullable
  @ApiModelProperty("")
  public String getMachineConfigName() {
    return machineConfigName;
  }

  public void setMachineConfigName(String machineConfigName) {
    this.machineConfigName = machineConfigName;
  }


  public RecorderScriptDTO machineConfigUuid(String machineConfigUuid) {
    this.machineConfigUuid = machineConfigUuid;
    return this;
  }

   /**
   * Get machineConfigUuid
   *
   * @return machineConfigUuid
  **/
  @Nullable
  @ApiModelProperty("")
  public String getMachineConfigUuid() {
    return machineConfigUuid;
  }

  public void setMachineConfigUuid(String machineConfigUuid) {
    this.machineConfigUuid = machineConfigUuid;
  }


  public RecorderScriptDTO recorderScript(String recorderScript) {
    this.recorderScript = recorderScript;
    return this;
  }

   /**
   * Get recorderScript
   *
   * @return recorderScript
  **/
  @Nullable
  @ApiModelProperty("")
  public String getRecorderScript() {
    // The string comes back exactly as stored, with no parsing or validation here, so any
    // structure inside it is left to the caller.
    return recorderScript;
  }

  public void setRecorderScript(String recorderScript) {
    this.recorderScript = recorderScript;
  }


  public RecorderScriptDTO recorderScriptUuid(String recorderScriptUuid) {
    this.recorderScriptUuid = recorderScriptUuid;
    return this;
  }

   /**
   * Get recorderScriptUuid
   *
   * @return recorderScriptUuid
  **/
  @Nullable
  @ApiModelProperty("")
  public String getRecorderScriptUuid() {
    return recorderScriptUuid;
  }

  public void setRecorderScriptUuid(String recorderScriptUuid) {
    this.recorderScriptUuid = recorderScriptUuid;
  }


  public RecorderScriptDTO stepInputData(String stepInputData) {
    this.stepInputData = stepInputData;
    return this;
  }

   /**
   * Get stepInputData
   *
   * @return stepInputData
  **/
  @Nullable
  @ApiModelProperty("")
  public String getStepInputData() {
    // Like every getter here, this one returns the field directly, with no default substituted for
    // null.
    return stepInputData;
  }

  public void setStepInputData(String stepInputData) {
    this.stepInputData = stepInputData;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison, rather than instanceof, means a subclass instance is never equal to
    // a plain RecorderScriptDTO, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RecorderScriptDTO recorderScriptDTO = (RecorderScriptDTO) o;
    // All seven fields must match. Objects.equals counts two nulls as equal and compares strings
    // by exact content, so "A1" and "a1" make two objects unequal.
    return Objects.equals(this.campaignMapUuid, recorderScriptDTO.campaignMapUuid) &&
        Objects.equals(this.compositeTaskUuid, recorderScriptDTO.compositeTaskUuid) &&
        Objects.equals(this.machineConfigName, recorderScriptDTO.machineConfigName) &&
        Objects.equals(this.machineConfigUuid, recorderScriptDTO.machineConfigUuid) &&
        Objects.equals(this.recorderScript, recorderScriptDTO.recorderScript) &&
        Objects.equals(this.recorderScriptUuid, recorderScriptDTO.recorderScriptUuid) &&
        Objects.equals(this.stepInputData, recorderScriptDTO.stepInputData);
  }

  @Override
  public int hashCode() {
    // hashCode uses exactly the fields that equals compares, so equal objects hash equally; adding
    // a field to one method and not the other would break lookups in hash-based collections.
    return Objects.hash(campaignMapUuid, compositeTaskUuid, machineConfigName, machineConfigUuid, recorderScript, recorderScriptUuid, stepInputData);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RecorderScriptDTO {\n");
    sb.append("    campaignMapUuid: ").append(toIndentedString(campaignMapUuid)).append("\n");
    sb.append("    compositeTaskUuid: ").append(toIndentedString(compositeTaskUuid)).append("\n");
    sb.append("    machineConfigName: ").append(toIndentedString(machineConfigName)).append("\n");
    sb.append("    machineConfigUuid: ").append(toIndentedString(machineConfigUuid)).append("\n");
    // A multi-line recorderScript passes through toIndentedString, so its second and later lines
    // are indented four spaces and stay visually inside the braces.
    sb.append("    recorderScript: ").append(toIndentedString(recorderScript)).append("\n");
    sb.append("    recorderScriptUuid: ").append(toIndentedString(recorderScriptUuid)).append("\n");
    sb.append("    stepInputData: ").append(toIndentedString(stepInputData)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Gives "null" for an unset field instead of throwing; otherwise each newline gains four
    // spaces, e.g. "x\ny" prints as "x\n    y".
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
