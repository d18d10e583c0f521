/*
 * Generic envelope whose body, errors and responseStatus Gson fills from the keys named by the
 * SERIALIZED_NAME constants; subclasses such as RestResponselong fix T through their extends
 * clause. The status goes through the nested enum's Adapter, which falls back to
 * UNKNOWN_VALUE_IN_JSON instead of failing on an unknown string.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Datastore answer: a body, the errors and the response status. Each subclass names the type of
 * its body.
 */
public class RestResponse<T> implements JsonElementAware {
  public static final String SERIALIZED_NAME_BODY = "body";
  /**
   * T is known only through a subclass's extends clause, e.g. Long for RestResponselong.
   */
  @SerializedName(SERIALIZED_NAME_BODY)
  private T body;

  public static final String SERIALIZED_NAME_ERRORS = "errors";
  @SerializedName(SERIALIZED_NAME_ERRORS)
  private List<Error> errors = null;

  /**
   * Registers Adapter on the enum type itself, so every Gson read or write of ResponseStatusEnum
   * goes through it.
   */
  @JsonAdapter(ResponseStatusEnum.Adapter.class)
  public enum ResponseStatusEnum {
    SUCCESS("SUCCESS"),

    FAILURE("FAILURE"),

    /**
     * The fallback fromValue returns for any string that matches no constant.
     */
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    ResponseStatusEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Compares exact, case-sensitive strings in declaration order: "SUCCESS" gives SUCCESS, while
     * "success" or "PENDING" give UNKNOWN_VALUE_IN_JSON; null also falls through, because
     * equals(null) is false.
     */
    public static ResponseStatusEnum fromValue(String value) {
      for (ResponseStatusEnum b : ResponseStatusEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<ResponseStatusEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final ResponseStatusEnum enumeration) throws IOException {
        // Writes the constant's own string, so UNKNOWN_VALUE_IN_JSON goes back out as that literal
        // and the unknown text that was read is lost.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public ResponseStatusEnum read(final JsonReader jsonReader) throws IOException {
        // Unknown statuses fold into UNKNOWN_VALUE_IN_JSON here, so a new server value does not
        // make deserialization throw.
        String value = jsonReader.nextString();
        return ResponseStatusEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_RESPONSE_STATUS = "responseStatus";
  @SerializedName(SERIALIZED_NAME_RESPONSE_STATUS)
  private ResponseStatusEnum responseStatus;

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
   * Get body
   * @return body
  **/
  @Nullable
  @ApiModelProperty("")
  public T getBody() {
    return body;
  }

   /**
   * Get errors
   * @return errors
  **/
  @Nullable
  @ApiModelProperty("")
  public List<Error> getErrors() {
    return errors;
  }

   /**
   * Get responseStatus
   * @return responseStatus
  **/
  @Nullable
  @ApiModelProperty("")
  public ResponseStatusEnum getResponseStatus() {
    return responseStatus;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Uses the runtime class's simple name, so a RestResponselong prints as "class
    // RestResponselong {".
    sb.append("class ").append(getClass().getSimpleName()).append(" {\n");
    sb.append("    body: ").append(body).append("\n");
    sb.append("    errors: ").append(errors).append("\n");
    sb.append("    responseStatus: ").append(responseStatus).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
