/*
 * Holds one record's "data" as an untyped Object with only a getter, which callers must cast after
 * checking its runtime type.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import javax.annotation.Nullable;

/**
 * A result data record: its values by column id.
 */
public class ResultDataRecordDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_DATA = "data";
  /**
   * Declared as Object, so with Gson's defaults a JSON object becomes a map, an array a list and
   * numbers Double, e.g. {"c1":5} reads as c1 → 5.0.
   */
  @SerializedName(SERIALIZED_NAME_DATA)
  private Object data;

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
   * Get data
   * @return data
  **/
  @Nullable
  @ApiModelProperty("")
  public Object getData() {
    return data;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResultDataRecordDTO {\n");
    sb.append("    data: ").append(data).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
