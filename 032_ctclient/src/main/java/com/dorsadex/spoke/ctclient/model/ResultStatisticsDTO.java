/*
 * Holds one statistics record as Gson reads it from JSON and writes it back. Each property is a
 * boxed field bound to a JSON key through a public name constant, so a key missing from the JSON
 * leaves the field null. The nested StatusEnum and its Adapter turn the status string into a
 * constant, and any string they do not recognise becomes UNKNOWN_VALUE_IN_JSON instead of an
 * error. Each property has a chainable builder method that returns this and a plain setter, and
 * neither checks its value. equals, hashCode and toString all cover the same twelve properties but
 * not the attached JsonElement.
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
 * ResultStatisticsDTO
 */

public class ResultStatisticsDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_AVG_TIME_PER_RECORD = "avgTimePerRecord";
  @SerializedName(SERIALIZED_NAME_AVG_TIME_PER_RECORD)
  private Long avgTimePerRecord;

  public static final String SERIALIZED_NAME_COMPLETED_SUBMISSIONS = "completedSubmissions";
  @SerializedName(SERIALIZED_NAME_COMPLETED_SUBMISSIONS)
  private Long completedSubmissions;

  public static final String SERIALIZED_NAME_COUNT_PROCESSED_SUBMISSIONS = "countProcessedSubmissions";
  @SerializedName(SERIALIZED_NAME_COUNT_PROCESSED_SUBMISSIONS)
  private Long countProcessedSubmissions;

  public static final String SERIALIZED_NAME_COUNT_TOTAL_SUBMISSIONS = "countTotalSubmissions";
  @SerializedName(SERIALIZED_NAME_COUNT_TOTAL_SUBMISSIONS)
  private Long countTotalSubmissions;

  public static final String SERIALIZED_NAME_EFFORT = "effort";
  @SerializedName(SERIALIZED_NAME_EFFORT)
  private Long effort;

  /**
   * endDate and startDate are stored as raw Long numbers, and nothing here converts them or checks
   * that startDate comes before endDate.
   */
  public static final String SERIALIZED_NAME_END_DATE = "endDate";
  @SerializedName(SERIALIZED_NAME_END_DATE)
  private Long endDate;

  public static final String SERIALIZED_NAME_START_DATE = "startDate";
  @SerializedName(SERIALIZED_NAME_START_DATE)
  private Long startDate;

  /**
   * Gets or Sets status
   */
  @JsonAdapter(StatusEnum.Adapter.class)
  public enum StatusEnum {
    /**
     * Each constant's wire text is exactly its own name, so fromValue("PAUSE") returns PAUSE. The
     * order of the constants does not change the lookup result, because no two share a value.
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
     * Fallback for any status string not listed above. It is written back out as the literal text
     * "UNKNOWN_VALUE_IN_JSON", not as the string that was originally read.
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
     * Scans values() in declaration order and compares strings case-sensitively, so "paused" or
     * "pause" both fall through to the fallback. A null input also falls through, because the
     * equals call is made on the constant's value, never on the input.
     */
    public static StatusEnum fromValue(String input) {
      for (StatusEnum b : StatusEnum.values()) {
        if (b.value.equals(input)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<StatusEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final StatusEnum enumeration) throws IOException {
        // Writes the constant's value text, not its ordinal, so reordering the constants does not
        // change the JSON that is produced.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public StatusEnum read(final JsonReader jsonReader) throws IOException {
        // nextString also accepts a numeric token and returns its text, so a status of 7 is read
        // as "7" and becomes UNKNOWN_VALUE_IN_JSON.
        String value =  jsonReader.nextString();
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

  public static final String SERIALIZED_NAME_TIME_LINE = "timeLine";
  @SerializedName(SERIALIZED_NAME_TIME_LINE)
  private Long timeLine;

  public static final String SERIALIZED_NAME_WORKER_COUNT = "workerCount";
  @SerializedName(SERIALIZED_NAME_WORKER_COUNT)
  private Long workerCount;

  public static final String SERIALIZED_NAME_WORKSPACE_URL = "workspaceUrl";
  @SerializedName(SERIALIZED_NAME_WORKSPACE_URL)
  private String workspaceUrl;

  /**
   * Being transient, this field is skipped by Gson in both directions and is left out of equals,
   * hashCode and toString, so two records with different attached elements can still compare
   * equal. It stays null until setJsonElement is called.
   */
  private transient JsonElement jsonElement;
  
  @Override
  public JsonElement getJsonElement() {
    return this.jsonElement;
  }
  
  @Override
  public void setJsonElement(final JsonElement source) {
    this.jsonElement = source;
  }  
  /**
   * Builder-style setter that returns this so calls can be chained, e.g. new
   * ResultStatisticsDTO().effort(5L).workerCount(3L). Every other property follows the same
   * pattern, and none of them rejects null or negative values.
   */
  public ResultStatisticsDTO avgTimePerRecord(Long avgTimePerRecord) {
    
    this.avgTimePerRecord = avgTimePerRecord;
    return this;
  }

   /**
   * Get avgTimePerRecord
   * @return avgTimePerRecord
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  public Long getAvgTimePerRecord() {
    return avgTimePerRecord;
  }

  /**
   * Plain setter that writes the same field as the chainable avgTimePerRecord method but returns
   * nothing.
   */
  public void setAvgTimePerRecord(Long avgTimePerRecord) {
    this.avgTimePerRecord = avgTimePerRecord;
  }

  public ResultStatisticsDTO completedSubmissions(Long completedSubmissions) {
    
    this.completedSubmissions = completedSubmissions;
    return this;
  }

   /**
   * Get completedSubmissions
   * @return completedSubmissions
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  public Long getCompletedSubmissions() {
    return completedSubmissions;
  }

  public void setCompletedSubmissions(Long completedSubmissions) {
    this.completedSubmissions = completedSubmissions;
  }

  public ResultStatisticsDTO countProcessedSubmissions(Long countProcessedSubmissions) {
    
    this.countProcessedSubmissions = countProcessedSubmissions;
    return this;
  }

   /**
   * Get countProcessedSubmissions
   * @return countProcessedSubmissions
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  public Long getCountProcessedSubmissions() {
    return countProcessedSubmissions;
  }

  public void setCountProcessedSubmissions(Long countProcessedSubmissions) {
    this.countProcessedSubmissions = countProcessedSubmissions;
  }

  public ResultStatisticsDTO countTotalSubmissions(Long countTotalSubmissions) {
    
    this.countTotalSubmissions = countTotalSubmissions;
    return this;
  }

   /**
   * Get countTotalSubmissions
   * @return countTotalSubmissions
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  public Long getCountTotalSubmissions() {
    return countTotalSubmissions;
  }

  public void setCountTotalSubmissions(Long countTotalSubmissions) {
    this.countTotalSubmissions = countTotalSubmissions;
  }

  public ResultStatisticsDTO effort(Long effort) {
    
    this.effort = effort;
    return this;
  }

   /**
   * Get effort
   * @return effort
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  public Long getEffort() {
    return effort;
  }

  public void setEffort(Long effort) {
    this.effort = effort;
  }

  public ResultStatisticsDTO endDate(Long endDate) {
    
    this.endDate = endDate;
    return this;
  }

   /**
   * Get endDate
   * @return endDate
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  public Long getEndDate() {
    return endDate;
  }

  public void setEndDate(Long endDate) {
    this.endDate = endDate;
  }

  public ResultStatisticsDTO startDate(Long startDate) {
    
    this.startDate = startDate;
    return this;
  }

   /**
   * Get startDate
   * @return startDate
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  public Long getStartDate() {
    return startDate;
  }

  public void setStartDate(Long startDate) {
    this.startDate = startDate;
  }

  /**
   * Accepts null as well as UNKNOWN_VALUE_IN_JSON. A null status is not written by Gson's default
   * settings, whereas the fallback constant is written out as its literal text.
   */
  public ResultStatisticsDTO status(StatusEnum status) {
    
    this.status = status;
    return this;
  }

   /**
   * Get status
   * @return status
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  public StatusEnum getStatus() {
    return status;
  }

  public void setStatus(StatusEnum status) {
    this.status = status;
  }

  public ResultStatisticsDTO submissionSize(Long submissionSize) {
    
    this.submissionSize = submissionSize;
    return this;
  }

   /**
   * Get submissionSize
   * @return submissionSize
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  public Long getSubmissionSize() {
    return submissionSize;
  }

  public void setSubmissionSize(Long submissionSize) {
    this.submissionSize = submissionSize;
  }

  public ResultStatisticsDTO timeLine(Long timeLine) {
    
    this.timeLine = timeLine;
    return this;
  }

   /**
   * Get timeLine
   * @return timeLine
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  public Long getTimeLine() {
    return timeLine;
  }

  public void setTimeLine(Long timeLine) {
    this.timeLine = timeLine;
  }

  public ResultStatisticsDTO workerCount(Long workerCount) {
    
    this.workerCount = workerCount;
    return this;
  }

   /**
   * Get workerCount
   * @return workerCount
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  public Long getWorkerCount() {
    return workerCount;
  }

  public void setWorkerCount(Long workerCount) {
    this.workerCount = workerCount;
  }

  public ResultStatisticsDTO workspaceUrl(String workspaceUrl) {
    
    this.workspaceUrl = workspaceUrl;
    return this;
  }

   /**
   * Get workspaceUrl
   * @return workspaceUrl
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  public String getWorkspaceUrl() {
    return workspaceUrl;
  }

  public void setWorkspaceUrl(String workspaceUrl) {
    this.workspaceUrl = workspaceUrl;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing with getClass rather than instanceof means an instance of a subclass never equals
    // a plain ResultStatisticsDTO, even when every property matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ResultStatisticsDTO resultStatisticsDTO = (ResultStatisticsDTO) o;
    // Objects.equals is null-safe, so two records whose properties are both null in the same
    // places compare equal. Long values are compared by value, not by reference.
    return Objects.equals(this.avgTimePerRecord, resultStatisticsDTO.avgTimePerRecord) &&
        Objects.equals(this.completedSubmissions, resultStatisticsDTO.completedSubmissions) &&
        Objects.equals(this.countProcessedSubmissions, resultStatisticsDTO.countProcessedSubmissions) &&
        Objects.equals(this.countTotalSubmissions, resultStatisticsDTO.countTotalSubmissions) &&
        Objects.equals(this.effort, resultStatisticsDTO.effort) &&
        Objects.equals(this.endDate, resultStatisticsDTO.endDate) &&
        Objects.equals(this.startDate, resultStatisticsDTO.startDate) &&
        Objects.equals(this.status, resultStatisticsDTO.status) &&
        Objects.equals(this.submissionSize, resultStatisticsDTO.submissionSize) &&
        Objects.equals(this.timeLine, resultStatisticsDTO.timeLine) &&
        Objects.equals(this.workerCount, resultStatisticsDTO.workerCount) &&
        Objects.equals(this.workspaceUrl, resultStatisticsDTO.workspaceUrl);
  }

  @Override
  public int hashCode() {
    // Hashes the same twelve fields that equals compares, which keeps equal records in the same
    // hash bucket. Adding a property means updating equals, hashCode and toString together.
    return Objects.hash(avgTimePerRecord, completedSubmissions, countProcessedSubmissions, countTotalSubmissions, effort, endDate, startDate, status, submissionSize, timeLine, workerCount, workspaceUrl);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // The output has the form "class ResultStatisticsDTO {" followed by one four-space-indented
    // "name: value" line per property and a closing brace.
    sb.append("class ResultStatisticsDTO {\n");
    
    sb.append("    avgTimePerRecord: ").append(toIndentedString(avgTimePerRecord)).append("\n");
    sb.append("    completedSubmissions: ").append(toIndentedString(completedSubmissions)).append("\n");
    sb.append("    countProcessedSubmissions: ").append(toIndentedString(countProcessedSubmissions)).append("\n");
    sb.append("    countTotalSubmissions: ").append(toIndentedString(countTotalSubmissions)).append("\n");
    sb.append("    effort: ").append(toIndentedString(effort)).append("\n");
    sb.append("    endDate: ").append(toIndentedString(endDate)).append("\n");
    sb.append("    startDate: ").append(toIndentedString(startDate)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    submissionSize: ").append(toIndentedString(submissionSize)).append("\n");
    sb.append("    timeLine: ").append(toIndentedString(timeLine)).append("\n");
    sb.append("    workerCount: ").append(toIndentedString(workerCount)).append("\n");
    sb.append("    workspaceUrl: ").append(toIndentedString(workspaceUrl)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Returns the four-character text "null" rather than null, so the appended line reads "effort:
    // null".
    if (o == null) {
      return "null";
    }
    // Indents every line after the first, so a nested value "a\nb" becomes "a\n    b" and lines up
    // under its property name.
    return o.toString().replace("\n", "\n    ");
  }

}
