package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.ArrayList;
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
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public StatusEnum read(final JsonReader jsonReader) throws IOException {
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

  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(final JsonElement source) {
    this.jsonElement = source;
  }

  public BundleImportStatusDto components(final List<BundleImportComponentStatusDto> components) {
    this.components = components;
    return this;
  }

  public BundleImportStatusDto addComponentsItem(final BundleImportComponentStatusDto componentsItem) {
    if (this.components == null) {
      this.components = new ArrayList<>();
    }
    this.components.add(componentsItem);
    return this;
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

  public void setComponents(final List<BundleImportComponentStatusDto> components) {
    this.components = components;
  }

  public BundleImportStatusDto contextEmbeddedVariationId(final Long contextEmbeddedVariationId) {
    this.contextEmbeddedVariationId = contextEmbeddedVariationId;
    return this;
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

  public void setContextEmbeddedVariationId(final Long contextEmbeddedVariationId) {
    this.contextEmbeddedVariationId = contextEmbeddedVariationId;
  }

  public BundleImportStatusDto errors(final List<String> errors) {
    this.errors = errors;
    return this;
  }

  public BundleImportStatusDto addErrorsItem(final String errorsItem) {
    if (this.errors == null) {
      this.errors = new ArrayList<>();
    }
    this.errors.add(errorsItem);
    return this;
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

  public void setErrors(final List<String> errors) {
    this.errors = errors;
  }

  public BundleImportStatusDto status(final StatusEnum status) {
    this.status = status;
    return this;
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

  public void setStatus(final StatusEnum status) {
    this.status = status;
  }

  public BundleImportStatusDto variationUuid(final String variationUuid) {
    this.variationUuid = variationUuid;
    return this;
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

  public void setVariationUuid(final String variationUuid) {
    this.variationUuid = variationUuid;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BundleImportStatusDto {\n");
    sb.append("    components: ").append(components).append("\n");
    sb.append("    contextEmbeddedVariationId: ").append(contextEmbeddedVariationId).append("\n");
    sb.append("    errors: ").append(errors).append("\n");
    sb.append("    status: ").append(status).append("\n");
    sb.append("    variationUuid: ").append(variationUuid).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
