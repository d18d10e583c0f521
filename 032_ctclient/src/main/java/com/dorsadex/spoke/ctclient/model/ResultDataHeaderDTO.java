/*
 * Maps one column's id and title from JSON; id(String) can also set the id fluently, while title
 * has only a getter and comes from deserialization.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import javax.annotation.Nullable;

/**
 * A result data column.
 */
public class ResultDataHeaderDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private String id;

  public static final String SERIALIZED_NAME_TITLE = "title";
  @SerializedName(SERIALIZED_NAME_TITLE)
  private String title;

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
   * Assigns and returns this, so new ResultDataHeaderDTO().id("c1").getId() yields "c1" with title
   * still null.
   */
  public ResultDataHeaderDTO id(final String id) {
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @Nullable
  @ApiModelProperty("")
  public String getId() {
    return id;
  }

   /**
   * Get title
   * @return title
  **/
  @Nullable
  @ApiModelProperty("")
  public String getTitle() {
    return title;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResultDataHeaderDTO {\n");
    // Values print raw, unquoted, with null shown as the text null, e.g. "    id: c1".
    sb.append("    id: ").append(id).append("\n");
    sb.append("    title: ").append(title).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
