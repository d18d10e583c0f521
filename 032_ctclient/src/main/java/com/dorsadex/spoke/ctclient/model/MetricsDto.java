/*
 * Holds two optional metrics values, an allocation histogram snapshot and a failed bot records
 * count, which Gson maps under fixed JSON keys. Fluent setters and plain setters write the same
 * fields that the getters read. A transient slot keeps a raw JSON element next to the typed
 * values. Equality, hashing and text output use only the two metric fields.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

public class MetricsDto implements JsonElementAware {
  public static final String SERIALIZED_NAME_EXECUTION_ALLOCATION_HISTOGRAM = "executionAllocationHistogram";
  @SerializedName(SERIALIZED_NAME_EXECUTION_ALLOCATION_HISTOGRAM)
  private HistogramSnapshotDto executionAllocationHistogram;

  public static final String SERIALIZED_NAME_FAILED_BOT_RECORDS_TOTAL = "failedBotRecordsTotal";
  @SerializedName(SERIALIZED_NAME_FAILED_BOT_RECORDS_TOTAL)
  private Integer failedBotRecordsTotal;


  /**
   * Transient, so Gson skips it when serializing. It is also left out of equals, hashCode and
   * toString, so two objects that differ only in their raw JSON still compare equal.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return this.jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement jsonElement) {
    this.jsonElement = jsonElement;
  }

  /**
   * Returns this so calls can be chained, e.g. new
   * MetricsDto().executionAllocationHistogram(h).failedBotRecordsTotal(3).
   */
  public MetricsDto executionAllocationHistogram(HistogramSnapshotDto executionAllocationHistogram) {
    this.executionAllocationHistogram = executionAllocationHistogram;
    return this;
  }

   /**
   * Get executionAllocationHistogram
   * @return executionAllocationHistogram
  **/
  @Nullable
  @ApiModelProperty(value = "")

  public HistogramSnapshotDto getExecutionAllocationHistogram() {
    return executionAllocationHistogram;
  }

  public void setExecutionAllocationHistogram(HistogramSnapshotDto executionAllocationHistogram) {
    this.executionAllocationHistogram = executionAllocationHistogram;
  }

  public MetricsDto failedBotRecordsTotal(Integer failedBotRecordsTotal) {
    this.failedBotRecordsTotal = failedBotRecordsTotal;
    return this;
  }

   /**
   * Get failedBotRecordsTotal
   * @return failedBotRecordsTotal
  **/
  @Nullable
  @ApiModelProperty(value = "")

  public Integer getFailedBotRecordsTotal() {
    // Null when the value was never set or the key was absent from the parsed JSON, so unboxing it
    // into an int would throw.
    return failedBotRecordsTotal;
  }

  public void setFailedBotRecordsTotal(Integer failedBotRecordsTotal) {
    this.failedBotRecordsTotal = failedBotRecordsTotal;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // plain MetricsDto.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MetricsDto metricsDto = (MetricsDto) o;
    return Objects.equals(this.executionAllocationHistogram, metricsDto.executionAllocationHistogram) &&
        Objects.equals(this.failedBotRecordsTotal, metricsDto.failedBotRecordsTotal);
  }

  @Override
  public int hashCode() {
    return Objects.hash(executionAllocationHistogram, failedBotRecordsTotal);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MetricsDto {\n");
    
    sb.append("    executionAllocationHistogram: ").append(toIndentedString(executionAllocationHistogram)).append("\n");
    sb.append("    failedBotRecordsTotal: ").append(toIndentedString(failedBotRecordsTotal)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline in a nested value's text, e.g. "a\nb" becomes "a\n
    // b", so multi-line nested output lines up under its field.
    return o.toString().replace("\n", "\n    ");
  }

}
