/*
 * Holds five nullable values that Gson reads from or writes to JSON: three Integer counts, one
 * Boolean and one String. Each value is tied to a JSON key by @SerializedName and a public name
 * constant, and a transient JsonElement sits beside them that Gson skips. Values are set through
 * chaining methods that return this or through void setters, and read through getters that may
 * return null. equals, hashCode and toString cover the five fields and leave the JsonElement out.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * A field stays null when its key is missing. No code here relates the counts to each other or to
 * removedActiveStepNames, or checks their sign.
 */
public class DeltaDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_ADDED_STEPS_SIZE = "addedStepsSize";
  @SerializedName(SERIALIZED_NAME_ADDED_STEPS_SIZE)
  private Integer addedStepsSize;

  public static final String SERIALIZED_NAME_ENABLE_IMPORT = "enableImport";
  @SerializedName(SERIALIZED_NAME_ENABLE_IMPORT)
  private Boolean enableImport;

  public static final String SERIALIZED_NAME_REMOVED_ACTIVE_STEP_NAMES = "removedActiveStepNames";
  /**
   * This is a single String, not a list. This class never splits or parses it, so its format is
   * set entirely by whoever fills it.
   */
  @SerializedName(SERIALIZED_NAME_REMOVED_ACTIVE_STEP_NAMES)
  private String removedActiveStepNames;

  public static final String SERIALIZED_NAME_REMOVED_ACTIVE_STEP_SIZE = "removedActiveStepSize";
  @SerializedName(SERIALIZED_NAME_REMOVED_ACTIVE_STEP_SIZE)
  private Integer removedActiveStepSize;

  public static final String SERIALIZED_NAME_REMOVED_STEPS_SIZE = "removedStepsSize";
  @SerializedName(SERIALIZED_NAME_REMOVED_STEPS_SIZE)
  private Integer removedStepsSize;

  /**
   * Because it is transient, Gson neither reads nor writes it, and equals, hashCode and toString
   * ignore it.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(final JsonElement source) {
    this.jsonElement = source;
  }

  /**
   * Chaining setter: it assigns the field and returns this, for example new
   * DeltaDTO().addedStepsSize(2).removedStepsSize(1), with the int literals boxed to Integer.
   */
  public DeltaDTO addedStepsSize(final Integer addedStepsSize) {

    this.addedStepsSize = addedStepsSize;
    return this;
  }

   /**
   * Get addedStepsSize
   * @return addedStepsSize
  **/
  @Nullable
  @ApiModelProperty("")
  public Integer getAddedStepsSize() {
    return addedStepsSize;
  }

  public void setAddedStepsSize(final Integer addedStepsSize) {
    this.addedStepsSize = addedStepsSize;
  }

  public DeltaDTO enableImport(final Boolean enableImport) {

    this.enableImport = enableImport;
    return this;
  }

   /**
   * Get enableImport
   * @return enableImport
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isEnableImport() {
    // Returns a Boolean wrapper that is null when unset. Unboxing it in a condition then throws
    // NullPointerException.
    return enableImport;
  }

  public void setEnableImport(final Boolean enableImport) {
    this.enableImport = enableImport;
  }

  public DeltaDTO removedActiveStepNames(final String removedActiveStepNames) {

    this.removedActiveStepNames = removedActiveStepNames;
    return this;
  }

   /**
   * Get removedActiveStepNames
   * @return removedActiveStepNames
  **/
  @Nullable
  @ApiModelProperty("")
  public String getRemovedActiveStepNames() {
    return removedActiveStepNames;
  }

  public void setRemovedActiveStepNames(final String removedActiveStepNames) {
    this.removedActiveStepNames = removedActiveStepNames;
  }

  public DeltaDTO removedActiveStepSize(final Integer removedActiveStepSize) {

    this.removedActiveStepSize = removedActiveStepSize;
    return this;
  }

   /**
   * Get removedActiveStepSize
   * @return removedActiveStepSize
  **/
  @Nullable
  @ApiModelProperty("")
  public Integer getRemovedActiveStepSize() {
    return removedActiveStepSize;
  }

  public void setRemovedActiveStepSize(final Integer removedActiveStepSize) {
    this.removedActiveStepSize = removedActiveStepSize;
  }

  public DeltaDTO removedStepsSize(final Integer removedStepsSize) {

    this.removedStepsSize = removedStepsSize;
    return this;
  }

   /**
   * Get removedStepsSize
   * @return removedStepsSize
  **/
  @Nullable
  @ApiModelProperty("")
  public Integer getRemovedStepsSize() {
    return removedStepsSize;
  }

  public void setRemovedStepsSize(final Integer removedStepsSize) {
    this.removedStepsSize = removedStepsSize;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    // Because of the getClass check, a subclass instance never compares equal to a DeltaDTO.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DeltaDTO deltaDTO = (DeltaDTO) o;
    // Two nulls compare equal through Objects.equals, but null does not equal 0 or false.
    return Objects.equals(this.addedStepsSize, deltaDTO.addedStepsSize) &&
            Objects.equals(this.enableImport, deltaDTO.enableImport) &&
            Objects.equals(this.removedActiveStepNames, deltaDTO.removedActiveStepNames) &&
            Objects.equals(this.removedActiveStepSize, deltaDTO.removedActiveStepSize) &&
            Objects.equals(this.removedStepsSize, deltaDTO.removedStepsSize);
  }

  @Override
  public int hashCode() {
    // Uses the same five fields as equals, so equal objects hash alike.
    return Objects.hash(addedStepsSize, enableImport, removedActiveStepNames, removedActiveStepSize, removedStepsSize);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DeltaDTO {\n");
    
    sb.append("    addedStepsSize: ").append(toIndentedString(addedStepsSize)).append("\n");
    sb.append("    enableImport: ").append(toIndentedString(enableImport)).append("\n");
    sb.append("    removedActiveStepNames: ").append(toIndentedString(removedActiveStepNames)).append("\n");
    sb.append("    removedActiveStepSize: ").append(toIndentedString(removedActiveStepSize)).append("\n");
    sb.append("    removedStepsSize: ").append(toIndentedString(removedStepsSize)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(final Object o) {
    // Prints null as text instead of calling toString on a null reference.
    if (o == null) {
      return "null";
    }
    // The fields here are scalars or a String, so only a String containing a line break is
    // affected: "a\nb" prints as "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
