/*
 * Holds one bot source's monitoring snapshot as Gson reads it from JSON or writes it back. It
 * carries an id, a name, a uuid, a thread count, and three task lists: queued, running and
 * waiting-write. Each list has its own separate count field, and nothing here keeps a count equal
 * to its list's size. Every field has a chained method that returns this, plus a getter and a
 * setter; each list also has an add-item method that creates the list on first use. equals,
 * hashCode and toString all cover the ten serialized fields and leave out the transient
 * jsonElement.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * BotSourceMonitoringInfoDTO
 */


public class BotSourceMonitoringInfoDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private Long id;

  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  public static final String SERIALIZED_NAME_QUEUED_TASK_COUNT = "queuedTaskCount";
  @SerializedName(SERIALIZED_NAME_QUEUED_TASK_COUNT)
  private Integer queuedTaskCount;

  public static final String SERIALIZED_NAME_QUEUED_TASKS = "queuedTasks";
  /**
   * Starts as null rather than empty, so getQueuedTasks returns null until a list is set or an
   * item is added; callers must check for null before iterating.
   */
  @SerializedName(SERIALIZED_NAME_QUEUED_TASKS)
  private List<BotTaskMonitoringInfoDTO> queuedTasks = null;

  public static final String SERIALIZED_NAME_RUNNING_TASK_COUNT = "runningTaskCount";
  @SerializedName(SERIALIZED_NAME_RUNNING_TASK_COUNT)
  private Integer runningTaskCount;

  public static final String SERIALIZED_NAME_RUNNING_TASKS = "runningTasks";
  @SerializedName(SERIALIZED_NAME_RUNNING_TASKS)
  private List<BotTaskMonitoringInfoDTO> runningTasks = null;

  public static final String SERIALIZED_NAME_THREADS = "threads";
  @SerializedName(SERIALIZED_NAME_THREADS)
  private Integer threads;

  public static final String SERIALIZED_NAME_UUID = "uuid";
  @SerializedName(SERIALIZED_NAME_UUID)
  private String uuid;

  public static final String SERIALIZED_NAME_WAITING_WRITE_TASK_COUNT = "waitingWriteTaskCount";
  @SerializedName(SERIALIZED_NAME_WAITING_WRITE_TASK_COUNT)
  private Integer waitingWriteTaskCount;

  public static final String SERIALIZED_NAME_WAITING_WRITE_TASKS = "waitingWriteTasks";
  @SerializedName(SERIALIZED_NAME_WAITING_WRITE_TASKS)
  private List<BotTaskMonitoringInfoDTO> waitingWriteTasks = null;

    /**
     * Being transient, this field is skipped by Gson when reading and writing, and it is also left
     * out of equals, hashCode and toString, so it only holds whatever JsonElement a caller
     * attaches through the setter.
     */
    private transient JsonElement jsonElement;

    public JsonElement getJsonElement() {
        return jsonElement;
    }

    public void setJsonElement(JsonElement jsonElement) {
        this.jsonElement = jsonElement;
    }


  /**
   * Chained setter: it returns this so several fields can be set in one expression, for example
   * new BotSourceMonitoringInfoDTO().id(5L).name("a").threads(4); every other field has the same
   * pattern.
   */
  public BotSourceMonitoringInfoDTO id(Long id) {
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public BotSourceMonitoringInfoDTO name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @Nullable
  @ApiModelProperty("")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public BotSourceMonitoringInfoDTO queuedTaskCount(Integer queuedTaskCount) {
    this.queuedTaskCount = queuedTaskCount;
    return this;
  }

   /**
   * Get queuedTaskCount
   * @return queuedTaskCount
  **/
  @Nullable
  @ApiModelProperty("")
  public Integer getQueuedTaskCount() {
    return queuedTaskCount;
  }

  public void setQueuedTaskCount(Integer queuedTaskCount) {
    this.queuedTaskCount = queuedTaskCount;
  }

  /**
   * Stores the caller's list reference as it is, so addQueuedTasksItem later appends to that same
   * list; an unmodifiable list such as one from List.of would make that append throw
   * UnsupportedOperationException.
   */
  public BotSourceMonitoringInfoDTO queuedTasks(List<BotTaskMonitoringInfoDTO> queuedTasks) {
    this.queuedTasks = queuedTasks;
    return this;
  }

  /**
   * Creates an ArrayList only when the field is still null, then appends. For example, two calls
   * on a fresh object give a list of size 2 while queuedTaskCount stays null, because the count is
   * never updated here.
   */
  public BotSourceMonitoringInfoDTO addQueuedTasksItem(BotTaskMonitoringInfoDTO queuedTasksItem) {
    if (this.queuedTasks == null) {
      this.queuedTasks = new ArrayList<>();
    }
    this.queuedTasks.add(queuedTasksItem);
    return this;
  }

   /**
   * Get queuedTasks
   * @return queuedTasks
  **/
  @Nullable
  @ApiModelProperty("")
  public List<BotTaskMonitoringInfoDTO> getQueuedTasks() {
    // Returns the internal list itself, not a copy, so changes the caller makes show up in this
    // object and alter its equals and hashCode results.
    return queuedTasks;
  }

  public void setQueuedTasks(List<BotTaskMonitoringInfoDTO> queuedTasks) {
    this.queuedTasks = queuedTasks;
  }

  public BotSourceMonitoringInfoDTO runningTaskCount(Integer runningTaskCount) {
    this.runningTaskCount = runningTaskCount;
    return this;
  }

   /**
   * Get runningTaskCount
   * @return runningTaskCount
  **/
  @Nullable
  @ApiModelProperty("")
  public Integer getRunningTaskCount() {
    return runningTaskCount;
  }

  public void setRunningTaskCount(Integer runningTaskCount) {
    this.runningTaskCount = runningTaskCount;
  }

  /**
   * Same reference-keeping rule as queuedTasks: later calls to addRunningTasksItem append to this
   * exact list.
   */
  public BotSourceMonitoringInfoDTO runningTasks(List<BotTaskMonitoringInfoDTO> runningTasks) {
    this.runningTasks = runningTasks;
    return this;
  }

  /**
   * Lazily creates the list on first use; runningTaskCount is not touched, so the caller keeps it
   * in step if it is needed.
   */
  public BotSourceMonitoringInfoDTO addRunningTasksItem(BotTaskMonitoringInfoDTO runningTasksItem) {
    if (this.runningTasks == null) {
      this.runningTasks = new ArrayList<>();
    }
    this.runningTasks.add(runningTasksItem);
    return this;
  }

   /**
   * Get runningTasks
   * @return runningTasks
  **/
  @Nullable
  @ApiModelProperty("")
  public List<BotTaskMonitoringInfoDTO> getRunningTasks() {
    return runningTasks;
  }

  public void setRunningTasks(List<BotTaskMonitoringInfoDTO> runningTasks) {
    this.runningTasks = runningTasks;
  }

  public BotSourceMonitoringInfoDTO threads(Integer threads) {
    this.threads = threads;
    return this;
  }

   /**
   * Get threads
   * @return threads
  **/
  @Nullable
  @ApiModelProperty("")
  public Integer getThreads() {
    return threads;
  }

  public void setThreads(Integer threads) {
    this.threads = threads;
  }

  public BotSourceMonitoringInfoDTO uuid(String uuid) {
    this.uuid = uuid;
    return this;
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

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public BotSourceMonitoringInfoDTO waitingWriteTaskCount(Integer waitingWriteTaskCount) {
    this.waitingWriteTaskCount = waitingWriteTaskCount;
    return this;
  }

   /**
   * Get waitingWriteTaskCount
   * @return waitingWriteTaskCount
  **/
  @Nullable
  @ApiModelProperty("")
  public Integer getWaitingWriteTaskCount() {
    return waitingWriteTaskCount;
  }

  public void setWaitingWriteTaskCount(Integer waitingWriteTaskCount) {
    this.waitingWriteTaskCount = waitingWriteTaskCount;
  }

  /**
   * Same reference-keeping rule as queuedTasks: later calls to addWaitingWriteTasksItem append to
   * this exact list.
   */
  public BotSourceMonitoringInfoDTO waitingWriteTasks(List<BotTaskMonitoringInfoDTO> waitingWriteTasks) {
    this.waitingWriteTasks = waitingWriteTasks;
    return this;
  }

  /**
   * Lazily creates the list on first use, like the other add-item methods, and leaves
   * waitingWriteTaskCount unchanged.
   */
  public BotSourceMonitoringInfoDTO addWaitingWriteTasksItem(BotTaskMonitoringInfoDTO waitingWriteTasksItem) {
    if (this.waitingWriteTasks == null) {
      this.waitingWriteTasks = new ArrayList<>();
    }
    this.waitingWriteTasks.add(waitingWriteTasksItem);
    return this;
  }

   /**
   * Get waitingWriteTasks
   * @return waitingWriteTasks
  **/
  @Nullable
  @ApiModelProperty("")
  public List<BotTaskMonitoringInfoDTO> getWaitingWriteTasks() {
    return waitingWriteTasks;
  }

  public void setWaitingWriteTasks(List<BotTaskMonitoringInfoDTO> waitingWriteTasks) {
    this.waitingWriteTasks = waitingWriteTasks;
  }


  /**
   * Compares by getClass, so an instance of a subclass never equals an instance of this class.
   * Lists are compared element by element in order, and a null list does not equal an empty one:
   * queuedTasks null against an empty ArrayList gives false.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BotSourceMonitoringInfoDTO botSourceMonitoringInfoDTO = (BotSourceMonitoringInfoDTO) o;
    return Objects.equals(this.id, botSourceMonitoringInfoDTO.id) &&
        Objects.equals(this.name, botSourceMonitoringInfoDTO.name) &&
        Objects.equals(this.queuedTaskCount, botSourceMonitoringInfoDTO.queuedTaskCount) &&
        Objects.equals(this.queuedTasks, botSourceMonitoringInfoDTO.queuedTasks) &&
        Objects.equals(this.runningTaskCount, botSourceMonitoringInfoDTO.runningTaskCount) &&
        Objects.equals(this.runningTasks, botSourceMonitoringInfoDTO.runningTasks) &&
        Objects.equals(this.threads, botSourceMonitoringInfoDTO.threads) &&
        Objects.equals(this.uuid, botSourceMonitoringInfoDTO.uuid) &&
        Objects.equals(this.waitingWriteTaskCount, botSourceMonitoringInfoDTO.waitingWriteTaskCount) &&
        Objects.equals(this.waitingWriteTasks, botSourceMonitoringInfoDTO.waitingWriteTasks);
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields that equals compares, so equal objects hash alike. Adding to a
    // list after the object is placed in a HashSet changes its hash, and it can no longer be found
    // there.
    return Objects.hash(id, name, queuedTaskCount, queuedTasks, runningTaskCount, runningTasks, threads, uuid, waitingWriteTaskCount, waitingWriteTasks);
  }


  /**
   * Builds one line per field in declaration order; nested task objects are placed through
   * toIndentedString so that their own lines sit indented under the field label.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BotSourceMonitoringInfoDTO {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    queuedTaskCount: ").append(toIndentedString(queuedTaskCount)).append("\n");
    sb.append("    queuedTasks: ").append(toIndentedString(queuedTasks)).append("\n");
    sb.append("    runningTaskCount: ").append(toIndentedString(runningTaskCount)).append("\n");
    sb.append("    runningTasks: ").append(toIndentedString(runningTasks)).append("\n");
    sb.append("    threads: ").append(toIndentedString(threads)).append("\n");
    sb.append("    uuid: ").append(toIndentedString(uuid)).append("\n");
    sb.append("    waitingWriteTaskCount: ").append(toIndentedString(waitingWriteTaskCount)).append("\n");
    sb.append("    waitingWriteTasks: ").append(toIndentedString(waitingWriteTasks)).append("\n");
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
    // Each newline becomes a newline plus four spaces, so a nested object's text "class X {\n
    // a: 1\n}" ends up one level deeper. The first line gets no prefix because it follows the
    // label on the same line.
    return o.toString().replace("\n", "\n    ");
  }


}
