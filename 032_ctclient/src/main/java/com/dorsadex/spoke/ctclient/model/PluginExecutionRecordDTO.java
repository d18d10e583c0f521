/*
 * Holds one plugin execution record: an execution count per config, an execution time, a
 * hitSubmissionDataItemId, the plugin name, a retry attempt number and a success flag, each bound
 * to a JSON key through its @SerializedName constant. Fields are set through plain setters or
 * fluent methods that return this for chaining, and there are no collection fields or add helpers.
 * equals, hashCode and toString cover all six payload fields and leave out the transient
 * jsonElement.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * DTO class for operations with plugin execution records
 */
public class PluginExecutionRecordDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_EXECUTION_COUNT_PER_CONFIG = "executionCountPerConfig";
  @SerializedName(SERIALIZED_NAME_EXECUTION_COUNT_PER_CONFIG)
  private Integer executionCountPerConfig;

  public static final String SERIALIZED_NAME_EXECUTION_TIME = "executionTime";
  @SerializedName(SERIALIZED_NAME_EXECUTION_TIME)
  private Long executionTime;

  public static final String SERIALIZED_NAME_HIT_SUBMISSION_DATA_ITEM_ID = "hitSubmissionDataItemId";
  @SerializedName(SERIALIZED_NAME_HIT_SUBMISSION_DATA_ITEM_ID)
  private Long hitSubmissionDataItemId;

  public static final String SERIALIZED_NAME_PLUGIN_NAME = "pluginName";
  @SerializedName(SERIALIZED_NAME_PLUGIN_NAME)
  private String pluginName;

  public static final String SERIALIZED_NAME_RETRY_ATTEMPT = "retryAttempt";
  @SerializedName(SERIALIZED_NAME_RETRY_ATTEMPT)
  private Integer retryAttempt;

  public static final String SERIALIZED_NAME_SUCCESSFUL = "successful";
  @SerializedName(SERIALIZED_NAME_SUCCESSFUL)
  private Boolean successful;

  /**
   * Transient, so Gson neither writes nor reads it, and equality, hashing and printing ignore it;
   * it holds only what setJsonElement stored.
   */
  private transient JsonElement jsonElement;

  /**
   * Get jsonElement
   * @return jsonElement
  **/
  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  /**
   * Set jsonElement.
   * @param jsonElement for internal use.
   */
  @Override
  public void setJsonElement(JsonElement jsonElement) {
    this.jsonElement = jsonElement;
  }

  /**
   * Each fluent method sets one field and returns this, so calls can be chained in any order, with
   * the last value given for a field winning.
   */
  public PluginExecutionRecordDTO executionCountPerConfig(Integer executionCountPerConfig) {
    this.executionCountPerConfig = executionCountPerConfig;
    return this;
  }

   /**
   * Get executionCountPerConfig
   * @return executionCountPerConfig
  **/
  @Nullable
  @ApiModelProperty("")
  public Integer getExecutionCountPerConfig() {
    return executionCountPerConfig;
  }

  public void setExecutionCountPerConfig(Integer executionCountPerConfig) {
    this.executionCountPerConfig = executionCountPerConfig;
  }

  public PluginExecutionRecordDTO executionTime(Long executionTime) {
    this.executionTime = executionTime;
    return this;
  }

   /**
   * Get executionTime
   * @return executionTime
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getExecutionTime() {
    return executionTime;
  }

  public void setExecutionTime(Long executionTime) {
    this.executionTime = executionTime;
  }

  public PluginExecutionRecordDTO hitSubmissionDataItemId(Long hitSubmissionDataItemId) {
    this.hitSubmissionDataItemId = hitSubmissionDataItemId;
    return this;
  }

   /**
   * Get hitSubmissionDataItemId
   * @return hitSubmissionDataItemId
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getHitSubmissionDataItemId() {
    return hitSubmissionDataItemId;
  }

  public void setHitSubmissionDataItemId(Long hitSubmissionDataItemId) {
    this.hitSubmissionDataItemId = hitSubmissionDataItemId;
  }

  public PluginExecutionRecordDTO pluginName(String pluginName) {
    this.pluginName = pluginName;
    return this;
  }

   /**
   * Get pluginName
   * @return pluginName
  **/
  @Nullable
  @ApiModelProperty("")
  public String getPluginName() {
    return pluginName;
  }

  public void setPluginName(String pluginName) {
    this.pluginName = pluginName;
  }

  /**
   * retryAttempt takes any Integer, including null or negative values; nothing in this class
   * checks its range.
   */
  public PluginExecutionRecordDTO retryAttempt(Integer retryAttempt) {
    this.retryAttempt = retryAttempt;
    return this;
  }

   /**
   * Get retryAttempt
   * @return retryAttempt
  **/
  @Nullable
  @ApiModelProperty("")
  public Integer getRetryAttempt() {
    return retryAttempt;
  }

  public void setRetryAttempt(Integer retryAttempt) {
    this.retryAttempt = retryAttempt;
  }

  public PluginExecutionRecordDTO successful(Boolean successful) {
    this.successful = successful;
    return this;
  }

   /**
   * Get successful
   * @return successful
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isSuccessful() {
    // Returns the boxed Boolean, null when never set, so callers should compare with
    // Boolean.TRUE.equals or check for null before using it as a condition.
    return successful;
  }

  public void setSuccessful(Boolean successful) {
    this.successful = successful;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass check makes instances of any subclass unequal to this class even when every
    // field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PluginExecutionRecordDTO pluginExecutionRecordDTO = (PluginExecutionRecordDTO) o;
    // Compares all six fields with Objects.equals, so two nulls match but a null and a zero do
    // not.
    return Objects.equals(this.executionCountPerConfig, pluginExecutionRecordDTO.executionCountPerConfig) &&
        Objects.equals(this.executionTime, pluginExecutionRecordDTO.executionTime) &&
        Objects.equals(this.hitSubmissionDataItemId, pluginExecutionRecordDTO.hitSubmissionDataItemId) &&
        Objects.equals(this.pluginName, pluginExecutionRecordDTO.pluginName) &&
        Objects.equals(this.retryAttempt, pluginExecutionRecordDTO.retryAttempt) &&
        Objects.equals(this.successful, pluginExecutionRecordDTO.successful);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields as equals, so objects that are equal always have equal hash
    // codes.
    return Objects.hash(executionCountPerConfig, executionTime, hitSubmissionDataItemId, pluginName, retryAttempt, successful);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PluginExecutionRecordDTO {\n");
    
    // Every value passes through toIndentedString so null prints as the text null and multi-line
    // values stay indented.
    sb.append("    executionCountPerConfig: ").append(toIndentedString(executionCountPerConfig)).append("\n");
    sb.append("    executionTime: ").append(toIndentedString(executionTime)).append("\n");
    sb.append("    hitSubmissionDataItemId: ").append(toIndentedString(hitSubmissionDataItemId)).append("\n");
    sb.append("    pluginName: ").append(toIndentedString(pluginName)).append("\n");
    sb.append("    retryAttempt: ").append(toIndentedString(retryAttempt)).append("\n");
    sb.append("    successful: ").append(toIndentedString(successful)).append("\n");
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
    // Puts four spaces after every newline, leaving the first line unchanged, so "p\nq" becomes
    // "p\n    q".
    return o.toString().replace("\n", "\n    ");
  }

}
