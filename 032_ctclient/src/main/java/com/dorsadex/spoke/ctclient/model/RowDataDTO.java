/*
 * Builds a row as two string lists, headers and values, through fluent methods that return this;
 * the add*Item methods create an ArrayList on first use, while headers(List) and values(List)
 * replace the list outright. Nothing checks that both lists have the same length.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * One row to insert into a datastore: column names and their values.
 */
public class RowDataDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_HEADERS = "headers";
  @SerializedName(SERIALIZED_NAME_HEADERS)
  private List<String> headers = null;

  public static final String SERIALIZED_NAME_VALUES = "values";
  @SerializedName(SERIALIZED_NAME_VALUES)
  private List<String> values = null;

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
   * Stores the caller's list without copying; a later addHeadersItem appends to that same list and
   * throws if the list is unmodifiable.
   */
  public RowDataDTO headers(final List<String> headers) {
    this.headers = headers;
    return this;
  }

  /**
   * Creates the list on first use so a fresh instance works, e.g.
   * addHeadersItem("id").addHeadersItem("name") gives [id, name].
   */
  public RowDataDTO addHeadersItem(final String headersItem) {
    if (this.headers == null) {
      this.headers = new ArrayList<>();
    }
    this.headers.add(headersItem);
    return this;
  }

   /**
   * Get headers
   * @return headers
  **/
  @Nullable
  @ApiModelProperty("")
  public List<String> getHeaders() {
    return headers;
  }

  public RowDataDTO values(final List<String> values) {
    this.values = values;
    return this;
  }

  /**
   * Same lazy creation as addHeadersItem; a null valuesItem is stored as a null entry, since
   * ArrayList accepts nulls.
   */
  public RowDataDTO addValuesItem(final String valuesItem) {
    if (this.values == null) {
      this.values = new ArrayList<>();
    }
    this.values.add(valuesItem);
    return this;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RowDataDTO {\n");
    sb.append("    headers: ").append(headers).append("\n");
    sb.append("    values: ").append(values).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
