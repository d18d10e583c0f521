/*
 * Carries a use case version's "payload" as an untyped Object with only a getter, so its shape is
 * set by the JSON, not by this class.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import javax.annotation.Nullable;

/**
 * Configuration of a use case version.
 */
public class UseCaseConfigurationDto implements JsonElementAware {
  public static final String SERIALIZED_NAME_PAYLOAD = "payload";
  /**
   * With Gson's defaults an object payload reads as a map and numbers as Double, e.g.
   * {"retries":3} gives retries → 3.0.
   */
  @SerializedName(SERIALIZED_NAME_PAYLOAD)
  private Object payload;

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
   * Get payload
   * @return payload
  **/
  @Nullable
  @ApiModelProperty("")
  public Object getPayload() {
    return payload;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UseCaseConfigurationDto {\n");
    sb.append("    payload: ").append(payload).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
