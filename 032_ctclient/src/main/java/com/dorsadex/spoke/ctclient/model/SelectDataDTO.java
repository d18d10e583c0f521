package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Rows of a datastore select.
 */
public class SelectDataDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_ROW_DATA = "rowData";
  @SerializedName(SERIALIZED_NAME_ROW_DATA)
  private List<DbRowDTO> rowData = null;

  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(final JsonElement source) {
    this.jsonElement = source;
  }

  public SelectDataDTO rowData(final List<DbRowDTO> rowData) {
    this.rowData = rowData;
    return this;
  }

  public SelectDataDTO addRowDataItem(final DbRowDTO rowDataItem) {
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
  public List<DbRowDTO> getRowData() {
    return rowData;
  }

  public void setRowData(final List<DbRowDTO> rowData) {
    this.rowData = rowData;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SelectDataDTO {\n");
    sb.append("    rowData: ").append(rowData).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
