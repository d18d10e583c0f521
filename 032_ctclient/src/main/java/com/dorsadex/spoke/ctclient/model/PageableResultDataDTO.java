/*
 * Pairs a list of column ids with a PageResultDataRecordDTO page of records; setColumns can
 * replace columns, while records has no setter in this class and comes from deserialization.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.annotation.Nullable;

/**
 * One page of result data with the ids of its columns.
 */
public class PageableResultDataDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_COLUMNS = "columns";
  @SerializedName(SERIALIZED_NAME_COLUMNS)
  private List<String> columns = null;

  public static final String SERIALIZED_NAME_RECORDS = "records";
  /**
   * A nested object, so Gson maps the JSON "records" object through PageResultDataRecordDTO's own
   * fields, content and totalElements.
   */
  @SerializedName(SERIALIZED_NAME_RECORDS)
  private PageResultDataRecordDTO records;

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
   * Get columns
   * @return columns
  **/
  @Nullable
  @ApiModelProperty("")
  public List<String> getColumns() {
    return columns;
  }

  /**
   * Stores the caller's list reference without copying, so later changes to that list show through
   * getColumns().
   */
  public void setColumns(final List<String> columns) {
    this.columns = columns;
  }

   /**
   * Get records
   * @return records
  **/
  @Nullable
  @ApiModelProperty("")
  public PageResultDataRecordDTO getRecords() {
    return records;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PageableResultDataDTO {\n");
    sb.append("    columns: ").append(columns).append("\n");
    // Appends records.toString(), so the nested page prints its own multi-line block inside this
    // one.
    sb.append("    records: ").append(records).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
