/*
 * Holds an activity's current and previous content, revision id and template id as nullable
 * values. Gson reads and writes each value under the JSON key in its @SerializedName. Every field
 * starts null and can be set through a void setter or through a chained method that returns this.
 * equals, hashCode and toString all cover the same six properties. None of them include the
 * transient jsonElement, which is reached only through the JsonElementAware accessors.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

public class ActivityDetailsDTO  implements JsonElementAware {
  /**
   * The constant repeats the key in the annotation below, so callers can name the JSON property
   * without writing a literal; changing one without the other makes them disagree.
   */
  public static final String SERIALIZED_NAME_CURRENT_CONTENT = "currentContent";
  @SerializedName("currentContent")
  private String currentContent = null;

  public static final String SERIALIZED_NAME_CURRENT_REVISION_ID = "currentRevisionId";
  /**
   * Long rather than long, so an absent or JSON-null revision id stays null instead of becoming 0.
   */
  @SerializedName("currentRevisionId")
  private Long currentRevisionId = null;

  public static final String SERIALIZED_NAME_CURRENT_TEMPLATE_ID = "currentTemplateId";
  @SerializedName("currentTemplateId")
  private Long currentTemplateId = null;

  public static final String SERIALIZED_NAME_PREVIOUS_CONTENT = "previousContent";
  @SerializedName("previousContent")
  private String previousContent = null;

  public static final String SERIALIZED_NAME_PREVIOUS_REVISION_ID = "previousRevisionId";
  @SerializedName("previousRevisionId")
  private Long previousRevisionId = null;

  public static final String SERIALIZED_NAME_PREVIOUS_TEMPLATE_ID = "previousTemplateId";
  @SerializedName("previousTemplateId")
  private Long previousTemplateId = null;

  /**
   * Get currentContent
   * @return currentContent
  **/
  @Nullable
  @ApiModelProperty(value = "")
  public String getCurrentContent() {
    // May be null when the key was missing from the JSON or the value was never set, as @Nullable
    // marks.
    return currentContent;
  }

  public void setCurrentContent(String currentContent) {
    this.currentContent = currentContent;
  }

  /**
   * Fluent form of setCurrentContent that returns this, so calls chain, e.g. new
   * ActivityDetailsDTO().currentContent("a").currentRevisionId(3L).
   */
  public ActivityDetailsDTO currentContent(String currentContent) {
    this.currentContent = currentContent;
    return this;
  }

  /**
   * Get currentRevisionId
   * @return currentRevisionId
  **/
  @Nullable
  @ApiModelProperty(value = "")
  public Long getCurrentRevisionId() {
    return currentRevisionId;
  }

  public void setCurrentRevisionId(Long currentRevisionId) {
    this.currentRevisionId = currentRevisionId;
  }

  public ActivityDetailsDTO currentRevisionId(Long currentRevisionId) {
    this.currentRevisionId = currentRevisionId;
    return this;
  }

  /**
   * Get currentTemplateId
   * @return currentTemplateId
  **/
  @Nullable
  @ApiModelProperty(value = "")
  public Long getCurrentTemplateId() {
    return currentTemplateId;
  }

  public void setCurrentTemplateId(Long currentTemplateId) {
    this.currentTemplateId = currentTemplateId;
  }

  public ActivityDetailsDTO currentTemplateId(Long currentTemplateId) {
    this.currentTemplateId = currentTemplateId;
    return this;
  }

  /**
   * Get previousContent
   * @return previousContent
  **/
  @Nullable
  @ApiModelProperty(value = "")
  public String getPreviousContent() {
    return previousContent;
  }

  public void setPreviousContent(String previousContent) {
    this.previousContent = previousContent;
  }

  public ActivityDetailsDTO previousContent(String previousContent) {
    this.previousContent = previousContent;
    return this;
  }

  /**
   * Get previousRevisionId
   * @return previousRevisionId
  **/
  @Nullable
  @ApiModelProperty(value = "")
  public Long getPreviousRevisionId() {
    return previousRevisionId;
  }

  public void setPreviousRevisionId(Long previousRevisionId) {
    this.previousRevisionId = previousRevisionId;
  }

  public ActivityDetailsDTO previousRevisionId(Long previousRevisionId) {
    this.previousRevisionId = previousRevisionId;
    return this;
  }

  /**
   * Get previousTemplateId
   * @return previousTemplateId
  **/
  @Nullable
  @ApiModelProperty(value = "")
  public Long getPreviousTemplateId() {
    return previousTemplateId;
  }

  public void setPreviousTemplateId(Long previousTemplateId) {
    this.previousTemplateId = previousTemplateId;
  }

  public ActivityDetailsDTO previousTemplateId(Long previousTemplateId) {
    this.previousTemplateId = previousTemplateId;
    return this;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals an
    // ActivityDetailsDTO even with the same values, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ActivityDetailsDTO activityDetailsDTO = (ActivityDetailsDTO) o;
    // Objects.equals treats two nulls as equal, so two fresh instances with all six fields null
    // compare equal.
    return Objects.equals(this.currentContent, activityDetailsDTO.currentContent) &&
        Objects.equals(this.currentRevisionId, activityDetailsDTO.currentRevisionId) &&
        Objects.equals(this.currentTemplateId, activityDetailsDTO.currentTemplateId) &&
        Objects.equals(this.previousContent, activityDetailsDTO.previousContent) &&
        Objects.equals(this.previousRevisionId, activityDetailsDTO.previousRevisionId) &&
        Objects.equals(this.previousTemplateId, activityDetailsDTO.previousTemplateId);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the six fields that equals compares, so equal objects get equal hash codes;
    // jsonElement is left out of both.
    return Objects.hash(currentContent, currentRevisionId, currentTemplateId, previousContent, previousRevisionId, previousTemplateId);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ActivityDetailsDTO {\n");
    sb.append("    currentContent: ").append(toIndentedString(currentContent)).append("\n");
    sb.append("    currentRevisionId: ").append(toIndentedString(currentRevisionId)).append("\n");
    sb.append("    currentTemplateId: ").append(toIndentedString(currentTemplateId)).append("\n");
    sb.append("    previousContent: ").append(toIndentedString(previousContent)).append("\n");
    sb.append("    previousRevisionId: ").append(toIndentedString(previousRevisionId)).append("\n");
    sb.append("    previousTemplateId: ").append(toIndentedString(previousTemplateId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null property prints as the word null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces so nested multi-line values line up under
    // their label; for example "x\ny" becomes "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Marked transient, so Gson skips it when serializing and deserializing; it is filled only
   * through setJsonElement.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement jsonElement) {
    this.jsonElement = jsonElement;
  }
}
