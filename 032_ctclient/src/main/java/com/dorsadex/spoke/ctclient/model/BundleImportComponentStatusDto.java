/*
 * Carries one component's import outcome as Gson binds it: an enum naming the component kind,
 * three lists of message strings and a details map. The nested ComponentNameEnum has its own
 * adapter, so a kind the client does not know becomes UNKNOWN_VALUE_IN_JSON rather than a parse
 * failure. There are only getters, so every value comes from deserialization, and the raw JSON can
 * be kept alongside through the JsonElementAware pair.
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
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Import status of one kind of bundle component; importDetails maps asset path to its details.
 */
public class BundleImportComponentStatusDto implements JsonElementAware {
  @JsonAdapter(ComponentNameEnum.Adapter.class)
  public enum ComponentNameEnum {
    BUSINESS_PROCESS("BUSINESS_PROCESS"),

    DATA_STORE("DATA_STORE"),

    MACHINE_CONFIG("MACHINE_CONFIG"),

    WORKFORCE("WORKFORCE"),

    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    ComponentNameEnum(String value) {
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
     * Linear scan with exact, case-sensitive comparison: "DATA_STORE" gives DATA_STORE, while
     * "data_store", an unseen kind or null all fall through to UNKNOWN_VALUE_IN_JSON.
     */
    public static ComponentNameEnum fromValue(String value) {
      for (ComponentNameEnum b : ComponentNameEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<ComponentNameEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final ComponentNameEnum enumeration) throws IOException {
        // Writes the wire string, so a value that was read as UNKNOWN_VALUE_IN_JSON goes back out
        // as that literal, not as the text the server sent.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public ComponentNameEnum read(final JsonReader jsonReader) throws IOException {
        // The token is read as text and passed to fromValue, which never throws for an unknown
        // name.
        String value = jsonReader.nextString();
        return ComponentNameEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_COMPONENT_NAME = "componentName";
  @SerializedName(SERIALIZED_NAME_COMPONENT_NAME)
  private ComponentNameEnum componentName;

  public static final String SERIALIZED_NAME_ERRORS = "errors";
  @SerializedName(SERIALIZED_NAME_ERRORS)
  private List<String> errors = null;

  public static final String SERIALIZED_NAME_IMPORT_DETAILS = "importDetails";
  @SerializedName(SERIALIZED_NAME_IMPORT_DETAILS)
  private Map<String, Object> importDetails = null;

  public static final String SERIALIZED_NAME_INFOS = "infos";
  @SerializedName(SERIALIZED_NAME_INFOS)
  private List<String> infos = null;

  public static final String SERIALIZED_NAME_WARNINGS = "warnings";
  @SerializedName(SERIALIZED_NAME_WARNINGS)
  private List<String> warnings = null;

  /**
   * Transient, so Gson skips it; it is null until setJsonElement is called.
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
   * Get componentName
   * @return componentName
  **/
  @Nullable
  @ApiModelProperty("")
  public ComponentNameEnum getComponentName() {
    return componentName;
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
   * Get importDetails
   * @return importDetails
  **/
  @Nullable
  @ApiModelProperty("")
  public Map<String, Object> getImportDetails() {
    return importDetails;
  }

   /**
   * Get infos
   * @return infos
  **/
  @Nullable
  @ApiModelProperty("")
  public List<String> getInfos() {
    return infos;
  }

   /**
   * Get warnings
   * @return warnings
  **/
  @Nullable
  @ApiModelProperty("")
  public List<String> getWarnings() {
    return warnings;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BundleImportComponentStatusDto {\n");
    // Each field is appended through String.valueOf, so fields missing from the JSON print as
    // "null".
    sb.append("    componentName: ").append(componentName).append("\n");
    sb.append("    errors: ").append(errors).append("\n");
    sb.append("    importDetails: ").append(importDetails).append("\n");
    sb.append("    infos: ").append(infos).append("\n");
    sb.append("    warnings: ").append(warnings).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
