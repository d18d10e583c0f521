/*
 * Describes an AutoML artifact through seven values, code, importedDate, mlSdkVersion, title,
 * type, uuid and version, mapped by Gson to the JSON keys named in the SERIALIZED_NAME constants.
 * The type is an enum whose nested Adapter, attached with @JsonAdapter, writes each constant as
 * its string value and reads strings back through fromValue, which turns any text it does not know
 * into UNKNOWN_VALUE_IN_JSON instead of failing. The other values are plain nullable fields, each
 * with a chaining method, a getter and a setter. equals, hashCode and toString cover all seven
 * values and leave out the transient jsonElement.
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
import java.util.Objects;

import javax.annotation.Nullable;

/** AutoML artifact */
public class AutomlArtifactDto implements JsonElementAware {
  public static final String SERIALIZED_NAME_CODE = "code";

  @SerializedName(SERIALIZED_NAME_CODE)
  private String code;

  public static final String SERIALIZED_NAME_IMPORTED_DATE = "importedDate";

  /**
   * Long wrapper, so a missing date stays null; the code gives no unit for the number.
   */
  @SerializedName(SERIALIZED_NAME_IMPORTED_DATE)
  private Long importedDate;

  public static final String SERIALIZED_NAME_ML_SDK_VERSION = "mlSdkVersion";

  @SerializedName(SERIALIZED_NAME_ML_SDK_VERSION)
  private String mlSdkVersion;

  public static final String SERIALIZED_NAME_TITLE = "title";

  @SerializedName(SERIALIZED_NAME_TITLE)
  private String title;

  public static final String SERIALIZED_NAME_TYPE = "type";

  @SerializedName(SERIALIZED_NAME_TYPE)
  private TypeEnum type;

  public static final String SERIALIZED_NAME_UUID = "uuid";

  @SerializedName(SERIALIZED_NAME_UUID)
  private String uuid;

  public static final String SERIALIZED_NAME_VERSION = "version";

  @SerializedName(SERIALIZED_NAME_VERSION)
  private String version;

  private transient JsonElement jsonElement;

  /**
   * Gson uses the named Adapter for every TypeEnum it reads or writes, in place of its default
   * enum handling.
   */
  @JsonAdapter(TypeEnum.Adapter.class)
  public enum TypeEnum {
    IE("IE"),

    CLASSIFICATION("CLASSIFICATION"),

    REGRESSION("REGRESSION"),

    TIME_SERIES("TIME_SERIES"),

    MATCH("MATCH"),

    /**
     * UNKNOWN is an ordinary constant, matched by the text "UNKNOWN"; it differs from
     * UNKNOWN_VALUE_IN_JSON below, which fromValue returns only when no constant matches.
     */
    UNKNOWN("UNKNOWN"),

    IMAGE_PROCESSING("IMAGE_PROCESSING"),

    CLUSTERING("CLUSTERING"),

    MLOPS("MLOPS"),

    TEMPLATE("TEMPLATE"),

    LLM("LLM"),

    /**
     * Fallback result of fromValue; when the Adapter writes it, the output is the literal string
     * "UNKNOWN_VALUE_IN_JSON", so the unrecognized text that was received is not kept in the type
     * field.
     */
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    TypeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      // value is always one of the literals passed in the constant declarations above, so this
      // never yields "null"; TIME_SERIES, for example, prints "TIME_SERIES".
      return String.valueOf(value);
    }

    /** Unrecognized values map to UNKNOWN_VALUE_IN_JSON. */
    public static TypeEnum fromValue(String value) {
      // Linear scan over all twelve constants using case-sensitive equals: "LLM" gives LLM, while
      // "llm", "FOO" or null all give UNKNOWN_VALUE_IN_JSON, because b.value.equals(null) is
      // false.
      for (TypeEnum b : TypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return TypeEnum.UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<TypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final TypeEnum enumeration) throws IOException {
        // Writes the enum's string value rather than its Java name; for every constant here the
        // two are the same text.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public TypeEnum read(final JsonReader jsonReader) throws IOException {
        // Reads the token as a string and passes it to fromValue, which never throws, so an
        // unknown type string causes no error at this point.
        String value = jsonReader.nextString();
        return TypeEnum.fromValue(value);
      }
    }
  }

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement source) {
    this.jsonElement = source;
  }

  public AutomlArtifactDto code(String code) {
    this.code = code;
    return this;
  }

  /**
   * Get code
   *
   * @return code
   */
  @ApiModelProperty(value = "")
  @Nullable
  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public AutomlArtifactDto importedDate(Long importedDate) {
    this.importedDate = importedDate;
    return this;
  }

  /**
   * Get importedDate
   *
   * @return importedDate
   */
  @ApiModelProperty(value = "")
  @Nullable
  public Long getImportedDate() {
    return importedDate;
  }

  public void setImportedDate(Long importedDate) {
    this.importedDate = importedDate;
  }

  public AutomlArtifactDto mlSdkVersion(String mlSdkVersion) {
    this.mlSdkVersion = mlSdkVersion;
    return this;
  }

  /**
   * Get mlSdkVersion
   *
   * @return mlSdkVersion
   */
  @ApiModelProperty(value = "")
  @Nullable
  public String getMlSdkVersion() {
    return mlSdkVersion;
  }

  public void setMlSdkVersion(String mlSdkVersion) {
    this.mlSdkVersion = mlSdkVersion;
  }

  public AutomlArtifactDto title(String title) {
    this.title = title;
    return this;
  }

  /**
   * Get title
   *
   * @return title
   */
  @ApiModelProperty(value = "")
  @Nullable
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public AutomlArtifactDto type(TypeEnum type) {
    this.type = type;
    return this;
  }

  /**
   * Get type
   *
   * @return type
   */
  @ApiModelProperty(value = "")
  @Nullable
  public TypeEnum getType() {
    return type;
  }

  public void setType(TypeEnum type) {
    this.type = type;
  }

  public AutomlArtifactDto uuid(String uuid) {
    this.uuid = uuid;
    return this;
  }

  /**
   * Get uuid
   *
   * @return uuid
   */
  @ApiModelProperty(value = "")
  @Nullable
  public String getUuid() {
    return uuid;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public AutomlArtifactDto version(String version) {
    this.version = version;
    return this;
  }

  /**
   * Get version
   *
   * @return version
   */
  @ApiModelProperty(value = "")
  @Nullable
  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AutomlArtifactDto automlArtifactDto = (AutomlArtifactDto) o;
    // type compares by enum identity, so two artifacts that arrived with different unknown type
    // strings are equal on this field, since both hold UNKNOWN_VALUE_IN_JSON.
    return Objects.equals(this.code, automlArtifactDto.code)
        && Objects.equals(this.importedDate, automlArtifactDto.importedDate)
        && Objects.equals(this.mlSdkVersion, automlArtifactDto.mlSdkVersion)
        && Objects.equals(this.title, automlArtifactDto.title)
        && Objects.equals(this.type, automlArtifactDto.type)
        && Objects.equals(this.uuid, automlArtifactDto.uuid)
        && Objects.equals(this.version, automlArtifactDto.version);
  }

  @Override
  public int hashCode() {
    // Uses the same seven fields as equals, so equal artifacts always hash equally; a field added
    // to one must be added to the other and to toString.
    return Objects.hash(code, importedDate, mlSdkVersion, title, type, uuid, version);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AutomlArtifactDto {\n");
    sb.append("    code: ").append(toIndentedString(code)).append("\n");
    sb.append("    importedDate: ").append(toIndentedString(importedDate)).append("\n");
    sb.append("    mlSdkVersion: ").append(toIndentedString(mlSdkVersion)).append("\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    uuid: ").append(toIndentedString(uuid)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
