/*
 * Carries an export request for assignments: an optional list of column id strings and an optional
 * FilterDTO, each mapped by Gson to the JSON key in its SERIALIZED_NAME constant. exportColumnIds
 * begins as null and is only created when the first id is added, so an untouched request holds no
 * list at all. equals, hashCode and toString cover both values and leave out the transient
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

/** Export assignments request */
public class AssignmentsExportParam implements JsonElementAware {
  public static final String SERIALIZED_NAME_EXPORT_COLUMN_IDS = "exportColumnIds";

  /**
   * Null rather than an empty list, so "no columns given" and "empty column list" stay distinct;
   * equals treats a null list and an empty list as different.
   */
  @SerializedName(SERIALIZED_NAME_EXPORT_COLUMN_IDS)
  private List<String> exportColumnIds = null;

  public static final String SERIALIZED_NAME_FILTER = "filter";

  @SerializedName(SERIALIZED_NAME_FILTER)
  private FilterDTO filter;

  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement source) {
    this.jsonElement = source;
  }

  public AssignmentsExportParam exportColumnIds(List<String> exportColumnIds) {
    this.exportColumnIds = exportColumnIds;
    return this;
  }

  /**
   * Creates the ArrayList on first use, so new
   * AssignmentsExportParam().addExportColumnIdsItem("c1") yields [c1]; a list passed in earlier is
   * appended to as it is and must allow add.
   */
  public AssignmentsExportParam addExportColumnIdsItem(String exportColumnIdsItem) {
    if (this.exportColumnIds == null) {
      this.exportColumnIds = new ArrayList<>();
    }
    this.exportColumnIds.add(exportColumnIdsItem);
    return this;
  }

  /**
   * Selected columns ids
   *
   * @return exportColumnIds
   */
  @ApiModelProperty(value = "Selected columns ids")
  @Nullable
  public List<String> getExportColumnIds() {
    return exportColumnIds;
  }

  public void setExportColumnIds(List<String> exportColumnIds) {
    this.exportColumnIds = exportColumnIds;
  }

  public AssignmentsExportParam filter(FilterDTO filter) {
    this.filter = filter;
    return this;
  }

  /**
   * Get filter
   *
   * @return filter
   */
  @ApiModelProperty(value = "")
  @Nullable
  public FilterDTO getFilter() {
    return filter;
  }

  public void setFilter(FilterDTO filter) {
    this.filter = filter;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AssignmentsExportParam assignmentsExportParam = (AssignmentsExportParam) o;
    // The filter is compared through FilterDTO's own equals, so equality here depends on how that
    // class defines it.
    return Objects.equals(this.exportColumnIds, assignmentsExportParam.exportColumnIds)
        && Objects.equals(this.filter, assignmentsExportParam.filter);
  }

  @Override
  public int hashCode() {
    return Objects.hash(exportColumnIds, filter);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AssignmentsExportParam {\n");
    sb.append("    exportColumnIds: ").append(toIndentedString(exportColumnIds)).append("\n");
    sb.append("    filter: ").append(toIndentedString(filter)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
