/*
 * Binds one error of a datastore answer as a code and a message, both optional strings. The fluent
 * code() and message() setters return this so both can be set in one chain.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import javax.annotation.Nullable;

/**
 * One error of a datastore answer.
 */
public class Error implements JsonElementAware {
  public static final String SERIALIZED_NAME_CODE = "code";
  @SerializedName(SERIALIZED_NAME_CODE)
  private String code;

  public static final String SERIALIZED_NAME_MESSAGE = "message";
  @SerializedName(SERIALIZED_NAME_MESSAGE)
  private String message;

  /**
   * Transient, so Gson's binding ignores it; it stays null until setJsonElement is called.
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
   * Returns this, so new Error().code(c).message(m) builds an instance in one expression.
   */
  public Error code(final String code) {
    this.code = code;
    return this;
  }

   /**
   * Get code
   * @return code
  **/
  @Nullable
  @ApiModelProperty("")
  public String getCode() {
    return code;
  }

  public Error message(final String message) {
    this.message = message;
    return this;
  }

   /**
   * Get message
   * @return message
  **/
  @Nullable
  @ApiModelProperty("")
  public String getMessage() {
    return message;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Error {\n");
    sb.append("    code: ").append(code).append("\n");
    sb.append("    message: ").append(message).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
