/*
 * Holds one retraining record as Gson reads it from JSON and writes it back: text identifiers, two
 * Double progress values, a start time, a nested FailureInfoDto and a status. Each property is a
 * boxed or reference field bound to a JSON key through a public name constant, so any key missing
 * from the JSON leaves the field null. The nested StatusEnum and its Adapter map status text to
 * constants and turn unrecognised text into UNKNOWN_VALUE_IN_JSON. Chainable builder methods and
 * plain setters both store their values without checks. equals, hashCode and toString all cover
 * the same twelve properties and leave out the transient JsonElement.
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
import java.time.OffsetDateTime;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * RetrainingDto
 */

public class RetrainingDto implements JsonElementAware {
  public static final String SERIALIZED_NAME_AUTHOR = "author";
  @SerializedName(SERIALIZED_NAME_AUTHOR)
  private String author;

  /**
   * The nested FailureInfoDto is compared, hashed and printed through its own equals, hashCode and
   * toString methods.
   */
  public static final String SERIALIZED_NAME_FAILURE_INFO = "failureInfo";
  @SerializedName(SERIALIZED_NAME_FAILURE_INFO)
  private FailureInfoDto failureInfo;

  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private String id;

  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  public static final String SERIALIZED_NAME_NEW_MODEL_ID = "newModelId";
  @SerializedName(SERIALIZED_NAME_NEW_MODEL_ID)
  private String newModelId;

  /**
   * Progress values are stored exactly as received, and no range check is applied here.
   */
  public static final String SERIALIZED_NAME_NEW_MODEL_PROGRESS = "newModelProgress";
  @SerializedName(SERIALIZED_NAME_NEW_MODEL_PROGRESS)
  private Double newModelProgress;

  public static final String SERIALIZED_NAME_OLD_MODEL_ID = "oldModelId";
  @SerializedName(SERIALIZED_NAME_OLD_MODEL_ID)
  private String oldModelId;

  public static final String SERIALIZED_NAME_OLD_MODEL_PROGRESS = "oldModelProgress";
  @SerializedName(SERIALIZED_NAME_OLD_MODEL_PROGRESS)
  private Double oldModelProgress;

  public static final String SERIALIZED_NAME_STARTED_AT = "startedAt";
  @SerializedName(SERIALIZED_NAME_STARTED_AT)
  private OffsetDateTime startedAt;

  /**
   * Gets or Sets status
   */
  @JsonAdapter(StatusEnum.Adapter.class)
  public enum StatusEnum {
    /**
     * This StatusEnum is a separate type from the StatusEnum nested in ResultStatisticsDTO, even
     * though both contain DRAFT and COMPLETED. Moving a status from one type to the other has to
     * go through getValue and fromValue.
     */
    TRAINING_SET_READY("TRAINING_SET_READY"),
    
    DRAFT("DRAFT"),
    
    UPLOADING_TRAINING_SET("UPLOADING_TRAINING_SET"),
    
    TRAINING("TRAINING"),
    
    TESTING("TESTING"),
    
    STATISTICS_CALCULATION("STATISTICS_CALCULATION"),
    
    STOPPED("STOPPED"),
    
    FAILED("FAILED"),
    
    COMPLETED("COMPLETED"),
    
    /**
     * Fallback for status strings not listed above, including ones the server may add later. It is
     * written back out as its own literal text.
     */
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
     * Case-sensitive linear scan over values(). For example, "TRAINING" returns TRAINING, while
     * "training", null or "RETRYING" all return UNKNOWN_VALUE_IN_JSON.
     */
    public static StatusEnum fromValue(String input) {
      for (StatusEnum b : StatusEnum.values()) {
        if (b.value.equals(input)) {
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
        // A numeric token is returned as its text, so 3 becomes "3" and then maps to the fallback
        // constant.
        String value =  jsonReader.nextString();
        return StatusEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_STATUS = "status";
  @SerializedName(SERIALIZED_NAME_STATUS)
  private StatusEnum status;

  public static final String SERIALIZED_NAME_USE_CASE_CODE = "useCaseCode";
  @SerializedName(SERIALIZED_NAME_USE_CASE_CODE)
  private String useCaseCode;

  public static final String SERIALIZED_NAME_USE_CASE_VERSION = "useCaseVersion";
  @SerializedName(SERIALIZED_NAME_USE_CASE_VERSION)
  private String useCaseVersion;

  /**
   * Transient, so Gson neither fills nor writes this field. It takes no part in equals, hashCode
   * or toString and holds only what setJsonElement was last given.
   */
  private transient JsonElement jsonElement;
  
  @Override
  public JsonElement getJsonElement() {
    return this.jsonElement;
  }
  
  @Override
  public void setJsonElement(final JsonElement source) {
    this.jsonElement = source;
  }  
  /**
   * Chainable builder setter that returns this, e.g. new
   * RetrainingDto().id("r1").name("n").status(StatusEnum.DRAFT). Like every other setter in this
   * class, it stores null without complaint.
   */
  public RetrainingDto author(String author) {
    
    this.author = author;
    return this;
  }

   /**
   * Get author
   * @return author
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public RetrainingDto failureInfo(FailureInfoDto failureInfo) {
    
    this.failureInfo = failureInfo;
    return this;
  }

   /**
   * Get failureInfo
   * @return failureInfo
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  public FailureInfoDto getFailureInfo() {
    return failureInfo;
  }

  public void setFailureInfo(FailureInfoDto failureInfo) {
    this.failureInfo = failureInfo;
  }

  public RetrainingDto id(String id) {
    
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

  public RetrainingDto name(String name) {
    
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public RetrainingDto newModelId(String newModelId) {
    
    this.newModelId = newModelId;
    return this;
  }

   /**
   * Get newModelId
   * @return newModelId
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  public String getNewModelId() {
    return newModelId;
  }

  public void setNewModelId(String newModelId) {
    this.newModelId = newModelId;
  }

  public RetrainingDto newModelProgress(Double newModelProgress) {
    
    this.newModelProgress = newModelProgress;
    return this;
  }

   /**
   * Get newModelProgress
   * @return newModelProgress
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  public Double getNewModelProgress() {
    return newModelProgress;
  }

  public void setNewModelProgress(Double newModelProgress) {
    this.newModelProgress = newModelProgress;
  }

  public RetrainingDto oldModelId(String oldModelId) {
    
    this.oldModelId = oldModelId;
    return this;
  }

   /**
   * Get oldModelId
   * @return oldModelId
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  public String getOldModelId() {
    return oldModelId;
  }

  public void setOldModelId(String oldModelId) {
    this.oldModelId = oldModelId;
  }

  public RetrainingDto oldModelProgress(Double oldModelProgress) {
    
    this.oldModelProgress = oldModelProgress;
    return this;
  }

   /**
   * Get oldModelProgress
   * @return oldModelProgress
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  public Double getOldModelProgress() {
    return oldModelProgress;
  }

  public void setOldModelProgress(Double oldModelProgress) {
    this.oldModelProgress = oldModelProgress;
  }

  /**
   * Stores the given OffsetDateTime as it is, with its offset. Turning JSON text into this type
   * depends on how Gson is configured, not on this class.
   */
  public RetrainingDto startedAt(OffsetDateTime startedAt) {
    
    this.startedAt = startedAt;
    return this;
  }

   /**
   * Get startedAt
   * @return startedAt
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  public OffsetDateTime getStartedAt() {
    return startedAt;
  }

  public void setStartedAt(OffsetDateTime startedAt) {
    this.startedAt = startedAt;
  }

  public RetrainingDto status(StatusEnum status) {
    
    this.status = status;
    return this;
  }

   /**
   * Get status
   * @return status
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  public StatusEnum getStatus() {
    return status;
  }

  public void setStatus(StatusEnum status) {
    this.status = status;
  }

  public RetrainingDto useCaseCode(String useCaseCode) {
    
    this.useCaseCode = useCaseCode;
    return this;
  }

   /**
   * Get useCaseCode
   * @return useCaseCode
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  public String getUseCaseCode() {
    return useCaseCode;
  }

  public void setUseCaseCode(String useCaseCode) {
    this.useCaseCode = useCaseCode;
  }

  public RetrainingDto useCaseVersion(String useCaseVersion) {
    
    this.useCaseVersion = useCaseVersion;
    return this;
  }

   /**
   * Get useCaseVersion
   * @return useCaseVersion
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  public String getUseCaseVersion() {
    return useCaseVersion;
  }

  public void setUseCaseVersion(String useCaseVersion) {
    this.useCaseVersion = useCaseVersion;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing with getClass means a subclass instance never equals a RetrainingDto, even when
    // every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RetrainingDto retrainingDto = (RetrainingDto) o;
    // startedAt is compared with OffsetDateTime.equals, which also checks the offset, so 10:00Z
    // and 12:00+02:00 are unequal here even though they are the same instant. The progress fields
    // use Double.equals, under which NaN equals NaN but 0.0 does not equal -0.0.
    return Objects.equals(this.author, retrainingDto.author) &&
        Objects.equals(this.failureInfo, retrainingDto.failureInfo) &&
        Objects.equals(this.id, retrainingDto.id) &&
        Objects.equals(this.name, retrainingDto.name) &&
        Objects.equals(this.newModelId, retrainingDto.newModelId) &&
        Objects.equals(this.newModelProgress, retrainingDto.newModelProgress) &&
        Objects.equals(this.oldModelId, retrainingDto.oldModelId) &&
        Objects.equals(this.oldModelProgress, retrainingDto.oldModelProgress) &&
        Objects.equals(this.startedAt, retrainingDto.startedAt) &&
        Objects.equals(this.status, retrainingDto.status) &&
        Objects.equals(this.useCaseCode, retrainingDto.useCaseCode) &&
        Objects.equals(this.useCaseVersion, retrainingDto.useCaseVersion);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so the Double and OffsetDateTime rules
    // described for equals carry over to hashing.
    return Objects.hash(author, failureInfo, id, name, newModelId, newModelProgress, oldModelId, oldModelProgress, startedAt, status, useCaseCode, useCaseVersion);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RetrainingDto {\n");
    
    sb.append("    author: ").append(toIndentedString(author)).append("\n");
    // A FailureInfoDto whose toString spans several lines has each of its later lines indented by
    // four extra spaces, so it nests inside this block.
    sb.append("    failureInfo: ").append(toIndentedString(failureInfo)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    newModelId: ").append(toIndentedString(newModelId)).append("\n");
    sb.append("    newModelProgress: ").append(toIndentedString(newModelProgress)).append("\n");
    sb.append("    oldModelId: ").append(toIndentedString(oldModelId)).append("\n");
    sb.append("    oldModelProgress: ").append(toIndentedString(oldModelProgress)).append("\n");
    sb.append("    startedAt: ").append(toIndentedString(startedAt)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    useCaseCode: ").append(toIndentedString(useCaseCode)).append("\n");
    sb.append("    useCaseVersion: ").append(toIndentedString(useCaseVersion)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A missing property prints as "null", so the layout stays the same whichever fields are set.
    if (o == null) {
      return "null";
    }
    // Only "\n" is replaced, so a "\r\n" line break keeps its "\r" and the next line is still
    // indented after it.
    return o.toString().replace("\n", "\n    ");
  }

}
