/*
 * Reads only the "uuid" key of an uploaded-file answer; Gson's mapping here drops every other key
 * of that JSON.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import javax.annotation.Nullable;

/**
 * A stored uploaded file.
 */
public class UploadDataDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_UUID = "uuid";
  @SerializedName(SERIALIZED_NAME_UUID)
  private String uuid;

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
   * Get uuid
   * @return uuid
  **/
  @Nullable
  @ApiModelProperty("")
  public String getUuid() {
    // A plain String, not java.util.UUID, so it is returned exactly as sent and is never parsed or
    // checked here.
    return uuid;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UploadDataDTO {\n");
    sb.append("    uuid: ").append(uuid).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
