/*
 * Holds the details of a trained model as a plain data object that Gson maps to and from JSON,
 * with each field bound to its JSON key through a matching SERIALIZED_NAME constant. The three
 * nested enums each carry a Gson adapter that writes the enum's string value and reads a string
 * back through fromValue, so a string not listed becomes UNKNOWN_VALUE_IN_JSON instead of raising
 * an error. Fields are filled either by fluent methods that return this for chaining or by plain
 * setters, and list fields stay null until set or until an add...Item call creates an ArrayList.
 * equals, hashCode and toString all cover the same seventeen serialized fields and leave out the
 * transient jsonElement.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Implements JsonElementAware so that the raw JSON this object came from can be kept beside the
 * mapped fields through getJsonElement and setJsonElement.
 */
public class AutomlTrainedModelDetailsDto implements JsonElementAware {
  public static final String SERIALIZED_NAME_ACCURACY = "accuracy";
  @SerializedName(SERIALIZED_NAME_ACCURACY)
  private Double accuracy;

  public static final String SERIALIZED_NAME_ANSWER_STATISTICS = "answerStatistics";
  @SerializedName(SERIALIZED_NAME_ANSWER_STATISTICS)
  private List<AnswerStatisticsDto> answerStatistics = null;

  public static final String SERIALIZED_NAME_ARTIFACT_CODE = "artifactCode";
  @SerializedName(SERIALIZED_NAME_ARTIFACT_CODE)
  private String artifactCode;

  /**
   * Gets or Sets artifactModelType
   */
  @JsonAdapter(ArtifactModelTypeEnum.Adapter.class)
  public enum ArtifactModelTypeEnum {
    /**
     * Each constant's string value is the exact text used in JSON, and here it matches the
     * constant's name.
     */
    IE("IE"),
    
    CLASSIFICATION("CLASSIFICATION"),
    
    REGRESSION("REGRESSION"),
    
    TIME_SERIES("TIME_SERIES"),
    
    MATCH("MATCH"),
    
    /**
     * UNKNOWN is an ordinary value matched from the JSON text "UNKNOWN"; it is separate from the
     * fallback below, which no JSON text maps to except its own name.
     */
    UNKNOWN("UNKNOWN"),
    
    IMAGE_PROCESSING("IMAGE_PROCESSING"),
    
    CLUSTERING("CLUSTERING"),
    
    MLOPS("MLOPS"),
    
    TEMPLATE("TEMPLATE"),
    
    LLM("LLM"),
    
    /**
     * Fallback returned by fromValue for any unmatched string; the original text is not kept, so
     * writing this constant back emits "UNKNOWN_VALUE_IN_JSON" rather than what was read.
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
      // String.valueOf turns a null value into "null" rather than throwing, although each
      // constructor call above passes a non-null string.
      return String.valueOf(value);
    }

    /**
     * Scans every constant in declaration order and returns the first with an exact,
     * case-sensitive match; for example "classification" matches nothing and yields
     * UNKNOWN_VALUE_IN_JSON, and a null argument also yields it, because equals(null) is false.
     */
    public static ArtifactModelTypeEnum fromValue(String value) {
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
        // Writes the string value rather than the constant's name, so the JSON text follows the
        // value passed to the constructor.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public ArtifactModelTypeEnum read(final JsonReader jsonReader) throws IOException {
        // Reads the current token as a string and leaves the mapping to fromValue, so unknown text
        // degrades to the fallback constant.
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

  public static final String SERIALIZED_NAME_FIELDS = "fields";
  @SerializedName(SERIALIZED_NAME_FIELDS)
  private List<FieldDto> fields = null;

  public static final String SERIALIZED_NAME_IMPORTED_DATE = "importedDate";
  /**
   * Kept as the raw number from JSON; no conversion is applied here.
   */
  @SerializedName(SERIALIZED_NAME_IMPORTED_DATE)
  private Long importedDate;

  public static final String SERIALIZED_NAME_PRECISION = "precision";
  @SerializedName(SERIALIZED_NAME_PRECISION)
  private Double precision;

  public static final String SERIALIZED_NAME_RECALL = "recall";
  @SerializedName(SERIALIZED_NAME_RECALL)
  private Double recall;

  /**
   * Gets or Sets statisticsType
   */
  @JsonAdapter(StatisticsTypeEnum.Adapter.class)
  public enum StatisticsTypeEnum {
    CV("CV"),
    
    EXTENDED_CV("EXTENDED_CV"),
    
    TEST_SET("TEST_SET"),
    
    /**
     * Same fallback as in the model-type enum: unmatched statistics-type text becomes this
     * constant and is written back under its own name.
     */
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    StatisticsTypeEnum(String value) {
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
     * Exact, case-sensitive linear match over CV, EXTENDED_CV and TEST_SET; any other text, or
     * null, gives UNKNOWN_VALUE_IN_JSON.
     */
    public static StatisticsTypeEnum fromValue(String value) {
      for (StatisticsTypeEnum b : StatisticsTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<StatisticsTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final StatisticsTypeEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public StatisticsTypeEnum read(final JsonReader jsonReader) throws IOException {
        String value = jsonReader.nextString();
        return StatisticsTypeEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_STATISTICS_TYPE = "statisticsType";
  @SerializedName(SERIALIZED_NAME_STATISTICS_TYPE)
  private StatisticsTypeEnum statisticsType;

  public static final String SERIALIZED_NAME_TEMPLATES = "templates";
  @SerializedName(SERIALIZED_NAME_TEMPLATES)
  private List<TemplateInfo> templates = null;

  public static final String SERIALIZED_NAME_TEST_SET_ID = "testSetId";
  @SerializedName(SERIALIZED_NAME_TEST_SET_ID)
  private String testSetId;

  public static final String SERIALIZED_NAME_TEST_SET_VERSION_ID = "testSetVersionId";
  @SerializedName(SERIALIZED_NAME_TEST_SET_VERSION_ID)
  private String testSetVersionId;

  public static final String SERIALIZED_NAME_TRAIN_SET_ID = "trainSetId";
  @SerializedName(SERIALIZED_NAME_TRAIN_SET_ID)
  private String trainSetId;

  public static final String SERIALIZED_NAME_TRAIN_SET_VERSION_ID = "trainSetVersionId";
  @SerializedName(SERIALIZED_NAME_TRAIN_SET_VERSION_ID)
  private String trainSetVersionId;

  /**
   * Gets or Sets trainingType
   */
  @JsonAdapter(TrainingTypeEnum.Adapter.class)
  public enum TrainingTypeEnum {
    CLUSTER("CLUSTER"),
    
    LOCAL("LOCAL"),
    
    /**
     * Fallback for training-type text that is neither CLUSTER nor LOCAL.
     */
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    TrainingTypeEnum(String value) {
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
     * Same lookup rule as the other enums: exact match or the fallback constant.
     */
    public static TrainingTypeEnum fromValue(String value) {
      for (TrainingTypeEnum b : TrainingTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<TrainingTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final TrainingTypeEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public TrainingTypeEnum read(final JsonReader jsonReader) throws IOException {
        String value = jsonReader.nextString();
        return TrainingTypeEnum.fromValue(value);
      }
    }
  }
  
  public static final String SERIALIZED_NAME_TRAINING_TYPE = "trainingType";
  @SerializedName(SERIALIZED_NAME_TRAINING_TYPE)
  private TrainingTypeEnum trainingType;

  /**
   * Marked transient, so Gson's reflective mapping neither writes nor fills it; it holds only what
   * setJsonElement was given, and equals, hashCode and toString ignore it.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return this.jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement source) {
    this.jsonElement = source;
  }

  /**
   * Stores the given reference as is, with no copy or check, and returns this so calls can be
   * chained, as in new AutomlTrainedModelDetailsDto().accuracy(0.9).recall(0.8).
   */
  public AutomlTrainedModelDetailsDto accuracy(Double accuracy) {
    
    
    
    this.accuracy = accuracy;
    return this;
  }

   /**
   * Get accuracy
   * @return accuracy
  **/
  @Nullable
  @ApiModelProperty("")
  public Double getAccuracy() {
    return accuracy;
  }

  public void setAccuracy(Double accuracy) {
    this.accuracy = accuracy;
  }

  /**
   * Replaces the whole list with the caller's reference, so later changes the caller makes to that
   * list show up in this object.
   */
  public AutomlTrainedModelDetailsDto answerStatistics(List<AnswerStatisticsDto> answerStatistics) {
    
    
    
    this.answerStatistics = answerStatistics;
    return this;
  }

  /**
   * Creates an ArrayList on the first add when the field is null; otherwise it adds to the list
   * already held, which may be one the caller passed in, and that list is then modified in place.
   */
  public AutomlTrainedModelDetailsDto addAnswerStatisticsItem(AnswerStatisticsDto answerStatisticsItem) {
    if (this.answerStatistics == null) {
      this.answerStatistics = new ArrayList<AnswerStatisticsDto>();
    }
    this.answerStatistics.add(answerStatisticsItem);
    return this;
  }

   /**
   * Get answerStatistics
   * @return answerStatistics
  **/
  @Nullable
  @ApiModelProperty("")
  public List<AnswerStatisticsDto> getAnswerStatistics() {
    // Returns the held list itself, not a copy, so changes through the returned list affect this
    // object; it is null until a list is set or an item added.
    return answerStatistics;
  }

  public void setAnswerStatistics(List<AnswerStatisticsDto> answerStatistics) {
    this.answerStatistics = answerStatistics;
  }

  public AutomlTrainedModelDetailsDto artifactCode(String artifactCode) {
    
    
    
    this.artifactCode = artifactCode;
    return this;
  }

   /**
   * Get artifactCode
   * @return artifactCode
  **/
  @Nullable
  @ApiModelProperty("")
  public String getArtifactCode() {
    return artifactCode;
  }

  public void setArtifactCode(String artifactCode) {
    this.artifactCode = artifactCode;
  }

  public AutomlTrainedModelDetailsDto artifactModelType(ArtifactModelTypeEnum artifactModelType) {
    
    
    
    this.artifactModelType = artifactModelType;
    return this;
  }

   /**
   * Get artifactModelType
   * @return artifactModelType
  **/
  @Nullable
  @ApiModelProperty("")
  public ArtifactModelTypeEnum getArtifactModelType() {
    return artifactModelType;
  }

  public void setArtifactModelType(ArtifactModelTypeEnum artifactModelType) {
    this.artifactModelType = artifactModelType;
  }

  public AutomlTrainedModelDetailsDto artifactVersion(String artifactVersion) {
    
    
    
    this.artifactVersion = artifactVersion;
    return this;
  }

   /**
   * Get artifactVersion
   * @return artifactVersion
  **/
  @Nullable
  @ApiModelProperty("")
  public String getArtifactVersion() {
    return artifactVersion;
  }

  public void setArtifactVersion(String artifactVersion) {
    this.artifactVersion = artifactVersion;
  }

  public AutomlTrainedModelDetailsDto author(String author) {
    
    
    
    this.author = author;
    return this;
  }

   /**
   * Get author
   * @return author
  **/
  @Nullable
  @ApiModelProperty("")
  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public AutomlTrainedModelDetailsDto fields(List<FieldDto> fields) {
    
    
    
    this.fields = fields;
    return this;
  }

  /**
   * Same lazy creation as for answer statistics: the first add on a null field makes a new
   * ArrayList, and later adds append to it.
   */
  public AutomlTrainedModelDetailsDto addFieldsItem(FieldDto fieldsItem) {
    if (this.fields == null) {
      this.fields = new ArrayList<FieldDto>();
    }
    this.fields.add(fieldsItem);
    return this;
  }

   /**
   * Get fields
   * @return fields
  **/
  @Nullable
  @ApiModelProperty("")
  public List<FieldDto> getFields() {
    // Returns the live list or null, never an empty list created on demand.
    return fields;
  }

  public void setFields(List<FieldDto> fields) {
    this.fields = fields;
  }

  public AutomlTrainedModelDetailsDto importedDate(Long importedDate) {
    
    
    
    this.importedDate = importedDate;
    return this;
  }

   /**
   * Get importedDate
   * @return importedDate
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getImportedDate() {
    return importedDate;
  }

  public void setImportedDate(Long importedDate) {
    this.importedDate = importedDate;
  }

  public AutomlTrainedModelDetailsDto precision(Double precision) {
    
    
    
    this.precision = precision;
    return this;
  }

   /**
   * Get precision
   * @return precision
  **/
  @Nullable
  @ApiModelProperty("")
  public Double getPrecision() {
    return precision;
  }

  public void setPrecision(Double precision) {
    this.precision = precision;
  }

  public AutomlTrainedModelDetailsDto recall(Double recall) {
    
    
    
    this.recall = recall;
    return this;
  }

   /**
   * Get recall
   * @return recall
  **/
  @Nullable
  @ApiModelProperty("")
  public Double getRecall() {
    return recall;
  }

  public void setRecall(Double recall) {
    this.recall = recall;
  }

  public AutomlTrainedModelDetailsDto statisticsType(StatisticsTypeEnum statisticsType) {
    
    
    
    this.statisticsType = statisticsType;
    return this;
  }

   /**
   * Get statisticsType
   * @return statisticsType
  **/
  @Nullable
  @ApiModelProperty("")
  public StatisticsTypeEnum getStatisticsType() {
    return statisticsType;
  }

  public void setStatisticsType(StatisticsTypeEnum statisticsType) {
    this.statisticsType = statisticsType;
  }

  public AutomlTrainedModelDetailsDto templates(List<TemplateInfo> templates) {
    
    
    
    this.templates = templates;
    return this;
  }

  /**
   * Lazily creates the templates list on first add; a list set earlier through templates or
   * setTemplates is appended to directly.
   */
  public AutomlTrainedModelDetailsDto addTemplatesItem(TemplateInfo templatesItem) {
    if (this.templates == null) {
      this.templates = new ArrayList<TemplateInfo>();
    }
    this.templates.add(templatesItem);
    return this;
  }

   /**
   * Get templates
   * @return templates
  **/
  @Nullable
  @ApiModelProperty("")
  public List<TemplateInfo> getTemplates() {
    return templates;
  }

  public void setTemplates(List<TemplateInfo> templates) {
    this.templates = templates;
  }

  public AutomlTrainedModelDetailsDto testSetId(String testSetId) {
    
    
    
    this.testSetId = testSetId;
    return this;
  }

   /**
   * Get testSetId
   * @return testSetId
  **/
  @Nullable
  @ApiModelProperty("")
  public String getTestSetId() {
    return testSetId;
  }

  public void setTestSetId(String testSetId) {
    this.testSetId = testSetId;
  }

  public AutomlTrainedModelDetailsDto testSetVersionId(String testSetVersionId) {
    
    
    
    this.testSetVersionId = testSetVersionId;
    return this;
  }

   /**
   * Get testSetVersionId
   * @return testSetVersionId
  **/
  @Nullable
  @ApiModelProperty("")
  public String getTestSetVersionId() {
    return testSetVersionId;
  }

  public void setTestSetVersionId(String testSetVersionId) {
    this.testSetVersionId = testSetVersionId;
  }

  public AutomlTrainedModelDetailsDto trainSetId(String trainSetId) {
    
    
    
    this.trainSetId = trainSetId;
    return this;
  }

   /**
   * Get trainSetId
   * @return trainSetId
  **/
  @Nullable
  @ApiModelProperty("")
  public String getTrainSetId() {
    return trainSetId;
  }

  public void setTrainSetId(String trainSetId) {
    this.trainSetId = trainSetId;
  }

  public AutomlTrainedModelDetailsDto trainSetVersionId(String trainSetVersionId) {
    
    
    
    this.trainSetVersionId = trainSetVersionId;
    return this;
  }

   /**
   * Get trainSetVersionId
   * @return trainSetVersionId
  **/
  @Nullable
  @ApiModelProperty("")
  public String getTrainSetVersionId() {
    return trainSetVersionId;
  }

  public void setTrainSetVersionId(String trainSetVersionId) {
    this.trainSetVersionId = trainSetVersionId;
  }

  public AutomlTrainedModelDetailsDto trainingType(TrainingTypeEnum trainingType) {
    
    
    
    this.trainingType = trainingType;
    return this;
  }

   /**
   * Get trainingType
   * @return trainingType
  **/
  @Nullable
  @ApiModelProperty("")
  public TrainingTypeEnum getTrainingType() {
    return trainingType;
  }

  public void setTrainingType(TrainingTypeEnum trainingType) {
    this.trainingType = trainingType;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    // Identity shortcut: the same instance is always equal to itself without comparing any field.
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass is never equal to an
    // instance of this class, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AutomlTrainedModelDetailsDto automlTrainedModelDetailsDto = (AutomlTrainedModelDetailsDto) o;
    // Objects.equals treats two nulls as equal; Double fields compare through Double.equals, so
    // NaN equals NaN but 0.0 differs from -0.0, and list fields compare element by element in
    // order.
    return Objects.equals(this.accuracy, automlTrainedModelDetailsDto.accuracy) &&
        Objects.equals(this.answerStatistics, automlTrainedModelDetailsDto.answerStatistics) &&
        Objects.equals(this.artifactCode, automlTrainedModelDetailsDto.artifactCode) &&
        Objects.equals(this.artifactModelType, automlTrainedModelDetailsDto.artifactModelType) &&
        Objects.equals(this.artifactVersion, automlTrainedModelDetailsDto.artifactVersion) &&
        Objects.equals(this.author, automlTrainedModelDetailsDto.author) &&
        Objects.equals(this.fields, automlTrainedModelDetailsDto.fields) &&
        Objects.equals(this.importedDate, automlTrainedModelDetailsDto.importedDate) &&
        Objects.equals(this.precision, automlTrainedModelDetailsDto.precision) &&
        Objects.equals(this.recall, automlTrainedModelDetailsDto.recall) &&
        Objects.equals(this.statisticsType, automlTrainedModelDetailsDto.statisticsType) &&
        Objects.equals(this.templates, automlTrainedModelDetailsDto.templates) &&
        Objects.equals(this.testSetId, automlTrainedModelDetailsDto.testSetId) &&
        Objects.equals(this.testSetVersionId, automlTrainedModelDetailsDto.testSetVersionId) &&
        Objects.equals(this.trainSetId, automlTrainedModelDetailsDto.trainSetId) &&
        Objects.equals(this.trainSetVersionId, automlTrainedModelDetailsDto.trainSetVersionId) &&
        Objects.equals(this.trainingType, automlTrainedModelDetailsDto.trainingType);
  }

  @Override
  public int hashCode() {
    // Hashes the same seventeen fields that equals compares, so equal objects give equal hash
    // codes; changing a field, or an element of a held list, changes the hash, which matters if an
    // instance sits in a hash-based collection.
    return Objects.hash(accuracy, answerStatistics, artifactCode, artifactModelType, artifactVersion, author, fields, importedDate, precision, recall, statisticsType, templates, testSetId, testSetVersionId, trainSetId, trainSetVersionId, trainingType);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Builds a multi-line dump with one "    name: value" line per field; for example, with only
    // accuracy set to 0.5 the second line reads "    accuracy: 0.5" and every other field prints
    // null.
    sb.append("class AutomlTrainedModelDetailsDto {\n");
    sb.append("    accuracy: ").append(toIndentedString(accuracy)).append("\n");
    sb.append("    answerStatistics: ").append(toIndentedString(answerStatistics)).append("\n");
    sb.append("    artifactCode: ").append(toIndentedString(artifactCode)).append("\n");
    sb.append("    artifactModelType: ").append(toIndentedString(artifactModelType)).append("\n");
    sb.append("    artifactVersion: ").append(toIndentedString(artifactVersion)).append("\n");
    sb.append("    author: ").append(toIndentedString(author)).append("\n");
    sb.append("    fields: ").append(toIndentedString(fields)).append("\n");
    sb.append("    importedDate: ").append(toIndentedString(importedDate)).append("\n");
    sb.append("    precision: ").append(toIndentedString(precision)).append("\n");
    sb.append("    recall: ").append(toIndentedString(recall)).append("\n");
    // Enum fields print through their own toString, which gives the string value, such as
    // TEST_SET.
    sb.append("    statisticsType: ").append(toIndentedString(statisticsType)).append("\n");
    sb.append("    templates: ").append(toIndentedString(templates)).append("\n");
    sb.append("    testSetId: ").append(toIndentedString(testSetId)).append("\n");
    sb.append("    testSetVersionId: ").append(toIndentedString(testSetVersionId)).append("\n");
    sb.append("    trainSetId: ").append(toIndentedString(trainSetId)).append("\n");
    sb.append("    trainSetVersionId: ").append(toIndentedString(trainSetVersionId)).append("\n");
    sb.append("    trainingType: ").append(toIndentedString(trainingType)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the word null rather than throwing.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces, so a nested object's own multi-line
    // toString lines up under its field name; for example "class X {\n    a: 1\n}" becomes "class
    // X {\n        a: 1\n    }".
    return o.toString().replace("\n", "\n    ");
  }

}
