/*
 * Groups the numeric, string and flag values that describe how a batch is to be assembled into a
 * Gson-mapped bean. Each value is bound to a JSON key by its SERIALIZED_NAME constant. Values are
 * set through chaining methods or void setters and read through getters. No method validates or
 * relates the values to one another, so a null, zero or negative number is stored exactly as
 * given. Equality, hashing and toString cover the nine mapped fields and ignore the transient
 * JsonElement.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class AssembleBatchCreatorDto implements JsonElementAware {
  public static final String SERIALIZED_NAME_BATCH_SIZE = "batchSize";
  @SerializedName(SERIALIZED_NAME_BATCH_SIZE)
  private Integer batchSize;

  public static final String SERIALIZED_NAME_EXECUTOR_ID = "executorId";
  @SerializedName(SERIALIZED_NAME_EXECUTOR_ID)
  private String executorId;

  public static final String SERIALIZED_NAME_EXECUTOR_NAME = "executorName";
  @SerializedName(SERIALIZED_NAME_EXECUTOR_NAME)
  private String executorName;

  public static final String SERIALIZED_NAME_EXECUTOR_TYPE = "executorType";
  @SerializedName(SERIALIZED_NAME_EXECUTOR_TYPE)
  private String executorType;

  public static final String SERIALIZED_NAME_EXPIRATION_TIME = "expirationTime";
  /**
   * Stored as a raw Long. This class attaches no unit and does not check it against extendTime.
   */
  @SerializedName(SERIALIZED_NAME_EXPIRATION_TIME)
  private Long expirationTime;

  public static final String SERIALIZED_NAME_EXTEND_TIME = "extendTime";
  @SerializedName(SERIALIZED_NAME_EXTEND_TIME)
  private Long extendTime;

  public static final String SERIALIZED_NAME_PRODUCTION_MODE = "productionMode";
  @SerializedName(SERIALIZED_NAME_PRODUCTION_MODE)
  private Boolean productionMode;

  public static final String SERIALIZED_NAME_SOURCE_ID = "sourceId";
  @SerializedName(SERIALIZED_NAME_SOURCE_ID)
  private String sourceId;

  public static final String SERIALIZED_NAME_TARGET_QUALITY = "targetQuality";
  /**
   * Boxed Double, so null means unset and is distinct from 0.0.
   */
  @SerializedName(SERIALIZED_NAME_TARGET_QUALITY)
  private Double targetQuality;
/**
 * Transient, so Gson's default settings neither serialize nor populate it. It holds only what
 * setJsonElement received.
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
   * Returns this, so new AssembleBatchCreatorDto().batchSize(50).targetQuality(0.9) builds and
   * yields one object.
   */
  public AssembleBatchCreatorDto batchSize(Integer batchSize) {
    this.batchSize = batchSize;
    return this;
  }

  /**
   * Batch size
   *
   * @return batchSize
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Integer getBatchSize() {
    return batchSize;
  }


  /**
   * Accepts null, which clears the value. No lower or upper bound is enforced.
   */
  public void setBatchSize(Integer batchSize) {
    this.batchSize = batchSize;
  }


  public AssembleBatchCreatorDto executorId(String executorId) {
    this.executorId = executorId;
    return this;
  }

  /**
   * Executor id
   *
   * @return executorId
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getExecutorId() {
    return executorId;
  }


  public void setExecutorId(String executorId) {
    this.executorId = executorId;
  }


  public AssembleBatchCreatorDto executorName(String executorName) {
    this.executorName = executorName;
    return this;
  }

  /**
   * Executor Name
   *
   * @return executorName
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getExecutorName() {
    return executorName;
  }


  public void setExecutorName(String executorName) {
    this.executorName = executorName;
  }


  public AssembleBatchCreatorDto executorType(String executorType) {
    this.executorType = executorType;
    return this;
  }

  /**
   * Executor Type
   *
   * @return executorType
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getExecutorType() {
    return executorType;
  }


  public void setExecutorType(String executorType) {
    this.executorType = executorType;
  }


  public AssembleBatchCreatorDto expirationTime(Long expirationTime) {
    this.expirationTime = expirationTime;
    return this;
  }

  /**
   * Expiration time
   *
   * @return expirationTime
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Long getExpirationTime() {
    return expirationTime;
  }


  public void setExpirationTime(Long expirationTime) {
    this.expirationTime = expirationTime;
  }


  public AssembleBatchCreatorDto extendTime(Long extendTime) {
    this.extendTime = extendTime;
    return this;
  }

  /**
   * Extend time
   *
   * @return extendTime
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Long getExtendTime() {
    return extendTime;
  }


  public void setExtendTime(Long extendTime) {
    this.extendTime = extendTime;
  }


  public AssembleBatchCreatorDto productionMode(Boolean productionMode) {
    this.productionMode = productionMode;
    return this;
  }

  /**
   * Production Mode
   *
   * @return productionMode
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Boolean isProductionMode() {
    // May return null when the flag was never sent. Test it with Boolean.TRUE.equals before
    // relying on it.
    return productionMode;
  }


  public void setProductionMode(Boolean productionMode) {
    this.productionMode = productionMode;
  }


  public AssembleBatchCreatorDto sourceId(String sourceId) {
    this.sourceId = sourceId;
    return this;
  }

  /**
   * Source Id
   *
   * @return sourceId
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getSourceId() {
    return sourceId;
  }


  public void setSourceId(String sourceId) {
    this.sourceId = sourceId;
  }


  public AssembleBatchCreatorDto targetQuality(Double targetQuality) {
    this.targetQuality = targetQuality;
    return this;
  }

  /**
   * Target quality
   *
   * @return targetQuality
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Double getTargetQuality() {
    return targetQuality;
  }


  public void setTargetQuality(Double targetQuality) {
    this.targetQuality = targetQuality;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Instances of different classes never compare equal, even when all their fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AssembleBatchCreatorDto assembleBatchCreatorDto = (AssembleBatchCreatorDto) o;
    // targetQuality is compared with Double.equals, so two NaN values count as equal while 0.0 and
    // -0.0 do not. Long and Integer fields compare by value, not by identity.
    return Objects.equals(this.batchSize, assembleBatchCreatorDto.batchSize) &&
        Objects.equals(this.executorId, assembleBatchCreatorDto.executorId) &&
        Objects.equals(this.executorName, assembleBatchCreatorDto.executorName) &&
        Objects.equals(this.executorType, assembleBatchCreatorDto.executorType) &&
        Objects.equals(this.expirationTime, assembleBatchCreatorDto.expirationTime) &&
        Objects.equals(this.extendTime, assembleBatchCreatorDto.extendTime) &&
        Objects.equals(this.productionMode, assembleBatchCreatorDto.productionMode) &&
        Objects.equals(this.sourceId, assembleBatchCreatorDto.sourceId) &&
        Objects.equals(this.targetQuality, assembleBatchCreatorDto.targetQuality);
  }

  @Override
  public int hashCode() {
    // Same nine fields as equals. Double.hashCode also tells 0.0 from -0.0, keeping it consistent
    // with equals.
    return Objects.hash(batchSize, executorId, executorName, executorType, expirationTime, extendTime, productionMode, sourceId, targetQuality);
  }


  @Override
  public String toString() {
    // Prints each field on its own line. targetQuality uses Double.toString, so 0.95 shows as 0.95
    // and a whole value like 1 shows as 1.0.
    StringBuilder sb = new StringBuilder();
    sb.append("class AssembleBatchCreatorDto {\n");
    sb.append("    batchSize: ").append(toIndentedString(batchSize)).append("\n");
    sb.append("    executorId: ").append(toIndentedString(executorId)).append("\n");
    sb.append("    executorName: ").append(toIndentedString(executorName)).append("\n");
    sb.append("    executorType: ").append(toIndentedString(executorType)).append("\n");
    sb.append("    expirationTime: ").append(toIndentedString(expirationTime)).append("\n");
    sb.append("    extendTime: ").append(toIndentedString(extendTime)).append("\n");
    sb.append("    productionMode: ").append(toIndentedString(productionMode)).append("\n");
    sb.append("    sourceId: ").append(toIndentedString(sourceId)).append("\n");
    sb.append("    targetQuality: ").append(toIndentedString(targetQuality)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // A null value is shown as the text null. Otherwise every newline gains four spaces, so a
    // nested multi-line value stays aligned under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
