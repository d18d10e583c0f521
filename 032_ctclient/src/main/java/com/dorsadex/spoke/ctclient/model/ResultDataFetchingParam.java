/*
 * Holds the parameters for a result-data fetch: column ids to export, a filter, a processing
 * status and a view type. Gson maps each field to the JSON key in its SERIALIZED_NAME constant.
 * Every field starts null and is set either by fluent methods that return this, so calls can be
 * chained, or by plain setters. The two nested enums carry their own Gson adapters, which write
 * the enum's string value and turn any unmatched string into UNKNOWN_VALUE_IN_JSON instead of
 * failing.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

public class ResultDataFetchingParam implements JsonElementAware {
  public static final String SERIALIZED_NAME_EXPORT_COLUMN_IDS = "exportColumnIds";
  /**
   * Starts null rather than empty; addExportColumnIdsItem creates the list on first use.
   */
  @SerializedName(SERIALIZED_NAME_EXPORT_COLUMN_IDS)
  private List<String> exportColumnIds = null;

  public static final String SERIALIZED_NAME_FILTER = "filter";
  @SerializedName(SERIALIZED_NAME_FILTER)
  private FilterDTO filter;

  /**
   * ProcessingStatus is enum for processing status data types.
   */
  @JsonAdapter(ProcessingStatusEnum.Adapter.class)
  public enum ProcessingStatusEnum {
    ALL("ALL"),
    
    NOT_STARTED("NOT_STARTED"),
    
    IN_PROGRESS("IN_PROGRESS"),
    
    COMPLETED("COMPLETED"),
    
    COMPLETED_QUALIFICATION("COMPLETED_QUALIFICATION"),
    
    REJECTED("REJECTED"),
    
    COMPLETED_LOW_CONFIDENCE("COMPLETED_LOW_CONFIDENCE"),

    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    ProcessingStatusEnum(String value) {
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
     * Scans values() in declaration order. A null argument matches nothing, because
     * b.value.equals(null) is false, so null and any unlisted string such as "PAUSED" both return
     * UNKNOWN_VALUE_IN_JSON rather than throwing.
     */
    public static ProcessingStatusEnum fromValue(String value) {
      for (ProcessingStatusEnum b : ProcessingStatusEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<ProcessingStatusEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final ProcessingStatusEnum enumeration) throws IOException {
        // Writes the wire string; for example, COMPLETED_LOW_CONFIDENCE is written as
        // "COMPLETED_LOW_CONFIDENCE".
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public ProcessingStatusEnum read(final JsonReader jsonReader) throws IOException {
        // JsonReader.nextString also accepts a numeric token and returns its text, which then maps
        // to UNKNOWN_VALUE_IN_JSON; other token kinds make the reader throw.
        String value = jsonReader.nextString();
        return ProcessingStatusEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_PROCESSING_STATUS = "processingStatus";
  @SerializedName(SERIALIZED_NAME_PROCESSING_STATUS)
  private ProcessingStatusEnum processingStatus;

  /**
   * ResultView type is ALL by default. It can be: ALL or GOLD
   */
  @JsonAdapter(ViewTypeEnum.Adapter.class)
  public enum ViewTypeEnum {
    GOLD("GOLD"),
    
    ALL("ALL"),

    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    ViewTypeEnum(String value) {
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
     * Same lookup as ProcessingStatusEnum.fromValue: null or unlisted strings yield
     * UNKNOWN_VALUE_IN_JSON. The viewType field itself starts null, and no code here assigns ALL
     * to it.
     */
    public static ViewTypeEnum fromValue(String value) {
      for (ViewTypeEnum b : ViewTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<ViewTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final ViewTypeEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public ViewTypeEnum read(final JsonReader jsonReader) throws IOException {
        String value = jsonReader.nextString();
        return ViewTypeEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_VIEW_TYPE = "viewType";
  @SerializedName(SERIALIZED_NAME_VIEW_TYPE)
  private ViewTypeEnum viewType;

  /**
   * Marked transient, so Gson and Java serialization skip it. It is also left out of equals,
   * hashCode and toString.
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

  /**
   * Stores the caller's list reference as is. Later addExportColumnIdsItem calls append to that
   * same list, so passing an unmodifiable list makes them throw UnsupportedOperationException.
   */
  public ResultDataFetchingParam exportColumnIds(List<String> exportColumnIds) {
    this.exportColumnIds = exportColumnIds;
    return this;
  }

  /**
   * On a fresh object, addExportColumnIdsItem("a").addExportColumnIdsItem("b") first creates an
   * ArrayList and then yields [a, b]. A null item is added as an element like any other.
   */
  public ResultDataFetchingParam addExportColumnIdsItem(String exportColumnIdsItem) {
    if (this.exportColumnIds == null) {
      this.exportColumnIds = new ArrayList<>();
    }
    this.exportColumnIds.add(exportColumnIdsItem);
    return this;
  }

   /**
   * Column ids, which will be exported
   * @return exportColumnIds
  **/
  @Nullable
  @ApiModelProperty(value = "Column ids, which will be exported")
  public List<String> getExportColumnIds() {
    return exportColumnIds;
  }

  public void setExportColumnIds(List<String> exportColumnIds) {
    this.exportColumnIds = exportColumnIds;
  }

  public ResultDataFetchingParam filter(FilterDTO filter) {
    this.filter = filter;
    return this;
  }

   /**
   * Get filter
   * @return filter
  **/
  @Nullable
  @ApiModelProperty(value = "")
  public FilterDTO getFilter() {
    return filter;
  }

  public void setFilter(FilterDTO filter) {
    this.filter = filter;
  }

  public ResultDataFetchingParam processingStatus(ProcessingStatusEnum processingStatus) {
    this.processingStatus = processingStatus;
    return this;
  }

   /**
   * ProcessingStatus is enum for processing status data types.
   * @return processingStatus
  **/
  @Nullable
  @ApiModelProperty(value = "ProcessingStatus is enum for processing status data types.")
  public ProcessingStatusEnum getProcessingStatus() {
    return processingStatus;
  }

  public void setProcessingStatus(ProcessingStatusEnum processingStatus) {
    this.processingStatus = processingStatus;
  }

  public ResultDataFetchingParam viewType(ViewTypeEnum viewType) {
    this.viewType = viewType;
    return this;
  }

   /**
   * ResultView type is ALL by default. It can be: ALL or GOLD
   * @return viewType
  **/
  @Nullable
  @ApiModelProperty(value = "ResultView type is ALL by default. It can be: ALL or GOLD")
  public ViewTypeEnum getViewType() {
    return viewType;
  }

  public void setViewType(ViewTypeEnum viewType) {
    this.viewType = viewType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ResultDataFetchingParam resultDataFetchingParam = (ResultDataFetchingParam) o;
    // Objects.equals handles nulls on either side. List equality depends on order, so [a, b] and
    // [b, a] make the objects unequal. Objects whose fields match but whose jsonElement values
    // differ still compare equal.
    return Objects.equals(this.exportColumnIds, resultDataFetchingParam.exportColumnIds) &&
        Objects.equals(this.filter, resultDataFetchingParam.filter) &&
        Objects.equals(this.processingStatus, resultDataFetchingParam.processingStatus) &&
        Objects.equals(this.viewType, resultDataFetchingParam.viewType);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal objects share a hash code.
    return Objects.hash(exportColumnIds, filter, processingStatus, viewType);
  }


  @Override
  public String toString() {
    // Each field appears on its own indented line. Nested objects pass through toIndentedString so
    // that their own multi-line output stays aligned.
    StringBuilder sb = new StringBuilder();
    sb.append("class ResultDataFetchingParam {\n");

    sb.append("    exportColumnIds: ").append(toIndentedString(exportColumnIds)).append("\n");
    sb.append("    filter: ").append(toIndentedString(filter)).append("\n");
    sb.append("    processingStatus: ").append(toIndentedString(processingStatus)).append("\n");
    sb.append("    viewType: ").append(toIndentedString(viewType)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Prints the literal text null for unset fields instead of throwing NullPointerException.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first; for example, "a\nb" becomes "a\n    b", which lines
    // nested output up under its field label.
    return o.toString().replace("\n", "\n    ");
  }

}
