/*
 * Holds a bot source's settings as exchanged in JSON, with Gson mapping each private field to the
 * key stored in the matching SERIALIZED_NAME constant. Each field has three accessors: a chainable
 * setter that stores the value and returns the same instance, a getter, and a plain setter. So a
 * caller can build one as new BotSourceDTO().name(...).threadCount(...). equals, hashCode and
 * toString all read the same ten fields. The transient jsonElement is left out of all three and
 * out of serialization.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Every field uses a boxed type, so a key absent from the JSON stays null instead of becoming
 * false or 0, as the Nullable getters indicate.
 */
public class BotSourceDTO implements JsonElementAware {
  /**
   * The key constants are public so other code can refer to the exact strings Gson reads and
   * writes; each later field repeats this constant-plus-annotation pattern.
   */
  public static final String SERIALIZED_NAME_AVAILABILITY = "availability";
  @SerializedName(SERIALIZED_NAME_AVAILABILITY)
  private String availability;

  public static final String SERIALIZED_NAME_DESCRIPTION = "description";
  @SerializedName(SERIALIZED_NAME_DESCRIPTION)
  private String description;

  public static final String SERIALIZED_NAME_EQUALLY_DISTRIBUTE_LOAD = "equallyDistributeLoad";
  @SerializedName(SERIALIZED_NAME_EQUALLY_DISTRIBUTE_LOAD)
  private Boolean equallyDistributeLoad;

  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  public static final String SERIALIZED_NAME_PRIORITIZE_EARLIER_RUNS = "prioritizeEarlierRuns";
  @SerializedName(SERIALIZED_NAME_PRIORITIZE_EARLIER_RUNS)
  private Boolean prioritizeEarlierRuns;

  public static final String SERIALIZED_NAME_TASKS_PER_DAY = "tasksPerDay";
  @SerializedName(SERIALIZED_NAME_TASKS_PER_DAY)
  private Integer tasksPerDay;

  public static final String SERIALIZED_NAME_THREAD_COUNT = "threadCount";
  @SerializedName(SERIALIZED_NAME_THREAD_COUNT)
  private Integer threadCount;

  public static final String SERIALIZED_NAME_THREADS_PER_NODE = "threadsPerNode";
  @SerializedName(SERIALIZED_NAME_THREADS_PER_NODE)
  private Boolean threadsPerNode;

  public static final String SERIALIZED_NAME_TIMEZONE = "timezone";
  @SerializedName(SERIALIZED_NAME_TIMEZONE)
  private String timezone;

  public static final String SERIALIZED_NAME_UUID = "uuid";
  @SerializedName(SERIALIZED_NAME_UUID)
  private String uuid;

  @Override
  public JsonElement getJsonElement() {
    // Returns whatever setJsonElement last stored, or null if it was never called.
    return jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement jsonElement) {
    this.jsonElement = jsonElement;
  }

  /**
   * Being transient, this field is skipped by Gson in both directions, so storing an element here
   * never changes the serialized output; it is also absent from equals and hashCode.
   */
  private transient JsonElement jsonElement;

  /**
   * Fluent form of setAvailability: assigns the value and returns this so further setters can be
   * chained in one expression.
   */
  public BotSourceDTO availability(String availability) {
    this.availability = availability;
    return this;
  }

  /**
   * Get availability
   * @return availability
   **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable
  public String getAvailability() {
    return availability;
  }


  public void setAvailability(String availability) {
    this.availability = availability;
  }


  public BotSourceDTO description(String description) {
    this.description = description;
    return this;
  }

  /**
   * Get description
   * @return description
   **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable
  public String getDescription() {
    return description;
  }


  public void setDescription(String description) {
    this.description = description;
  }


  public BotSourceDTO equallyDistributeLoad(Boolean equallyDistributeLoad) {
    this.equallyDistributeLoad = equallyDistributeLoad;
    return this;
  }

  /**
   * Get equallyDistributeLoad
   * @return equallyDistributeLoad
   **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable
  public Boolean isEquallyDistributeLoad() {
    // The boxed value is returned as is, so unboxing it into a primitive boolean throws
    // NullPointerException when the key was absent from the JSON.
    return equallyDistributeLoad;
  }


  public void setEquallyDistributeLoad(Boolean equallyDistributeLoad) {
    this.equallyDistributeLoad = equallyDistributeLoad;
  }


  public BotSourceDTO name(String name) {
    this.name = name;
    return this;
  }

  /**
   * Get name
   * @return name
   **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable
  public String getName() {
    return name;
  }


  public void setName(String name) {
    this.name = name;
  }


  public BotSourceDTO prioritizeEarlierRuns(Boolean prioritizeEarlierRuns) {
    this.prioritizeEarlierRuns = prioritizeEarlierRuns;
    return this;
  }

  /**
   * Get prioritizeEarlierRuns
   * @return prioritizeEarlierRuns
   **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable
  public Boolean isPrioritizeEarlierRuns() {
    return prioritizeEarlierRuns;
  }


  public void setPrioritizeEarlierRuns(Boolean prioritizeEarlierRuns) {
    this.prioritizeEarlierRuns = prioritizeEarlierRuns;
  }


  /**
   * No range check is made, so zero or negative counts are stored exactly as given.
   */
  public BotSourceDTO tasksPerDay(Integer tasksPerDay) {
    this.tasksPerDay = tasksPerDay;
    return this;
  }

  /**
   * Get tasksPerDay
   * @return tasksPerDay
   **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable
  public Integer getTasksPerDay() {
    return tasksPerDay;
  }


  public void setTasksPerDay(Integer tasksPerDay) {
    this.tasksPerDay = tasksPerDay;
  }


  public BotSourceDTO threadCount(Integer threadCount) {
    this.threadCount = threadCount;
    return this;
  }

  /**
   * Get threadCount
   * @return threadCount
   **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable
  public Integer getThreadCount() {
    return threadCount;
  }


  public void setThreadCount(Integer threadCount) {
    this.threadCount = threadCount;
  }


  public BotSourceDTO threadsPerNode(Boolean threadsPerNode) {
    this.threadsPerNode = threadsPerNode;
    return this;
  }

  /**
   * Get threadsPerNode
   * @return threadsPerNode
   **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable
  public Boolean isThreadsPerNode() {
    return threadsPerNode;
  }


  public void setThreadsPerNode(Boolean threadsPerNode) {
    this.threadsPerNode = threadsPerNode;
  }


  public BotSourceDTO timezone(String timezone) {
    this.timezone = timezone;
    return this;
  }

  /**
   * Get timezone
   * @return timezone
   **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable
  public String getTimezone() {
    return timezone;
  }


  public void setTimezone(String timezone) {
    this.timezone = timezone;
  }


  public BotSourceDTO uuid(String uuid) {
    this.uuid = uuid;
    return this;
  }

  /**
   * Get uuid
   * @return uuid
   **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable
  public String getUuid() {
    return uuid;
  }


  public void setUuid(String uuid) {
    this.uuid = uuid;
  }


  @Override
  public boolean equals(Object o) {
    // Identity shortcut before the ten field comparisons.
    if (this == o) {
      return true;
    }
    // getClass rather than instanceof means a subclass instance never equals a BotSourceDTO, even
    // with identical field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BotSourceDTO botSourceDTO = (BotSourceDTO) o;
    // Objects.equals treats two nulls as equal, so two freshly constructed objects with no fields
    // set compare equal.
    return Objects.equals(this.availability, botSourceDTO.availability) &&
        Objects.equals(this.description, botSourceDTO.description) &&
        Objects.equals(this.equallyDistributeLoad, botSourceDTO.equallyDistributeLoad) &&
        Objects.equals(this.name, botSourceDTO.name) &&
        Objects.equals(this.prioritizeEarlierRuns, botSourceDTO.prioritizeEarlierRuns) &&
        Objects.equals(this.tasksPerDay, botSourceDTO.tasksPerDay) &&
        Objects.equals(this.threadCount, botSourceDTO.threadCount) &&
        Objects.equals(this.threadsPerNode, botSourceDTO.threadsPerNode) &&
        Objects.equals(this.timezone, botSourceDTO.timezone) &&
        Objects.equals(this.uuid, botSourceDTO.uuid);
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields that equals compares, so equal objects get equal hash codes;
    // adding a field to one method but not the other would break hash-based collections.
    return Objects.hash(availability, description, equallyDistributeLoad, name, prioritizeEarlierRuns, tasksPerDay, threadCount, threadsPerNode, timezone, uuid);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Produces one line per field between braces, for example "    name: foo", in declaration
    // order.
    sb.append("class BotSourceDTO {\n");
    
    sb.append("    availability: ").append(toIndentedString(availability)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    equallyDistributeLoad: ").append(toIndentedString(equallyDistributeLoad)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    prioritizeEarlierRuns: ").append(toIndentedString(prioritizeEarlierRuns)).append("\n");
    sb.append("    tasksPerDay: ").append(toIndentedString(tasksPerDay)).append("\n");
    sb.append("    threadCount: ").append(toIndentedString(threadCount)).append("\n");
    sb.append("    threadsPerNode: ").append(toIndentedString(threadsPerNode)).append("\n");
    sb.append("    timezone: ").append(toIndentedString(timezone)).append("\n");
    sb.append("    uuid: ").append(toIndentedString(uuid)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      // A null field prints as the literal text null rather than throwing.
      return "null";
    }
    // Indents every line after the first, so a nested value "a\nb" becomes "a\n    b" and lines up
    // under its field label.
    return o.toString().replace("\n", "\n    ");
  }

}
