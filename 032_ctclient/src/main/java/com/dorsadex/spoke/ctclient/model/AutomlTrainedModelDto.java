/*
 * Holds one trained-model record as a Gson-mapped bean of nine nullable fields, each bound to a
 * JSON key through a public @SerializedName constant and settable either fluently or through a
 * plain setter. The nested enum and its adapter turn the artifactModelType string into a constant
 * on read and back into that string on write. Any string not in the list becomes
 * UNKNOWN_VALUE_IN_JSON. equals, hashCode and toString all cover the same nine fields and leave
 * out the transient jsonElement, which this class only stores and hands back through the
 * JsonElementAware accessors.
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

public class AutomlTrainedModelDto implements JsonElementAware {
  /**
   * The key constants are public, so other code can name a JSON key without repeating the literal.
   * Renaming a constant's value changes the wire key for that field in both reading and writing.
   */
  public static final String SERIALIZED_NAME_ACCURACY = "accuracy";
  @SerializedName(SERIALIZED_NAME_ACCURACY)
  private Double accuracy;

  public static final String SERIALIZED_NAME_ARTIFACT_CODE = "artifactCode";
  @SerializedName(SERIALIZED_NAME_ARTIFACT_CODE)
  private String artifactCode;

  /**
   * Gets or Sets artifactModelType
   */
  @JsonAdapter(ArtifactModelTypeEnum.Adapter.class)
  public enum ArtifactModelTypeEnum {
    /**
     * Each constant carries its wire string, and the adapter matches against that string rather
     * than the Java name. Today the two are the same for every constant.
     */
    IE("IE"),
    
    CLASSIFICATION("CLASSIFICATION"),
    
    REGRESSION("REGRESSION"),
    
    TIME_SERIES("TIME_SERIES"),
    
    MATCH("MATCH"),
    
    /**
     * UNKNOWN is a real value that arrives as the string "UNKNOWN". UNKNOWN_VALUE_IN_JSON is only
     * produced by fromValue when nothing matches, so the two must not be merged.
     */
    UNKNOWN("UNKNOWN"),
    
    IMAGE_PROCESSING("IMAGE_PROCESSING"),
    
    CLUSTERING("CLUSTERING"),
    
    MLOPS("MLOPS"),
    
    TEMPLATE("TEMPLATE"),
    
    LLM("LLM"),
    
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
      // String.valueOf guards against a null value, although every constant here is built with a
      // non-null string.
      return String.valueOf(value);
    }

    /**
     * Does a linear, case-sensitive scan over all constants. For example, "LLM" returns LLM, but
     * "llm" or "FOO" falls through to UNKNOWN_VALUE_IN_JSON. A null argument also falls through,
     * because b.value.equals(null) is false.
     */
    public static ArtifactModelTypeEnum fromValue(String value) {
      for (ArtifactModelTypeEnum b : ArtifactModelTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      // The unrecognised input string is not kept. Serialising the object again therefore writes
      // "UNKNOWN_VALUE_IN_JSON" rather than the string that was read.
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<ArtifactModelTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final ArtifactModelTypeEnum enumeration) throws IOException {
        // Writes the constant's wire string as a JSON string value, not its ordinal.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public ArtifactModelTypeEnum read(final JsonReader jsonReader) throws IOException {
        // nextString reads the current token as a string. The lookup then goes through fromValue,
        // so unknown values map to the fallback constant instead of failing the whole parse.
        String value = jsonReader.nextString();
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

  public static final String SERIALIZED_NAME_AUTHOR = "author";
  @SerializedName(SERIALIZED_NAME_AUTHOR)
  private String author;

  public static final String SERIALIZED_NAME_IMPORTED_DATE = "importedDate";
  @SerializedName(SERIALIZED_NAME_IMPORTED_DATE)
  private Long importedDate;

  public static final String SERIALIZED_NAME_PRECISION = "precision";
  @SerializedName(SERIALIZED_NAME_PRECISION)
  private Double precision;

  public static final String SERIALIZED_NAME_RECALL = "recall";
  @SerializedName(SERIALIZED_NAME_RECALL)
  private Double recall;

  public static final String SERIALIZED_NAME_UUID = "uuid";
  @SerializedName(SERIALIZED_NAME_UUID)
  private String uuid;

  /**
   * The transient modifier keeps Gson from writing or reading this field, and it is not part of
   * equals, hashCode or toString. Two objects with different stored elements can therefore still
   * be equal.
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

  /**
   * Assigns the field and returns this so setters can be chained, as in new
   * AutomlTrainedModelDto().accuracy(0.9).uuid("a").
   */
  public AutomlTrainedModelDto accuracy(Double accuracy) {
    this.accuracy = accuracy;
    return this;
  }

   /**
   * Get accuracy
   * @return accuracy
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Double getAccuracy() {
    return accuracy;
  }


  /**
   * Plain setter form of the same assignment, for callers that expect bean conventions. It returns
   * nothing, so it cannot be chained.
   */
  public void setAccuracy(Double accuracy) {
    this.accuracy = accuracy;
  }


  public AutomlTrainedModelDto artifactCode(String artifactCode) {
    this.artifactCode = artifactCode;
    return this;
  }

   /**
   * Get artifactCode
   * @return artifactCode
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public String getArtifactCode() {
    return artifactCode;
  }


  public void setArtifactCode(String artifactCode) {
    this.artifactCode = artifactCode;
  }


  public AutomlTrainedModelDto artifactModelType(ArtifactModelTypeEnum artifactModelType) {
    this.artifactModelType = artifactModelType;
    return this;
  }

   /**
   * Get artifactModelType
   * @return artifactModelType
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public ArtifactModelTypeEnum getArtifactModelType() {
    return artifactModelType;
  }


  public void setArtifactModelType(ArtifactModelTypeEnum artifactModelType) {
    this.artifactModelType = artifactModelType;
  }


  public AutomlTrainedModelDto artifactVersion(String artifactVersion) {
    this.artifactVersion = artifactVersion;
    return this;
  }

   /**
   * Get artifactVersion
   * @return artifactVersion
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public String getArtifactVersion() {
    return artifactVersion;
  }


  public void setArtifactVersion(String artifactVersion) {
    this.artifactVersion = artifactVersion;
  }


  public AutomlTrainedModelDto author(String author) {
    this.author = author;
    return this;
  }

   /**
   * Get author
   * @return author
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public String getAuthor() {
    return author;
  }


  public void setAuthor(String author) {
    this.author = author;
  }


  public AutomlTrainedModelDto importedDate(Long importedDate) {
    this.importedDate = importedDate;
    return this;
  }

   /**
   * Get importedDate
   * @return importedDate
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Long getImportedDate() {
    return importedDate;
  }


  public void setImportedDate(Long importedDate) {
    this.importedDate = importedDate;
  }


  public AutomlTrainedModelDto precision(Double precision) {
    this.precision = precision;
    return this;
  }

   /**
   * Get precision
   * @return precision
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Double getPrecision() {
    return precision;
  }


  public void setPrecision(Double precision) {
    this.precision = precision;
  }


  public AutomlTrainedModelDto recall(Double recall) {
    this.recall = recall;
    return this;
  }

   /**
   * Get recall
   * @return recall
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Double getRecall() {
    return recall;
  }


  public void setRecall(Double recall) {
    this.recall = recall;
  }


  public AutomlTrainedModelDto uuid(String uuid) {
    this.uuid = uuid;
    return this;
  }

   /**
   * Get uuid
   * @return uuid
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public String getUuid() {
    return uuid;
  }


  public void setUuid(String uuid) {
    this.uuid = uuid;
  }


  /**
   * Compares the nine mapped fields with Objects.equals, so two null fields count as equal. The
   * Double fields use Double.equals, under which NaN equals NaN but 0.0 and -0.0 differ.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // An exact getClass check means an instance of a subclass is never equal to a plain instance,
    // even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AutomlTrainedModelDto automlTrainedModelDto = (AutomlTrainedModelDto) o;
    return Objects.equals(this.accuracy, automlTrainedModelDto.accuracy) &&
        Objects.equals(this.artifactCode, automlTrainedModelDto.artifactCode) &&
        Objects.equals(this.artifactModelType, automlTrainedModelDto.artifactModelType) &&
        Objects.equals(this.artifactVersion, automlTrainedModelDto.artifactVersion) &&
        Objects.equals(this.author, automlTrainedModelDto.author) &&
        Objects.equals(this.importedDate, automlTrainedModelDto.importedDate) &&
        Objects.equals(this.precision, automlTrainedModelDto.precision) &&
        Objects.equals(this.recall, automlTrainedModelDto.recall) &&
        Objects.equals(this.uuid, automlTrainedModelDto.uuid);
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields in the same order that equals compares, which keeps equal
    // objects at equal hash codes. Any field added to equals must be added here too.
    return Objects.hash(accuracy, artifactCode, artifactModelType, artifactVersion, author, importedDate, precision, recall, uuid);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Prints one line per field, using toIndentedString so nested multi-line values stay indented
    // under their field name.
    sb.append("class AutomlTrainedModelDto {\n");
    sb.append("    accuracy: ").append(toIndentedString(accuracy)).append("\n");
    sb.append("    artifactCode: ").append(toIndentedString(artifactCode)).append("\n");
    sb.append("    artifactModelType: ").append(toIndentedString(artifactModelType)).append("\n");
    sb.append("    artifactVersion: ").append(toIndentedString(artifactVersion)).append("\n");
    sb.append("    author: ").append(toIndentedString(author)).append("\n");
    sb.append("    importedDate: ").append(toIndentedString(importedDate)).append("\n");
    sb.append("    precision: ").append(toIndentedString(precision)).append("\n");
    sb.append("    recall: ").append(toIndentedString(recall)).append("\n");
    sb.append("    uuid: ").append(toIndentedString(uuid)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the text null rather than throwing.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces. For example, "a\nb" becomes "a\n    b",
    // which lines up under the field label.
    return o.toString().replace("\n", "\n    ");
  }

}
