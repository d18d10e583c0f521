/*
 * Holds one training-run record as a Gson-mapped bean of thirteen nullable fields. Each field is
 * bound to a JSON key by a public @SerializedName constant and is set either fluently or through a
 * plain setter. The nested enum and its adapter read the artifactModelType string into a constant,
 * with unlisted strings becoming UNKNOWN_VALUE_IN_JSON, and write the constant back as its string.
 * trainingStatus, by contrast, is a plain String kept exactly as received. equals, hashCode and
 * toString all cover the same thirteen fields and leave out the transient jsonElement, which is
 * only stored and returned through the JsonElementAware accessors.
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

public class AutomlTrainingDto implements JsonElementAware {
  /**
   * The public key constants let other code refer to a JSON key without repeating the literal.
   * Changing a constant's value changes that field's key for both parsing and output.
   */
  public static final String SERIALIZED_NAME_ARTIFACT_CODE = "artifactCode";
  @SerializedName(SERIALIZED_NAME_ARTIFACT_CODE)
  private String artifactCode;

  public static final String SERIALIZED_NAME_ARTIFACT_ID = "artifactId";
  @SerializedName(SERIALIZED_NAME_ARTIFACT_ID)
  private String artifactId;

  /**
   * Gets or Sets artifactModelType
   */
  @JsonAdapter(ArtifactModelTypeEnum.Adapter.class)
  public enum ArtifactModelTypeEnum {
    /**
     * This enum is a separate nested type from the one in AutomlTrainedModelDto, even though the
     * constants match. A value of one cannot be assigned to a field of the other without
     * converting through getValue and fromValue.
     */
    IE("IE"),
    
    CLASSIFICATION("CLASSIFICATION"),
    
    REGRESSION("REGRESSION"),
    
    TIME_SERIES("TIME_SERIES"),
    
    MATCH("MATCH"),
    
    /**
     * UNKNOWN is a real wire value, "UNKNOWN". UNKNOWN_VALUE_IN_JSON only comes from fromValue
     * when no constant matches, so code can tell an explicit unknown apart from an unrecognised
     * string.
     */
    UNKNOWN("UNKNOWN"),
    
    IMAGE_PROCESSING("IMAGE_PROCESSING"),
    
    CLUSTERING("CLUSTERING"),
    
    MLOPS("MLOPS"),
    
    TEMPLATE("TEMPLATE"),
    
    LLM("LLM"),
    
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    /**
     * Holds the wire string that the adapter reads and writes. Constant names and wire strings are
     * identical today, but matching uses this field, not name().
     */
    private String value;

    ArtifactModelTypeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      // Returns the wire string rather than the constant name. toIndentedString relies on this
      // when it prints the model type.
      return String.valueOf(value);
    }

    /**
     * Walks values() in declaration order and returns the first exact, case-sensitive match. For
     * example, "TIME_SERIES" gives TIME_SERIES, while "time_series", "", or a null argument gives
     * UNKNOWN_VALUE_IN_JSON.
     */
    public static ArtifactModelTypeEnum fromValue(String value) {
      for (ArtifactModelTypeEnum b : ArtifactModelTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      // Falling back instead of throwing lets a response with a newly introduced model type still
      // parse. The original string is lost, though, and writing the object again emits
      // "UNKNOWN_VALUE_IN_JSON".
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<ArtifactModelTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final ArtifactModelTypeEnum enumeration) throws IOException {
        // Emits the wire string as a JSON string, so the output key holds, for example,
        // "CLUSTERING".
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public ArtifactModelTypeEnum read(final JsonReader jsonReader) throws IOException {
        // Takes the token as a string and defers to fromValue. Lookup rules therefore live in one
        // place, and an unrecognised value yields the fallback constant rather than an exception
        // from this method.
        String value = jsonReader.nextString();
        return ArtifactModelTypeEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_ARTIFACT_MODEL_TYPE = "artifactModelType";
  @SerializedName(SERIALIZED_NAME_ARTIFACT_MODEL_TYPE)
  private ArtifactModelTypeEnum artifactModelType;

  /**
   * Kept as a free-form string with no parsing or format check.
   */
  public static final String SERIALIZED_NAME_ARTIFACT_SDK_VERSION = "artifactSdkVersion";
  @SerializedName(SERIALIZED_NAME_ARTIFACT_SDK_VERSION)
  private String artifactSdkVersion;

  public static final String SERIALIZED_NAME_ARTIFACT_VERSION = "artifactVersion";
  @SerializedName(SERIALIZED_NAME_ARTIFACT_VERSION)
  private String artifactVersion;

  public static final String SERIALIZED_NAME_AUTHOR = "author";
  @SerializedName(SERIALIZED_NAME_AUTHOR)
  private String author;

  /**
   * finishTime and startTime are nullable Longs copied straight from JSON numbers. This class does
   * no unit conversion and no check that start precedes finish.
   */
  public static final String SERIALIZED_NAME_FINISH_TIME = "finishTime";
  @SerializedName(SERIALIZED_NAME_FINISH_TIME)
  private Long finishTime;

  public static final String SERIALIZED_NAME_START_TIME = "startTime";
  @SerializedName(SERIALIZED_NAME_START_TIME)
  private Long startTime;

  public static final String SERIALIZED_NAME_TEST_SET_ID = "testSetId";
  @SerializedName(SERIALIZED_NAME_TEST_SET_ID)
  private String testSetId;

  public static final String SERIALIZED_NAME_TRAIN_SET_ID = "trainSetId";
  @SerializedName(SERIALIZED_NAME_TRAIN_SET_ID)
  private String trainSetId;

  /**
   * A plain String, unlike artifactModelType, so any status text from the server is stored
   * verbatim and compared exactly in equals.
   */
  public static final String SERIALIZED_NAME_TRAINING_STATUS = "trainingStatus";
  @SerializedName(SERIALIZED_NAME_TRAINING_STATUS)
  private String trainingStatus;

  public static final String SERIALIZED_NAME_TRAINING_STATUS_MESSAGE = "trainingStatusMessage";
  @SerializedName(SERIALIZED_NAME_TRAINING_STATUS_MESSAGE)
  private String trainingStatusMessage;

  public static final String SERIALIZED_NAME_UUID = "uuid";
  @SerializedName(SERIALIZED_NAME_UUID)
  private String uuid;

  /**
   * Marked transient so Gson neither serialises nor fills it from the mapped keys. It is also
   * absent from equals, hashCode and toString, so it never affects comparisons or logs.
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
   * Fluent form: assigns and returns this, allowing chains like new
   * AutomlTrainingDto().artifactId("x").startTime(1L).trainingStatus("s").
   */
  public AutomlTrainingDto artifactCode(String artifactCode) {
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


  /**
   * Bean-style setter that does the same assignment without returning the object.
   */
  public void setArtifactCode(String artifactCode) {
    this.artifactCode = artifactCode;
  }


  public AutomlTrainingDto artifactId(String artifactId) {
    this.artifactId = artifactId;
    return this;
  }

   /**
   * Get artifactId
   * @return artifactId
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public String getArtifactId() {
    return artifactId;
  }


  public void setArtifactId(String artifactId) {
    this.artifactId = artifactId;
  }


  public AutomlTrainingDto artifactModelType(ArtifactModelTypeEnum artifactModelType) {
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


  public AutomlTrainingDto artifactSdkVersion(String artifactSdkVersion) {
    this.artifactSdkVersion = artifactSdkVersion;
    return this;
  }

   /**
   * Get artifactSdkVersion
   * @return artifactSdkVersion
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public String getArtifactSdkVersion() {
    return artifactSdkVersion;
  }


  public void setArtifactSdkVersion(String artifactSdkVersion) {
    this.artifactSdkVersion = artifactSdkVersion;
  }


  public AutomlTrainingDto artifactVersion(String artifactVersion) {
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


  public AutomlTrainingDto author(String author) {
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


  /**
   * Accepts null, which clears the field. A null then compares equal to another null in equals.
   */
  public AutomlTrainingDto finishTime(Long finishTime) {
    this.finishTime = finishTime;
    return this;
  }

   /**
   * Get finishTime
   * @return finishTime
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Long getFinishTime() {
    return finishTime;
  }


  public void setFinishTime(Long finishTime) {
    this.finishTime = finishTime;
  }


  public AutomlTrainingDto startTime(Long startTime) {
    this.startTime = startTime;
    return this;
  }

   /**
   * Get startTime
   * @return startTime
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Long getStartTime() {
    return startTime;
  }


  public void setStartTime(Long startTime) {
    this.startTime = startTime;
  }


  public AutomlTrainingDto testSetId(String testSetId) {
    this.testSetId = testSetId;
    return this;
  }

   /**
   * Get testSetId
   * @return testSetId
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public String getTestSetId() {
    return testSetId;
  }


  public void setTestSetId(String testSetId) {
    this.testSetId = testSetId;
  }


  public AutomlTrainingDto trainSetId(String trainSetId) {
    this.trainSetId = trainSetId;
    return this;
  }

   /**
   * Get trainSetId
   * @return trainSetId
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public String getTrainSetId() {
    return trainSetId;
  }


  public void setTrainSetId(String trainSetId) {
    this.trainSetId = trainSetId;
  }


  public AutomlTrainingDto trainingStatus(String trainingStatus) {
    this.trainingStatus = trainingStatus;
    return this;
  }

   /**
   * Get trainingStatus
   * @return trainingStatus
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public String getTrainingStatus() {
    return trainingStatus;
  }


  public void setTrainingStatus(String trainingStatus) {
    this.trainingStatus = trainingStatus;
  }


  public AutomlTrainingDto trainingStatusMessage(String trainingStatusMessage) {
    this.trainingStatusMessage = trainingStatusMessage;
    return this;
  }

   /**
   * Get trainingStatusMessage
   * @return trainingStatusMessage
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public String getTrainingStatusMessage() {
    return trainingStatusMessage;
  }


  public void setTrainingStatusMessage(String trainingStatusMessage) {
    this.trainingStatusMessage = trainingStatusMessage;
  }


  public AutomlTrainingDto uuid(String uuid) {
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
   * Field-by-field comparison over all thirteen mapped fields using Objects.equals, so nulls on
   * both sides match. The Long fields compare by value, not by reference.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same runtime class, so a subclass instance is never equal to this class
    // even when all fields agree.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AutomlTrainingDto automlTrainingDto = (AutomlTrainingDto) o;
    return Objects.equals(this.artifactCode, automlTrainingDto.artifactCode) &&
        Objects.equals(this.artifactId, automlTrainingDto.artifactId) &&
        Objects.equals(this.artifactModelType, automlTrainingDto.artifactModelType) &&
        Objects.equals(this.artifactSdkVersion, automlTrainingDto.artifactSdkVersion) &&
        Objects.equals(this.artifactVersion, automlTrainingDto.artifactVersion) &&
        Objects.equals(this.author, automlTrainingDto.author) &&
        Objects.equals(this.finishTime, automlTrainingDto.finishTime) &&
        Objects.equals(this.startTime, automlTrainingDto.startTime) &&
        Objects.equals(this.testSetId, automlTrainingDto.testSetId) &&
        Objects.equals(this.trainSetId, automlTrainingDto.trainSetId) &&
        Objects.equals(this.trainingStatus, automlTrainingDto.trainingStatus) &&
        Objects.equals(this.trainingStatusMessage, automlTrainingDto.trainingStatusMessage) &&
        Objects.equals(this.uuid, automlTrainingDto.uuid);
  }

  @Override
  public int hashCode() {
    // Uses the same thirteen fields as equals. This keeps equal objects at the same hash, which
    // HashMap and HashSet depend on. Adding a field to one method without the other breaks that.
    return Objects.hash(artifactCode, artifactId, artifactModelType, artifactSdkVersion, artifactVersion, author, finishTime, startTime, testSetId, trainSetId, trainingStatus, trainingStatusMessage, uuid);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Lays out one indented line per field between braces, with each value passed through
    // toIndentedString.
    sb.append("class AutomlTrainingDto {\n");
    sb.append("    artifactCode: ").append(toIndentedString(artifactCode)).append("\n");
    sb.append("    artifactId: ").append(toIndentedString(artifactId)).append("\n");
    sb.append("    artifactModelType: ").append(toIndentedString(artifactModelType)).append("\n");
    sb.append("    artifactSdkVersion: ").append(toIndentedString(artifactSdkVersion)).append("\n");
    sb.append("    artifactVersion: ").append(toIndentedString(artifactVersion)).append("\n");
    sb.append("    author: ").append(toIndentedString(author)).append("\n");
    sb.append("    finishTime: ").append(toIndentedString(finishTime)).append("\n");
    sb.append("    startTime: ").append(toIndentedString(startTime)).append("\n");
    sb.append("    testSetId: ").append(toIndentedString(testSetId)).append("\n");
    sb.append("    trainSetId: ").append(toIndentedString(trainSetId)).append("\n");
    sb.append("    trainingStatus: ").append(toIndentedString(trainingStatus)).append("\n");
    sb.append("    trainingStatusMessage: ").append(toIndentedString(trainingStatusMessage)).append("\n");
    sb.append("    uuid: ").append(toIndentedString(uuid)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null, so toString never throws on an empty object.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline. A value "line1\nline2" prints as "line1\n    line2",
    // keeping continuation lines inside the block.
    return o.toString().replace("\n", "\n    ");
  }

}
