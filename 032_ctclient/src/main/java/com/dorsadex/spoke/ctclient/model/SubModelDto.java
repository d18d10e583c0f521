/*
 * A JSON bean with five nullable fields: four strings and artifactModelType, whose type is the
 * nested ArtifactModelTypeEnum. The enum stores its wire text in each constant and is bound to
 * Gson through its own Adapter. The Adapter writes getValue() and reads back through fromValue, so
 * a string the enum does not list decodes to UNKNOWN_VALUE_IN_JSON instead of failing. The outer
 * class pairs chaining assigners, getters and setters over plain fields with equals, hashCode and
 * toString over all five fields, excluding the transient jsonElement.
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

/**
 * SubModelDto
 */

public class SubModelDto   implements JsonElementAware {
  public static final String SERIALIZED_NAME_ARTIFACT_CODE = "artifactCode";
  @SerializedName(SERIALIZED_NAME_ARTIFACT_CODE)
  private String artifactCode;

  /**
   * Gets or Sets artifactModelType
   */
  @JsonAdapter(ArtifactModelTypeEnum.Adapter.class)
  public enum ArtifactModelTypeEnum {
    /**
     * Each constant's string is the text the Adapter writes and fromValue matches, not name().
     * Matching is case-sensitive, so "ie" does not map to IE.
     */
    IE("IE"),
    
    CLASSIFICATION("CLASSIFICATION"),
    
    REGRESSION("REGRESSION"),
    
    TIME_SERIES("TIME_SERIES"),
    
    MATCH("MATCH"),
    
    /**
     * UNKNOWN is an ordinary listed value, matched only from the text "UNKNOWN". It is distinct
     * from the UNKNOWN_VALUE_IN_JSON fallback.
     */
    UNKNOWN("UNKNOWN"),
    
    IMAGE_PROCESSING("IMAGE_PROCESSING"),
    
    CLUSTERING("CLUSTERING"),
    
    MLOPS("MLOPS"),
    
    TEMPLATE("TEMPLATE"),

    /**
     * fromValue returns this for any string not listed and for null. Writing it back emits
     * "UNKNOWN_VALUE_IN_JSON", so the original text is lost on a read-then-write round trip.
     */
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    ArtifactModelTypeEnum(String value) {
      this.value = value;
    }
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      // String.valueOf turns a null into the text "null", though every constant here passes a
      // non-null string.
      return String.valueOf(value);
    }

    public static ArtifactModelTypeEnum fromValue(String value) {
      // Scans all constants in declaration order. With a null argument, b.value.equals(null) is
      // false for each one, so null reaches the fallback. Example: "MLOPS" returns MLOPS, while
      // "mlops" returns UNKNOWN_VALUE_IN_JSON.
      for (ArtifactModelTypeEnum b : ArtifactModelTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<ArtifactModelTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final ArtifactModelTypeEnum enumeration) throws IOException {
        // Writes the constant's stored string, so output uses the same text that read accepts.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public ArtifactModelTypeEnum read(final JsonReader jsonReader) throws IOException {
        // nextString also accepts a number token and returns it as text, e.g. 7 becomes "7", which
        // then maps to UNKNOWN_VALUE_IN_JSON.
        String value =  jsonReader.nextString();
        return ArtifactModelTypeEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_ARTIFACT_MODEL_TYPE = "artifactModelType";
  @SerializedName(SERIALIZED_NAME_ARTIFACT_MODEL_TYPE)
  private ArtifactModelTypeEnum artifactModelType;

  public static final String SERIALIZED_NAME_ARTIFACT_VERSION = "artifactVersion";
  @SerializedName(SERIALIZED_NAME_ARTIFACT_VERSION)
  private String artifactVersion;

  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private String id;

  public static final String SERIALIZED_NAME_TRAINING_ID = "trainingId";
  @SerializedName(SERIALIZED_NAME_TRAINING_ID)
  private String trainingId;

  /**
   * Transient, so Gson's reflective reading and writing skip it. Only setJsonElement fills it, and
   * equals and hashCode ignore it.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement source) {
    this.jsonElement = source;
  }

  public SubModelDto artifactCode(String artifactCode) {
    this.artifactCode = artifactCode;
    return this;
  }

   /**
   * Get artifactCode
   * @return artifactCode
  **/
  @Nullable
  @ApiModelProperty(value = "")
  public String getArtifactCode() {
    return artifactCode;
  }

  public void setArtifactCode(String artifactCode) {
    this.artifactCode = artifactCode;
  }

  /**
   * Accepts any constant, including UNKNOWN_VALUE_IN_JSON, which will then serialize as that
   * literal text.
   */
  public SubModelDto artifactModelType(ArtifactModelTypeEnum artifactModelType) {
    this.artifactModelType = artifactModelType;
    return this;
  }

   /**
   * Get artifactModelType
   * @return artifactModelType
  **/
  @Nullable
  @ApiModelProperty(value = "")
  public ArtifactModelTypeEnum getArtifactModelType() {
    return artifactModelType;
  }

  public void setArtifactModelType(ArtifactModelTypeEnum artifactModelType) {
    this.artifactModelType = artifactModelType;
  }

  public SubModelDto artifactVersion(String artifactVersion) {
    this.artifactVersion = artifactVersion;
    return this;
  }

   /**
   * Get artifactVersion
   * @return artifactVersion
  **/
  @Nullable
  @ApiModelProperty(value = "")
  public String getArtifactVersion() {
    return artifactVersion;
  }

  public void setArtifactVersion(String artifactVersion) {
    this.artifactVersion = artifactVersion;
  }

  public SubModelDto id(String id) {
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @Nullable
  @ApiModelProperty(value = "")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public SubModelDto trainingId(String trainingId) {
    this.trainingId = trainingId;
    return this;
  }

   /**
   * Get trainingId
   * @return trainingId
  **/
  @Nullable
  @ApiModelProperty(value = "")
  public String getTrainingId() {
    return trainingId;
  }

  public void setTrainingId(String trainingId) {
    this.trainingId = trainingId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // An exact class match is required, so a subclass never equals a SubModelDto.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SubModelDto subModelDto = (SubModelDto) o;
    // All five JSON fields must match, with two nulls counting as equal. Enum fields compare by
    // constant identity.
    return Objects.equals(this.artifactCode, subModelDto.artifactCode) &&
        Objects.equals(this.artifactModelType, subModelDto.artifactModelType) &&
        Objects.equals(this.artifactVersion, subModelDto.artifactVersion) &&
        Objects.equals(this.id, subModelDto.id) &&
        Objects.equals(this.trainingId, subModelDto.trainingId);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals uses, keeping equal objects' hashes equal.
    return Objects.hash(artifactCode, artifactModelType, artifactVersion, id, trainingId);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SubModelDto {\n");
    
    sb.append("    artifactCode: ").append(toIndentedString(artifactCode)).append("\n");
    // The enum prints through its toString, i.e. its wire string rather than its constant name.
    sb.append("    artifactModelType: ").append(toIndentedString(artifactModelType)).append("\n");
    sb.append("    artifactVersion: ").append(toIndentedString(artifactVersion)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    trainingId: ").append(toIndentedString(trainingId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Shifts each line after the first right by four spaces, so nested multi-line text lines up
    // under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
