package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * One row of a datastore select; the column names stay in the raw JSON (columnDescriptions).
 */
public class DbRowDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_ROW_DATA = "rowData";
  @SerializedName(SERIALIZED_NAME_ROW_DATA)
  private List<Object> rowData = null;

  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(final JsonElement source) {
    this.jsonElement = source;
  }

  public DbRowDTO rowData(final List<Object> rowData) {
    this.rowData = rowData;
    return this;
  }

  public DbRowDTO addRowDataItem(final Object rowDataItem) {
    if (this.rowData == null) {
      this.rowData = new ArrayList<>();
    }
    this.rowData.add(rowDataItem);
    return this;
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

  public void setRowData(final List<Object> rowData) {
    this.rowData = rowData;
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
