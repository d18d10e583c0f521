/*
 * Binds the server's answer to a bundle upload: whether it was ACCEPTED or REJECTED, any error
 * strings and a uuid. A status outside the two known ones deserializes to UNKNOWN_VALUE_IN_JSON
 * through the nested adapter, so callers that branch on the status need a case for that constant
 * as well. Values arrive only through deserialization, since the class has getters and no setters.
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
 * Answer to a bundle upload.
 */
public class BundleImportResponseDto implements JsonElementAware {
  public static final String SERIALIZED_NAME_ERRORS = "errors";
  @SerializedName(SERIALIZED_NAME_ERRORS)
  private List<String> errors = null;

  /**
   * Gson converts ImportStatusEnum through Adapter wherever it appears, instead of matching
   * constant names.
   */
  @JsonAdapter(ImportStatusEnum.Adapter.class)
  public enum ImportStatusEnum {
    ACCEPTED("ACCEPTED"),

    REJECTED("REJECTED"),

    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    ImportStatusEnum(String value) {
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
     * Exact, case-sensitive match on the wire string: "REJECTED" gives REJECTED, while "rejected"
     * or null gives UNKNOWN_VALUE_IN_JSON.
     */
    public static ImportStatusEnum fromValue(String value) {
      for (ImportStatusEnum b : ImportStatusEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<ImportStatusEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final ImportStatusEnum enumeration) throws IOException {
        // Emits the wire string, so UNKNOWN_VALUE_IN_JSON is written as that literal and not as
        // the original server text.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public ImportStatusEnum read(final JsonReader jsonReader) throws IOException {
        // Reads the token as text; fromValue maps anything unrecognized to UNKNOWN_VALUE_IN_JSON
        // rather than throwing.
        String value = jsonReader.nextString();
        return ImportStatusEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_IMPORT_STATUS = "importStatus";
  @SerializedName(SERIALIZED_NAME_IMPORT_STATUS)
  private ImportStatusEnum importStatus;

  public static final String SERIALIZED_NAME_UUID = "uuid";
  @SerializedName(SERIALIZED_NAME_UUID)
  private String uuid;

  /**
   * Transient, so Gson's binding ignores it; it is null until setJsonElement runs.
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
   * Get errors
   * @return errors
  **/
  @Nullable
  @ApiModelProperty("")
  public List<String> getErrors() {
    return errors;
  }

   /**
   * Get importStatus
   * @return importStatus
  **/
  @Nullable
  @ApiModelProperty("")
  public ImportStatusEnum getImportStatus() {
    return importStatus;
  }

   /**
   * Get uuid
   * @return uuid
  **/
  @Nullable
  @ApiModelProperty("")
  public String getUuid() {
    return uuid;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BundleImportResponseDto {\n");
    sb.append("    errors: ").append(errors).append("\n");
    sb.append("    importStatus: ").append(importStatus).append("\n");
    sb.append("    uuid: ").append(uuid).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
