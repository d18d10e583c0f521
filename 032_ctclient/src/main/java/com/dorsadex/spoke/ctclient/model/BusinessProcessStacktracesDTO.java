/*
 * Pairs a business-process uuid with the list of thread stack traces, each a BotStackTraceDTO, as
 * Gson maps them from JSON. The list starts as null and is filled either by passing a whole list
 * or by adding items one at a time, which creates an ArrayList on first use. equals, hashCode and
 * toString cover both serialized fields, so two lists with the same traces in a different order
 * make objects unequal. The transient jsonElement is held only for callers and is ignored by
 * equality and printing.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * BusinessProcessStacktracesDTO
 */


public class BusinessProcessStacktracesDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_BUSINESS_PROCESS_UUID = "businessProcessUuid";
  @SerializedName(SERIALIZED_NAME_BUSINESS_PROCESS_UUID)
  private String businessProcessUuid;

  public static final String SERIALIZED_NAME_RUNNING_THREADS = "runningThreads";
  /**
   * Starts as null, not empty, so getRunningThreads returns null until a list is set or the first
   * item is added.
   */
  @SerializedName(SERIALIZED_NAME_RUNNING_THREADS)
  private List<BotStackTraceDTO> runningThreads = null;

    /**
     * Transient, so Gson does not read or write it, and it is left out of equals, hashCode and
     * toString.
     */
    private transient JsonElement jsonElement;

    public JsonElement getJsonElement() {
        return jsonElement;
    }

    public void setJsonElement(JsonElement jsonElement) {
        this.jsonElement = jsonElement;
    }


  public BusinessProcessStacktracesDTO businessProcessUuid(String businessProcessUuid) {
    this.businessProcessUuid = businessProcessUuid;
    return this;
  }

   /**
   * Get businessProcessUuid
   * @return businessProcessUuid
  **/
  @Nullable
  @ApiModelProperty("")
  public String getBusinessProcessUuid() {
    return businessProcessUuid;
  }

  public void setBusinessProcessUuid(String businessProcessUuid) {
    this.businessProcessUuid = businessProcessUuid;
  }

  /**
   * Keeps the caller's list reference; addRunningThreadsItem then appends to that same list, which
   * fails if the list cannot be modified.
   */
  public BusinessProcessStacktracesDTO runningThreads(List<BotStackTraceDTO> runningThreads) {
    this.runningThreads = runningThreads;
    return this;
  }

  /**
   * Creates the ArrayList only when the field is null. For example, adding two traces to a fresh
   * object gives a list of two, in the order they were added.
   */
  public BusinessProcessStacktracesDTO addRunningThreadsItem(BotStackTraceDTO runningThreadsItem) {
    if (this.runningThreads == null) {
      this.runningThreads = new ArrayList<>();
    }
    this.runningThreads.add(runningThreadsItem);
    return this;
  }

   /**
   * Get runningThreads
   * @return runningThreads
  **/
  @Nullable
  @ApiModelProperty("")
  public List<BotStackTraceDTO> getRunningThreads() {
    // Returns the internal list, not a copy, so the caller's changes alter this object's equals
    // and hashCode.
    return runningThreads;
  }

  public void setRunningThreads(List<BotStackTraceDTO> runningThreads) {
    this.runningThreads = runningThreads;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BusinessProcessStacktracesDTO businessProcessStacktracesDTO = (BusinessProcessStacktracesDTO) o;
    // List equality is ordered and element-wise through BotStackTraceDTO.equals, and a null list
    // does not equal an empty one.
    return Objects.equals(this.businessProcessUuid, businessProcessStacktracesDTO.businessProcessUuid) &&
        Objects.equals(this.runningThreads, businessProcessStacktracesDTO.runningThreads);
  }

  @Override
  public int hashCode() {
    return Objects.hash(businessProcessUuid, runningThreads);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BusinessProcessStacktracesDTO {\n");
    
    sb.append("    businessProcessUuid: ").append(toIndentedString(businessProcessUuid)).append("\n");
    // Each trace's multi-line output is indented once here, and its stacktrace lines are indented
    // again by the trace's own toString, so they sit two levels deep.
    sb.append("    runningThreads: ").append(toIndentedString(runningThreads)).append("\n");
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
    // Adds four spaces after each newline; a null value prints as "null".
    return o.toString().replace("\n", "\n    ");
  }


}
