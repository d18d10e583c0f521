/*
 * Pairs ResultDataHeaderDTO columns, each with an id and title, with a PageResultDataRecordDTO of
 * records; setColumns can swap the columns, while records comes from deserialization because it
 * has no setter.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Result data with column headers.
 */
public class ResultDataDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_COLUMNS = "columns";
  @SerializedName(SERIALIZED_NAME_COLUMNS)
  private List<ResultDataHeaderDTO> columns = null;

  public static final String SERIALIZED_NAME_RECORDS = "records";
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
  public List<ResultDataHeaderDTO> getColumns() {
    return columns;
  }

  /**
   * Keeps the given list reference as is, including null, which toString then prints as "columns:
   * null".
   */
  public void setColumns(final List<ResultDataHeaderDTO> columns) {
    this.columns = columns;
  }

   /**
   * Get records
   * @return records
  **/
  @Nullable
  @ApiModelProperty("")
  public PageResultDataRecordDTO getRecords() {
    // Null when the JSON had no "records" object; check it, and then its getContent(), for null
    // before reading rows.
    return records;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResultDataDTO {\n");
    sb.append("    columns: ").append(columns).append("\n");
    sb.append("    records: ").append(records).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
