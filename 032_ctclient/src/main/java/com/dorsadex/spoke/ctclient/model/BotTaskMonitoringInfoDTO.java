/*
 * Holds the monitoring entry for one bot task as Gson maps it from JSON: a business-process uuid,
 * a hit uuid and a task uuid, plus two timing values. Instances are the items of the queued,
 * running and waiting-write lists in BotSourceMonitoringInfoDTO. Each field has a chained method,
 * a getter and a setter. equals, hashCode and toString cover the five serialized fields and skip
 * the transient jsonElement.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * BotTaskMonitoringInfoDTO
 */


public class BotTaskMonitoringInfoDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_BUSINESS_PROCESS_UUID = "businessProcessUuid";
  @SerializedName(SERIALIZED_NAME_BUSINESS_PROCESS_UUID)
  private String businessProcessUuid;

  public static final String SERIALIZED_NAME_EXECUTION_TIME = "executionTime";
  /**
   * A boxed Long, so null marks a missing value rather than 0; it is stored exactly as given, with
   * no unit conversion.
   */
  @SerializedName(SERIALIZED_NAME_EXECUTION_TIME)
  private Long executionTime;

  public static final String SERIALIZED_NAME_HIT_UUID = "hitUuid";
  @SerializedName(SERIALIZED_NAME_HIT_UUID)
  private String hitUuid;

  public static final String SERIALIZED_NAME_QUEUE_TIME = "queueTime";
  /**
   * Also a nullable Long, kept apart from executionTime; nothing here relates the two values or
   * checks their order.
   */
  @SerializedName(SERIALIZED_NAME_QUEUE_TIME)
  private Long queueTime;

  public static final String SERIALIZED_NAME_TASK_UUID = "taskUuid";
  @SerializedName(SERIALIZED_NAME_TASK_UUID)
  private String taskUuid;

    /**
     * Transient, so Gson skips it and it takes no part in equality, hashing or printing.
     */
    private transient JsonElement jsonElement;

    public JsonElement getJsonElement() {
        return jsonElement;
    }

    public void setJsonElement(JsonElement jsonElement) {
        this.jsonElement = jsonElement;
    }


  /**
   * Chained setter that returns this so that a task entry can be built in one expression before
   * being passed to addQueuedTasksItem or a similar method.
   */
  public BotTaskMonitoringInfoDTO businessProcessUuid(String businessProcessUuid) {
    this.businessProcessUuid = businessProcessUuid;
    return this;
  }

   /**
   * Get businessProcessUuid
   * @return businessProcessUuid
  **/
  @Nullable
  @ApiModelProperty("")
  public String getBusinessProcessUuid() {
    return businessProcessUuid;
  }

  public void setBusinessProcessUuid(String businessProcessUuid) {
    this.businessProcessUuid = businessProcessUuid;
  }

  public BotTaskMonitoringInfoDTO executionTime(Long executionTime) {
    this.executionTime = executionTime;
    return this;
  }

   /**
   * Get executionTime
   * @return executionTime
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getExecutionTime() {
    return executionTime;
  }

  public void setExecutionTime(Long executionTime) {
    this.executionTime = executionTime;
  }

  public BotTaskMonitoringInfoDTO hitUuid(String hitUuid) {
    this.hitUuid = hitUuid;
    return this;
  }

   /**
   * Get hitUuid
   * @return hitUuid
  **/
  @Nullable
  @ApiModelProperty("")
  public String getHitUuid() {
    return hitUuid;
  }

  public void setHitUuid(String hitUuid) {
    this.hitUuid = hitUuid;
  }

  public BotTaskMonitoringInfoDTO queueTime(Long queueTime) {
    this.queueTime = queueTime;
    return this;
  }

   /**
   * Get queueTime
   * @return queueTime
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getQueueTime() {
    return queueTime;
  }

  public void setQueueTime(Long queueTime) {
    this.queueTime = queueTime;
  }

  public BotTaskMonitoringInfoDTO taskUuid(String taskUuid) {
    this.taskUuid = taskUuid;
    return this;
  }

   /**
   * Get taskUuid
   * @return taskUuid
  **/
  @Nullable
  @ApiModelProperty("")
  public String getTaskUuid() {
    return taskUuid;
  }

  public void setTaskUuid(String taskUuid) {
    this.taskUuid = taskUuid;
  }


  /**
   * Equality needs the exact same class and all five fields equal under Objects.equals; two
   * entries with only null fields are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BotTaskMonitoringInfoDTO botTaskMonitoringInfoDTO = (BotTaskMonitoringInfoDTO) o;
    return Objects.equals(this.businessProcessUuid, botTaskMonitoringInfoDTO.businessProcessUuid) &&
        Objects.equals(this.executionTime, botTaskMonitoringInfoDTO.executionTime) &&
        Objects.equals(this.hitUuid, botTaskMonitoringInfoDTO.hitUuid) &&
        Objects.equals(this.queueTime, botTaskMonitoringInfoDTO.queueTime) &&
        Objects.equals(this.taskUuid, botTaskMonitoringInfoDTO.taskUuid);
  }

  @Override
  public int hashCode() {
    // Hashes the five fields compared by equals, so entries used in sets or as map keys stay
    // consistent as long as they are not changed afterwards.
    return Objects.hash(businessProcessUuid, executionTime, hitUuid, queueTime, taskUuid);
  }


  /**
   * Prints one labelled line per field inside braces; when this object sits inside a parent's
   * list, the parent's toIndentedString shifts these lines further right.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BotTaskMonitoringInfoDTO {\n");
    
    sb.append("    businessProcessUuid: ").append(toIndentedString(businessProcessUuid)).append("\n");
    sb.append("    executionTime: ").append(toIndentedString(executionTime)).append("\n");
    sb.append("    hitUuid: ").append(toIndentedString(hitUuid)).append("\n");
    sb.append("    queueTime: ").append(toIndentedString(queueTime)).append("\n");
    sb.append("    taskUuid: ").append(toIndentedString(taskUuid)).append("\n");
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
    // Adds four spaces after each newline so that nested text lines up. The fields here are
    // Strings and Longs, which usually print on one line, so the replace mostly has nothing to
    // change.
    return o.toString().replace("\n", "\n    ");
  }


}
