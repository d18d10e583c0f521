/*
 * Holds one event record as Gson maps it from JSON, with a nested enum that turns the levelType
 * text into a fixed set of constants. Reading levelType goes through LevelTypeEnum.Adapter, which
 * takes the JSON string and hands it to fromValue; text that matches no constant becomes
 * UNKNOWN_VALUE_IN_JSON instead of failing the parse. Writing goes the other way through getValue.
 * The other properties share one pattern of key constant, nullable field, fluent setter, getter
 * and setter, and the raw parsed JSON kept through the JsonElementAware accessors takes no part in
 * equals, hashCode or toString.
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

import javax.annotation.Nullable;

public class EventEntityDto implements JsonElementAware {
  public static final String SERIALIZED_NAME_CAMPAIGN_TITLE = "campaignTitle";

  @SerializedName(SERIALIZED_NAME_CAMPAIGN_TITLE)
  private String campaignTitle;

  public static final String SERIALIZED_NAME_CREATED_TIME = "createdTime";

  @SerializedName(SERIALIZED_NAME_CREATED_TIME)
  private Long createdTime;

  public static final String SERIALIZED_NAME_DESCRIPTION = "description";

  @SerializedName(SERIALIZED_NAME_DESCRIPTION)
  private String description;

  public static final String SERIALIZED_NAME_FULL_DESCRIPTION = "fullDescription";

  @SerializedName(SERIALIZED_NAME_FULL_DESCRIPTION)
  private String fullDescription;

  public static final String SERIALIZED_NAME_HIT_ID = "hitId";

  @SerializedName(SERIALIZED_NAME_HIT_ID)
  private Long hitId;

  public static final String SERIALIZED_NAME_ID = "id";

  @SerializedName(SERIALIZED_NAME_ID)
  private Long id;

  public static final String SERIALIZED_NAME_LEVEL_TYPE = "levelType";

  /**
   * Typed as the nested enum, so after parsing it holds one of its constants, or null when the key
   * was absent.
   */
  @SerializedName(SERIALIZED_NAME_LEVEL_TYPE)
  private LevelTypeEnum levelType;

  public static final String SERIALIZED_NAME_NAME = "name";

  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  public static final String SERIALIZED_NAME_RUN_UUID = "runUuid";

  @SerializedName(SERIALIZED_NAME_RUN_UUID)
  private String runUuid;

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
   * Gets or Sets levelType
   */
  @JsonAdapter(LevelTypeEnum.Adapter.class)
  public enum LevelTypeEnum {
    /**
     * Each constant carries the exact text used in the JSON; fromValue compares against this text
     * and the Adapter writes it, rather than using the constant name.
     */
    TRACE("TRACE"),
    
    DEBUG("DEBUG"),
    
    INFO("INFO"),
    
    WARNING("WARNING"),
    
    ERROR("ERROR"),
    
    /**
     * The fallback that fromValue returns for unmatched input; writing it back emits the literal
     * text UNKNOWN_VALUE_IN_JSON, not the original unrecognised value.
     */
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    LevelTypeEnum(String value) {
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
     * Compares case-sensitively against each constant's text in declaration order. For example
     * "WARNING" gives WARNING, while "warning" or "FATAL" gives UNKNOWN_VALUE_IN_JSON; a null
     * argument also ends there, since no value.equals(null) is true.
     */
    public static LevelTypeEnum fromValue(String value) {
      for (LevelTypeEnum b : LevelTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<LevelTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final LevelTypeEnum enumeration) throws IOException {
        // Writes the wire text held by the constant, so serialising and parsing again gives back
        // the same constant for every known value.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public LevelTypeEnum read(final JsonReader jsonReader) throws IOException {
        // Reads the token as a string and lets fromValue choose the constant, so an unknown level
        // never aborts the whole object's parse.
        String value = jsonReader.nextString();
        return LevelTypeEnum.fromValue(value);
      }
    }
  }

  public EventEntityDto campaignTitle(String campaignTitle) {
    this.campaignTitle = campaignTitle;
    return this;
  }

   /**
  * Get campaignTitle
  * @return campaignTitle
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getCampaignTitle() {
    return campaignTitle;
  }

  public void setCampaignTitle(String campaignTitle) {
    this.campaignTitle = campaignTitle;
  }

  public EventEntityDto createdTime(Long createdTime) {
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

  public EventEntityDto description(String description) {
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

  public EventEntityDto fullDescription(String fullDescription) {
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

  public EventEntityDto hitId(Long hitId) {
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

  public EventEntityDto id(Long id) {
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
   * Returns this so it can be chained with the other fluent setters when building an event by
   * hand.
   */
  public EventEntityDto levelType(LevelTypeEnum levelType) {
    this.levelType = levelType;
    return this;
  }

   /**
  * Get levelType
  * @return levelType
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public LevelTypeEnum getLevelType() {
    return levelType;
  }

  public void setLevelType(LevelTypeEnum levelType) {
    this.levelType = levelType;
  }

  public EventEntityDto name(String name) {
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

  public EventEntityDto runUuid(String runUuid) {
    this.runUuid = runUuid;
    return this;
  }

   /**
  * Get runUuid
  * @return runUuid
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getRunUuid() {
    return runUuid;
  }

  public void setRunUuid(String runUuid) {
    this.runUuid = runUuid;
  }

  /**
   * Equal only for exactly the same class with all nine mapped fields matching; levelType
   * constants compare by identity, and jsonElement is ignored.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EventEntityDto eventEntityDto = (EventEntityDto) o;
    return Objects.equals(this.campaignTitle, eventEntityDto.campaignTitle) &&
        Objects.equals(this.createdTime, eventEntityDto.createdTime) &&
        Objects.equals(this.description, eventEntityDto.description) &&
        Objects.equals(this.fullDescription, eventEntityDto.fullDescription) &&
        Objects.equals(this.hitId, eventEntityDto.hitId) &&
        Objects.equals(this.id, eventEntityDto.id) &&
        Objects.equals(this.levelType, eventEntityDto.levelType) &&
        Objects.equals(this.name, eventEntityDto.name) &&
        Objects.equals(this.runUuid, eventEntityDto.runUuid);
  }

  /**
   * Hashes the same nine fields that equals compares, keeping equal objects on equal hash codes
   * even with null fields.
   */
  @Override
  public int hashCode() {
    return Objects.hash(campaignTitle, createdTime, description, fullDescription, hitId, id, levelType, name, runUuid);
  }


  /**
   * Prints one field per line; levelType appears through the enum's toString, which gives its wire
   * text.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EventEntityDto {\n");
    
    sb.append("    campaignTitle: ").append(toIndentedString(campaignTitle)).append("\n");
    sb.append("    createdTime: ").append(toIndentedString(createdTime)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    fullDescription: ").append(toIndentedString(fullDescription)).append("\n");
    sb.append("    hitId: ").append(toIndentedString(hitId)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    levelType: ").append(toIndentedString(levelType)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    runUuid: ").append(toIndentedString(runUuid)).append("\n");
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
    // Indents embedded line breaks by four spaces so multi-line values such as fullDescription
    // stay inside the block, for example "x\ny" becomes "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }

}
