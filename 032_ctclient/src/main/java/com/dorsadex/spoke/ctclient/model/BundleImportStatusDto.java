/*
 * Binds the status report of a bundle import: an overall RUNNING, SUCCEEDED or FAILED state, error
 * strings, variation identifiers and a list of per-component results. Each element of components
 * is bound through BundleImportComponentStatusDto, so its own unknown-name fallback also applies.
 * StatusEnum maps any unrecognized status to UNKNOWN_VALUE_IN_JSON through its adapter. Everything
 * is filled by deserialization, because only getters are exposed.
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
 * Status of a bundle import.
 */
public class BundleImportStatusDto implements JsonElementAware {
  public static final String SERIALIZED_NAME_COMPONENTS = "components";
  @SerializedName(SERIALIZED_NAME_COMPONENTS)
  private List<BundleImportComponentStatusDto> components = null;

  public static final String SERIALIZED_NAME_CONTEXT_EMBEDDED_VARIATION_ID = "contextEmbeddedVariationId";
  @SerializedName(SERIALIZED_NAME_CONTEXT_EMBEDDED_VARIATION_ID)
  private Long contextEmbeddedVariationId;

  public static final String SERIALIZED_NAME_ERRORS = "errors";
  @SerializedName(SERIALIZED_NAME_ERRORS)
  private List<String> errors = null;

  /**
   * Gson uses Adapter for StatusEnum wherever it appears, so the mapping is done by wire string.
   */
  @JsonAdapter(StatusEnum.Adapter.class)
  public enum StatusEnum {
    RUNNING("RUNNING"),

    SUCCEEDED("SUCCEEDED"),

    FAILED("FAILED"),

    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    StatusEnum(String value) {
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
     * Exact, case-sensitive match: "FAILED" gives FAILED, while "failed", an unseen state or null
     * gives UNKNOWN_VALUE_IN_JSON.
     */
    public static StatusEnum fromValue(String value) {
      for (StatusEnum b : StatusEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<StatusEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final StatusEnum enumeration) throws IOException {
        // Writes the wire string; a status read as UNKNOWN_VALUE_IN_JSON is written back as that
        // literal.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public StatusEnum read(final JsonReader jsonReader) throws IOException {
        // Reads the token as text and lets fromValue choose the constant, so an unknown status
        // never fails the parse.
        String value = jsonReader.nextString();
        return StatusEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_STATUS = "status";
  @SerializedName(SERIALIZED_NAME_STATUS)
  private StatusEnum status;

  public static final String SERIALIZED_NAME_VARIATION_UUID = "variationUuid";
  @SerializedName(SERIALIZED_NAME_VARIATION_UUID)
  private String variationUuid;

  /**
   * Transient, so Gson neither fills nor writes it; it is null until setJsonElement is called.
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
   * Get components
   * @return components
  **/
  @Nullable
  @ApiModelProperty("")
  public List<BundleImportComponentStatusDto> getComponents() {
    return components;
  }

   /**
   * Get contextEmbeddedVariationId
   * @return contextEmbeddedVariationId
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getContextEmbeddedVariationId() {
    return contextEmbeddedVariationId;
  }

   /**
   * Get errors
   * @return errors
  **/
  @Nullable
  @ApiModelProperty("")
  public List<String> getErrors() {
    return errors;
  }

   /**
   * Get status
   * @return status
  **/
  @Nullable
  @ApiModelProperty("")
  public StatusEnum getStatus() {
    return status;
  }

   /**
   * Get variationUuid
   * @return variationUuid
  **/
  @Nullable
  @ApiModelProperty("")
  public String getVariationUuid() {
    return variationUuid;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BundleImportStatusDto {\n");
    // Appending the list uses each element's toString, which nests the component blocks inside
    // this one.
    sb.append("    components: ").append(components).append("\n");
    sb.append("    contextEmbeddedVariationId: ").append(contextEmbeddedVariationId).append("\n");
    sb.append("    errors: ").append(errors).append("\n");
    sb.append("    status: ").append(status).append("\n");
    sb.append("    variationUuid: ").append(variationUuid).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
