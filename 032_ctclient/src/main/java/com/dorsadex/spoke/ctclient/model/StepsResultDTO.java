/*
 * Holds a JSON payload as a mutable bean that Gson fills from the keys named by the
 * SERIALIZED_NAME_* constants. It carries three Integer fields, three String fields, a Boolean
 * flag and a list of StepImportDTO. Each field has a chaining method that assigns and returns
 * this, a getter and a void setter, so callers can build an instance in one expression or set
 * fields one at a time. No field is initialized, and the list starts as null, so every getter can
 * return null. equals, hashCode and toString all cover the same eight JSON fields and leave out
 * jsonElement.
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
 * StepsResultDTO
 */

public class StepsResultDTO   implements JsonElementAware {
  public static final String SERIALIZED_NAME_ACTIVE_OVERWRITTEN_PROCESS_UUIDS = "activeOverwrittenProcessUuids";
  @SerializedName(SERIALIZED_NAME_ACTIVE_OVERWRITTEN_PROCESS_UUIDS)
  private Integer activeOverwrittenProcessUuids;

  public static final String SERIALIZED_NAME_AFFECTED_BUSINESS_PROCESS_FILTER = "affectedBusinessProcessFilter";
  @SerializedName(SERIALIZED_NAME_AFFECTED_BUSINESS_PROCESS_FILTER)
  private String affectedBusinessProcessFilter;

  public static final String SERIALIZED_NAME_AFFECTED_BUSINESS_PROCESS_UUIDS = "affectedBusinessProcessUuids";
  @SerializedName(SERIALIZED_NAME_AFFECTED_BUSINESS_PROCESS_UUIDS)
  private Integer affectedBusinessProcessUuids;

  public static final String SERIALIZED_NAME_AFFECTED_TASK_PROCESS_FILTER = "affectedTaskProcessFilter";
  @SerializedName(SERIALIZED_NAME_AFFECTED_TASK_PROCESS_FILTER)
  private String affectedTaskProcessFilter;

  public static final String SERIALIZED_NAME_AFFECTED_TASK_PROCESS_UUIDS = "affectedTaskProcessUuids";
  @SerializedName(SERIALIZED_NAME_AFFECTED_TASK_PROCESS_UUIDS)
  private Integer affectedTaskProcessUuids;

  public static final String SERIALIZED_NAME_OVERWRITTEN_RUN_FILTER = "overwrittenRunFilter";
  @SerializedName(SERIALIZED_NAME_OVERWRITTEN_RUN_FILTER)
  private String overwrittenRunFilter;

  public static final String SERIALIZED_NAME_PROCESSES_MATCHED = "processesMatched";
  @SerializedName(SERIALIZED_NAME_PROCESSES_MATCHED)
  private Boolean processesMatched;

  /**
   * steps starts null rather than empty, so a missing key and an empty array stay distinct.
   * Reading [] gives an empty list, while an absent key leaves the field null.
   */
  public static final String SERIALIZED_NAME_STEPS = "steps";
  @SerializedName(SERIALIZED_NAME_STEPS)
  private List<StepImportDTO> steps = null;

  /**
   * Being transient, Gson's reflective reading and writing skip this field. It holds only what
   * setJsonElement was last given, and equals, hashCode and toString ignore it.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    // Returns the element last passed to setJsonElement, or null if that was never called.
    return jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement source) {
    this.jsonElement = source;
  }

  /**
   * Assigns and returns this so calls chain, e.g. new
   * StepsResultDTO().activeOverwrittenProcessUuids(3).processesMatched(true). A null argument
   * clears the field.
   */
  public StepsResultDTO activeOverwrittenProcessUuids(Integer activeOverwrittenProcessUuids) {
    this.activeOverwrittenProcessUuids = activeOverwrittenProcessUuids;
    return this;
  }

   /**
   * Get activeOverwrittenProcessUuids
   * @return activeOverwrittenProcessUuids
  **/
  @Nullable
  @ApiModelProperty(value = "")
  public Integer getActiveOverwrittenProcessUuids() {
    return activeOverwrittenProcessUuids;
  }

  /**
   * Does the same assignment as the chaining form but returns nothing, for code that expects
   * bean-style setters.
   */
  public void setActiveOverwrittenProcessUuids(Integer activeOverwrittenProcessUuids) {
    this.activeOverwrittenProcessUuids = activeOverwrittenProcessUuids;
  }

  public StepsResultDTO affectedBusinessProcessFilter(String affectedBusinessProcessFilter) {
    this.affectedBusinessProcessFilter = affectedBusinessProcessFilter;
    return this;
  }

   /**
   * Get affectedBusinessProcessFilter
   * @return affectedBusinessProcessFilter
  **/
  @Nullable
  @ApiModelProperty(value = "")
  public String getAffectedBusinessProcessFilter() {
    return affectedBusinessProcessFilter;
  }

  public void setAffectedBusinessProcessFilter(String affectedBusinessProcessFilter) {
    this.affectedBusinessProcessFilter = affectedBusinessProcessFilter;
  }

  public StepsResultDTO affectedBusinessProcessUuids(Integer affectedBusinessProcessUuids) {
    this.affectedBusinessProcessUuids = affectedBusinessProcessUuids;
    return this;
  }

   /**
   * Get affectedBusinessProcessUuids
   * @return affectedBusinessProcessUuids
  **/
  @Nullable
  @ApiModelProperty(value = "")
  public Integer getAffectedBusinessProcessUuids() {
    return affectedBusinessProcessUuids;
  }

  public void setAffectedBusinessProcessUuids(Integer affectedBusinessProcessUuids) {
    this.affectedBusinessProcessUuids = affectedBusinessProcessUuids;
  }

  public StepsResultDTO affectedTaskProcessFilter(String affectedTaskProcessFilter) {
    this.affectedTaskProcessFilter = affectedTaskProcessFilter;
    return this;
  }

   /**
   * Get affectedTaskProcessFilter
   * @return affectedTaskProcessFilter
  **/
  @Nullable
  @ApiModelProperty(value = "")
  public String getAffectedTaskProcessFilter() {
    return affectedTaskProcessFilter;
  }

  public void setAffectedTaskProcessFilter(String affectedTaskProcessFilter) {
    this.affectedTaskProcessFilter = affectedTaskProcessFilter;
  }

  public StepsResultDTO affectedTaskProcessUuids(Integer affectedTaskProcessUuids) {
    this.affectedTaskProcessUuids = affectedTaskProcessUuids;
    return this;
  }

   /**
   * Get affectedTaskProcessUuids
   * @return affectedTaskProcessUuids
  **/
  @Nullable
  @ApiModelProperty(value = "")
  public Integer getAffectedTaskProcessUuids() {
    return affectedTaskProcessUuids;
  }

  public void setAffectedTaskProcessUuids(Integer affectedTaskProcessUuids) {
    this.affectedTaskProcessUuids = affectedTaskProcessUuids;
  }

  public StepsResultDTO overwrittenRunFilter(String overwrittenRunFilter) {
    this.overwrittenRunFilter = overwrittenRunFilter;
    return this;
  }

   /**
   * Get overwrittenRunFilter
   * @return overwrittenRunFilter
  **/
  @Nullable
  @ApiModelProperty(value = "")
  public String getOverwrittenRunFilter() {
    return overwrittenRunFilter;
  }

  public void setOverwrittenRunFilter(String overwrittenRunFilter) {
    this.overwrittenRunFilter = overwrittenRunFilter;
  }

  public StepsResultDTO processesMatched(Boolean processesMatched) {
    this.processesMatched = processesMatched;
    return this;
  }

   /**
   * Get processesMatched
   * @return processesMatched
  **/
  @Nullable
  @ApiModelProperty(value = "")
  public Boolean isProcessesMatched() {
    // The result is a Boolean that is null when never set. Assigning it to a primitive boolean
    // unboxes it and throws NullPointerException in that case.
    return processesMatched;
  }

  public void setProcessesMatched(Boolean processesMatched) {
    this.processesMatched = processesMatched;
  }

  public StepsResultDTO steps(List<StepImportDTO> steps) {
    // Stores the caller's list reference, not a copy. Later changes the caller makes show up here,
    // and addStepsItem appends into that same list.
    this.steps = steps;
    return this;
  }

  public StepsResultDTO addStepsItem(StepImportDTO stepsItem) {
    // Creates the list on first use so adding works on a fresh instance. For example, two calls on
    // a new object give a list of size 2 in call order.
    if (this.steps == null) {
      this.steps = new ArrayList<StepImportDTO>();
    }
    this.steps.add(stepsItem);
    return this;
  }

   /**
   * Get steps
   * @return steps
  **/
  @Nullable
  @ApiModelProperty(value = "")
  public List<StepImportDTO> getSteps() {
    // Returns the live list or null, so callers must check for null before iterating, and edits to
    // the returned list change this object.
    return steps;
  }

  public void setSteps(List<StepImportDTO> steps) {
    this.steps = steps;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    // Identity shortcut: an object always equals itself without comparing fields.
    if (this == o) {
      return true;
    }
    // Compares exact classes rather than using instanceof. A subclass instance is never equal to a
    // plain StepsResultDTO, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    StepsResultDTO stepsResultDTO = (StepsResultDTO) o;
    // Objects.equals treats two nulls as equal. steps is compared with List.equals, so element
    // order matters and a null list differs from an empty one.
    return Objects.equals(this.activeOverwrittenProcessUuids, stepsResultDTO.activeOverwrittenProcessUuids) &&
        Objects.equals(this.affectedBusinessProcessFilter, stepsResultDTO.affectedBusinessProcessFilter) &&
        Objects.equals(this.affectedBusinessProcessUuids, stepsResultDTO.affectedBusinessProcessUuids) &&
        Objects.equals(this.affectedTaskProcessFilter, stepsResultDTO.affectedTaskProcessFilter) &&
        Objects.equals(this.affectedTaskProcessUuids, stepsResultDTO.affectedTaskProcessUuids) &&
        Objects.equals(this.overwrittenRunFilter, stepsResultDTO.overwrittenRunFilter) &&
        Objects.equals(this.processesMatched, stepsResultDTO.processesMatched) &&
        Objects.equals(this.steps, stepsResultDTO.steps);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares, so equal objects get equal hashes.
    // Changing a field after putting the object in a HashSet or HashMap key changes its hash.
    return Objects.hash(activeOverwrittenProcessUuids, affectedBusinessProcessFilter, affectedBusinessProcessUuids, affectedTaskProcessFilter, affectedTaskProcessUuids, overwrittenRunFilter, processesMatched, steps);
  }


  @Override
  public String toString() {
    // Builds one line per field under a class header. Each value passes through toIndentedString,
    // so nested multi-line values stay aligned under their label.
    StringBuilder sb = new StringBuilder();
    sb.append("class StepsResultDTO {\n");
    
    sb.append("    activeOverwrittenProcessUuids: ").append(toIndentedString(activeOverwrittenProcessUuids)).append("\n");
    sb.append("    affectedBusinessProcessFilter: ").append(toIndentedString(affectedBusinessProcessFilter)).append("\n");
    sb.append("    affectedBusinessProcessUuids: ").append(toIndentedString(affectedBusinessProcessUuids)).append("\n");
    sb.append("    affectedTaskProcessFilter: ").append(toIndentedString(affectedTaskProcessFilter)).append("\n");
    sb.append("    affectedTaskProcessUuids: ").append(toIndentedString(affectedTaskProcessUuids)).append("\n");
    sb.append("    overwrittenRunFilter: ").append(toIndentedString(overwrittenRunFilter)).append("\n");
    sb.append("    processesMatched: ").append(toIndentedString(processesMatched)).append("\n");
    sb.append("    steps: ").append(toIndentedString(steps)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      // A null field prints as the text null instead of throwing.
      return "null";
    }
    // Indents every line after the first by four spaces, e.g. "a\nb" becomes "a\n    b". The first
    // line stays unindented because the caller already wrote the label before it.
    return o.toString().replace("\n", "\n    ");
  }

}
