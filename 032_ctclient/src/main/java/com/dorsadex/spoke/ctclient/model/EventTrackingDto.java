/*
 * Holds one tracked event as Gson maps it from JSON, with one public key constant, nullable field,
 * fluent setter, getter and setter per property. Unlike EventEntityDto, levelType here is a plain
 * String, so whatever text the JSON holds is kept as is, with no mapping to known levels and no
 * fallback value. jsonDataItemValues is also declared String, so Gson reads it as a JSON string
 * and the class never parses what it contains. The raw parsed JSON is held through the
 * JsonElementAware accessors and stays out of equals, hashCode and toString.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

public class EventTrackingDto implements JsonElementAware {
  public static final String SERIALIZED_NAME_CREATED_TIME = "createdTime";

  @SerializedName(SERIALIZED_NAME_CREATED_TIME)
  private Long createdTime;

  public static final String SERIALIZED_NAME_DESCRIPTION = "description";

  @SerializedName(SERIALIZED_NAME_DESCRIPTION)
  private String description;

  public static final String SERIALIZED_NAME_EMAIL_EVENT = "emailEvent";

  /**
   * Boxed Boolean, so it is null rather than false when the key is missing.
   */
  @SerializedName(SERIALIZED_NAME_EMAIL_EVENT)
  private Boolean emailEvent;

  public static final String SERIALIZED_NAME_FULL_DESCRIPTION = "fullDescription";

  @SerializedName(SERIALIZED_NAME_FULL_DESCRIPTION)
  private String fullDescription;

  public static final String SERIALIZED_NAME_HIT_ID = "hitId";

  @SerializedName(SERIALIZED_NAME_HIT_ID)
  private Long hitId;

  public static final String SERIALIZED_NAME_ID = "id";

  @SerializedName(SERIALIZED_NAME_ID)
  private Long id;

  public static final String SERIALIZED_NAME_JSON_DATA_ITEM_VALUES = "jsonDataItemValues";

  @SerializedName(SERIALIZED_NAME_JSON_DATA_ITEM_VALUES)
  private String jsonDataItemValues;

  public static final String SERIALIZED_NAME_LEVEL_TYPE = "levelType";

  /**
   * Any text is accepted and kept, including values the enum in EventEntityDto would turn into
   * UNKNOWN_VALUE_IN_JSON.
   */
  @SerializedName(SERIALIZED_NAME_LEVEL_TYPE)
  private String levelType;

  public static final String SERIALIZED_NAME_NAME = "name";

  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  /**
   * Transient, so Gson's default settings skip it; only setJsonElement fills it.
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
   * Returns this so calls can be chained, for example new EventTrackingDto().id(7L).name("x").
   */
  public EventTrackingDto createdTime(Long createdTime) {
    this.createdTime = createdTime;
    return this;
  }

   /**
  * Get createdTime
  * @return createdTime
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public Long getCreatedTime() {
    return createdTime;
  }

  public void setCreatedTime(Long createdTime) {
    this.createdTime = createdTime;
  }

  public EventTrackingDto description(String description) {
    this.description = description;
    return this;
  }

   /**
  * Get description
  * @return description
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public EventTrackingDto emailEvent(Boolean emailEvent) {
    this.emailEvent = emailEvent;
    return this;
  }

   /**
  * Get emailEvent
  * @return emailEvent
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public Boolean isEmailEvent() {
    // Returns the boxed value, so unboxing it directly, as in an if condition, throws
    // NullPointerException when the key was absent.
    return emailEvent;
  }

  public void setEmailEvent(Boolean emailEvent) {
    this.emailEvent = emailEvent;
  }

  public EventTrackingDto fullDescription(String fullDescription) {
    this.fullDescription = fullDescription;
    return this;
  }

   /**
  * Get fullDescription
  * @return fullDescription
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getFullDescription() {
    return fullDescription;
  }

  public void setFullDescription(String fullDescription) {
    this.fullDescription = fullDescription;
  }

  public EventTrackingDto hitId(Long hitId) {
    this.hitId = hitId;
    return this;
  }

   /**
  * Get hitId
  * @return hitId
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public Long getHitId() {
    return hitId;
  }

  public void setHitId(Long hitId) {
    this.hitId = hitId;
  }

  public EventTrackingDto id(Long id) {
    this.id = id;
    return this;
  }

   /**
  * Get id
  * @return id
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  /**
   * Stores the text as given; the class does not check that it holds valid JSON.
   */
  public EventTrackingDto jsonDataItemValues(String jsonDataItemValues) {
    this.jsonDataItemValues = jsonDataItemValues;
    return this;
  }

   /**
  * Get jsonDataItemValues
  * @return jsonDataItemValues
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getJsonDataItemValues() {
    return jsonDataItemValues;
  }

  public void setJsonDataItemValues(String jsonDataItemValues) {
    this.jsonDataItemValues = jsonDataItemValues;
  }

  public EventTrackingDto levelType(String levelType) {
    this.levelType = levelType;
    return this;
  }

   /**
  * Get levelType
  * @return levelType
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getLevelType() {
    return levelType;
  }

  public void setLevelType(String levelType) {
    this.levelType = levelType;
  }

  public EventTrackingDto name(String name) {
    this.name = name;
    return this;
  }

   /**
  * Get name
  * @return name
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Equal only for exactly the same class with all nine mapped fields matching, nulls included;
   * jsonElement is ignored.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EventTrackingDto eventTrackingDto = (EventTrackingDto) o;
    return Objects.equals(this.createdTime, eventTrackingDto.createdTime) &&
        Objects.equals(this.description, eventTrackingDto.description) &&
        Objects.equals(this.emailEvent, eventTrackingDto.emailEvent) &&
        Objects.equals(this.fullDescription, eventTrackingDto.fullDescription) &&
        Objects.equals(this.hitId, eventTrackingDto.hitId) &&
        Objects.equals(this.id, eventTrackingDto.id) &&
        Objects.equals(this.jsonDataItemValues, eventTrackingDto.jsonDataItemValues) &&
        Objects.equals(this.levelType, eventTrackingDto.levelType) &&
        Objects.equals(this.name, eventTrackingDto.name);
  }

  /**
   * Hashes the same nine fields that equals compares, so equal instances always share a hash code.
   */
  @Override
  public int hashCode() {
    return Objects.hash(createdTime, description, emailEvent, fullDescription, hitId, id, jsonDataItemValues, levelType, name);
  }


  /**
   * Prints one field per line, each passed through toIndentedString.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EventTrackingDto {\n");
    
    sb.append("    createdTime: ").append(toIndentedString(createdTime)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    emailEvent: ").append(toIndentedString(emailEvent)).append("\n");
    sb.append("    fullDescription: ").append(toIndentedString(fullDescription)).append("\n");
    sb.append("    hitId: ").append(toIndentedString(hitId)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    jsonDataItemValues: ").append(toIndentedString(jsonDataItemValues)).append("\n");
    sb.append("    levelType: ").append(toIndentedString(levelType)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the text null.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each embedded line break so multi-line values such as fullDescription
    // stay indented, for example "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
