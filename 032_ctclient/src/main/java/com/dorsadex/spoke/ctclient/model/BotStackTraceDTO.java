/*
 * Holds one thread's stack-trace record as Gson maps it from JSON: an execution time, the trace
 * text, a task uuid, and the thread's name and state. Each field has a chained method that returns
 * this, plus a getter and a setter, and all fields are nullable boxed types or Strings. equals,
 * hashCode and toString use all five serialized fields and ignore the transient jsonElement.
 * Instances appear as the runningThreads items of BusinessProcessStacktracesDTO.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * BotStackTraceDTO
 */


public class BotStackTraceDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_EXECUTION_TIME = "executionTime";
  @SerializedName(SERIALIZED_NAME_EXECUTION_TIME)
  private Long executionTime;

  public static final String SERIALIZED_NAME_STACKTRACE = "stacktrace";
  @SerializedName(SERIALIZED_NAME_STACKTRACE)
  private String stacktrace;

  public static final String SERIALIZED_NAME_TASK_UUID = "taskUuid";
  @SerializedName(SERIALIZED_NAME_TASK_UUID)
  private String taskUuid;

  public static final String SERIALIZED_NAME_THREAD_NAME = "threadName";
  @SerializedName(SERIALIZED_NAME_THREAD_NAME)
  private String threadName;

  public static final String SERIALIZED_NAME_THREAD_STATE = "threadState";
  /**
   * Kept as a plain String, so any text from the JSON is accepted with no check against a fixed
   * set of states.
   */
  @SerializedName(SERIALIZED_NAME_THREAD_STATE)
  private String threadState;

    /**
     * Transient, so Gson neither reads nor writes it, and equals, hashCode and toString ignore it;
     * it holds only what a caller passes to setJsonElement.
     */
    private transient JsonElement jsonElement;

    public JsonElement getJsonElement() {
        return jsonElement;
    }

    public void setJsonElement(JsonElement jsonElement) {
        this.jsonElement = jsonElement;
    }


  /**
   * Chained setter that returns this, for example new
   * BotStackTraceDTO().threadName("t1").threadState("RUNNABLE"); the other four fields follow the
   * same pattern.
   */
  public BotStackTraceDTO executionTime(Long executionTime) {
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

  public BotStackTraceDTO stacktrace(String stacktrace) {
    this.stacktrace = stacktrace;
    return this;
  }

   /**
   * Get stacktrace
   * @return stacktrace
  **/
  @Nullable
  @ApiModelProperty("")
  public String getStacktrace() {
    return stacktrace;
  }

  public void setStacktrace(String stacktrace) {
    this.stacktrace = stacktrace;
  }

  public BotStackTraceDTO taskUuid(String taskUuid) {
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

  public BotStackTraceDTO threadName(String threadName) {
    this.threadName = threadName;
    return this;
  }

   /**
   * Get threadName
   * @return threadName
  **/
  @Nullable
  @ApiModelProperty("")
  public String getThreadName() {
    return threadName;
  }

  public void setThreadName(String threadName) {
    this.threadName = threadName;
  }

  public BotStackTraceDTO threadState(String threadState) {
    this.threadState = threadState;
    return this;
  }

   /**
   * Get threadState
   * @return threadState
  **/
  @Nullable
  @ApiModelProperty("")
  public String getThreadState() {
    return threadState;
  }

  public void setThreadState(String threadState) {
    this.threadState = threadState;
  }


  /**
   * The getClass check makes subclass instances unequal. The five fields are compared with
   * Objects.equals, so two null values count as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BotStackTraceDTO botStackTraceDTO = (BotStackTraceDTO) o;
    return Objects.equals(this.executionTime, botStackTraceDTO.executionTime) &&
        Objects.equals(this.stacktrace, botStackTraceDTO.stacktrace) &&
        Objects.equals(this.taskUuid, botStackTraceDTO.taskUuid) &&
        Objects.equals(this.threadName, botStackTraceDTO.threadName) &&
        Objects.equals(this.threadState, botStackTraceDTO.threadState);
  }

  @Override
  public int hashCode() {
    // Uses the same five fields as equals, keeping equal objects on equal hash codes.
    return Objects.hash(executionTime, stacktrace, taskUuid, threadName, threadState);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BotStackTraceDTO {\n");
    
    sb.append("    executionTime: ").append(toIndentedString(executionTime)).append("\n");
    // A multi-line trace passes through toIndentedString, so each of its later lines is shifted
    // four spaces to stay inside the braces.
    sb.append("    stacktrace: ").append(toIndentedString(stacktrace)).append("\n");
    sb.append("    taskUuid: ").append(toIndentedString(taskUuid)).append("\n");
    sb.append("    threadName: ").append(toIndentedString(threadName)).append("\n");
    sb.append("    threadState: ").append(toIndentedString(threadState)).append("\n");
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
    // Inserts four spaces after every newline; null returns the text "null" instead of throwing.
    return o.toString().replace("\n", "\n    ");
  }


}
