/*
 * Binds one row of a datastore select as an untyped list of cell values in column order. Any other
 * member of the row object is reachable only through the raw JSON kept by the JsonElementAware
 * pair.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.annotation.Nullable;

/**
 * One row of a datastore select; the column names stay in the raw JSON (columnDescriptions).
 */
public class DbRowDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_ROW_DATA = "rowData";
  @SerializedName(SERIALIZED_NAME_ROW_DATA)
  private List<Object> rowData = null;

  /**
   * Transient, so Gson skips it; it is null until setJsonElement runs.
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
   * Get rowData
   * @return rowData
  **/
  @Nullable
  @ApiModelProperty("")
  public List<Object> getRowData() {
    return rowData;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DbRowDTO {\n");
    sb.append("    rowData: ").append(rowData).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
