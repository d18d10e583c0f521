/*
 * Holds one analytics record as a Gson-mapped bean with nine nullable fields, each bound to a JSON
 * key by @SerializedName. It also has a transient JsonElement slot exposed through the
 * JsonElementAware getter and setter. Callers fill the fields through the fluent methods, which
 * return this for chaining, or through the plain setters; when Gson maps the class it reads and
 * writes the fields directly. The nested TypeEnum carries its own Gson adapter, so the type key
 * travels as its string value and any unlisted string becomes UNKNOWN_VALUE_IN_JSON. equals,
 * hashCode and toString cover the same nine fields and leave the JsonElement out.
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

public class DataItemAnalyticsRecord implements JsonElementAware {

  public static final String SERIALIZED_NAME_ASSIGNMENT_ANALYTIC_ITEMS =
      "assignmentAnalyticItems";
  /**
   * Starts as null rather than as an empty list. A record whose JSON lacks this key keeps null
   * here, and the getter returns null until a list is set or addAssignmentAnalyticItemsItem
   * creates one.
   */
  @SerializedName(SERIALIZED_NAME_ASSIGNMENT_ANALYTIC_ITEMS)
  private List<HitAssignmentData> assignmentAnalyticItems = null;
  public static final String SERIALIZED_NAME_CAMPAIGN_MAP_UUID =
      "campaignMapUuid";
  @SerializedName(SERIALIZED_NAME_CAMPAIGN_MAP_UUID)
  private String campaignMapUuid;
  public static final String SERIALIZED_NAME_CREATED_TIME =
      "createdTime";
  @SerializedName(SERIALIZED_NAME_CREATED_TIME)
  private Long createdTime;
  public static final String SERIALIZED_NAME_DATA_ITEM_ID =
      "dataItemId";
  @SerializedName(SERIALIZED_NAME_DATA_ITEM_ID)
  private Long dataItemId;
  public static final String SERIALIZED_NAME_EXPIRED =
      "expired";
  @SerializedName(SERIALIZED_NAME_EXPIRED)
  private Boolean expired;
  public static final String SERIALIZED_NAME_HIT_ID =
      "hitId";
  @SerializedName(SERIALIZED_NAME_HIT_ID)
  private Long hitId;
  public static final String SERIALIZED_NAME_MX_GRAPH_CELL_ID =
      "mxGraphCellId";
  @SerializedName(SERIALIZED_NAME_MX_GRAPH_CELL_ID)
  private String mxGraphCellId;
  public static final String SERIALIZED_NAME_PARENT_DEEP_GRAPH_IDS =
      "parentDeepGraphIds";
  @SerializedName(SERIALIZED_NAME_PARENT_DEEP_GRAPH_IDS)
  private List<String> parentDeepGraphIds = null;
  /**
   * Gets or Sets type
   */
  @JsonAdapter(TypeEnum.Adapter.class)
  public enum TypeEnum {
    HUMAN("HUMAN"),

    MACHINE("MACHINE"),

    COMPOSITE("COMPOSITE"),

    TRIGGER("TRIGGER"),

    /**
     * Catch-all that fromValue returns for any string matching no other constant. Written back
     * out, it produces its own name, so the unmatched text from the input is not kept.
     */
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    TypeEnum(String value) {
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
     * Scans the constants in declaration order and compares each stored value with String.equals,
     * so matching is exact and case-sensitive. "MACHINE" gives MACHINE, while "machine" or "ROBOT"
     * fall through to UNKNOWN_VALUE_IN_JSON. A null argument also returns UNKNOWN_VALUE_IN_JSON,
     * because equals(null) is false for every constant.
     */
    public static TypeEnum fromValue(String value) {
      for (TypeEnum b : TypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<TypeEnum> {

      @Override
      public void write(final JsonWriter jsonWriter, final TypeEnum enumeration)
          throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public TypeEnum read(final JsonReader jsonReader) throws IOException {
        final String value = jsonReader.nextString();
        return TypeEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_TYPE =
      "type";
  @SerializedName(SERIALIZED_NAME_TYPE)
  private TypeEnum type;
  /**
   * The transient modifier keeps Gson's reflective mapping from writing or filling this field, so
   * it changes only through setJsonElement. It is also left out of equals, hashCode and toString,
   * so two records holding different elements can still be equal.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(final JsonElement source) {
    jsonElement = source;
  }

  public DataItemAnalyticsRecord assignmentAnalyticItems(
      final List<HitAssignmentData> assignmentAnalyticItems) {
    this.assignmentAnalyticItems = assignmentAnalyticItems;
    return this;
  }

  /**
   * Creates the list on the first call while it is still null, then appends. The item is added as
   * given, null included, and the same record is returned for chaining.
   */
  public DataItemAnalyticsRecord addAssignmentAnalyticItemsItem(
      final HitAssignmentData assignmentAnalyticItemsItem) {
    if (this.assignmentAnalyticItems == null) {
      this.assignmentAnalyticItems = new ArrayList<HitAssignmentData>();
    }
    this.assignmentAnalyticItems.add(assignmentAnalyticItemsItem);
    return this;
  }

  /**
   * Get assignmentAnalyticItems
   * @return assignmentAnalyticItems
   **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public List<HitAssignmentData> getAssignmentAnalyticItems() {
    return assignmentAnalyticItems;
  }

  /**
   * Stores the caller's list reference itself, so later changes made through either reference are
   * seen by both. addAssignmentAnalyticItemsItem then appends into that same list.
   */
  public void setAssignmentAnalyticItems(
      final List<HitAssignmentData> assignmentAnalyticItems) {
    this.assignmentAnalyticItems = assignmentAnalyticItems;
  }

  /**
   * Sets the field and returns this, like every fluent method in this class, so calls chain, e.g.
   * new DataItemAnalyticsRecord().hitId(7L).expired(true).
   */
  public DataItemAnalyticsRecord campaignMapUuid(final String campaignMapUuid) {
    this.campaignMapUuid = campaignMapUuid;
    return this;
  }

  /**
   * Get campaignMapUuid
   * @return campaignMapUuid
   **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public String getCampaignMapUuid() {
    return campaignMapUuid;
  }

  public void setCampaignMapUuid(final String campaignMapUuid) {
    this.campaignMapUuid = campaignMapUuid;
  }

  public DataItemAnalyticsRecord createdTime(final Long createdTime) {
    this.createdTime = createdTime;
    return this;
  }

  /**
   * Get createdTime
   * @return createdTime
   **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Long getCreatedTime() {
    return createdTime;
  }

  public void setCreatedTime(final Long createdTime) {
    this.createdTime = createdTime;
  }

  public DataItemAnalyticsRecord dataItemId(final Long dataItemId) {
    this.dataItemId = dataItemId;
    return this;
  }

  /**
   * Get dataItemId
   * @return dataItemId
   **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Long getDataItemId() {
    return dataItemId;
  }

  public void setDataItemId(final Long dataItemId) {
    this.dataItemId = dataItemId;
  }

  public DataItemAnalyticsRecord expired(final Boolean expired) {
    this.expired = expired;
    return this;
  }

  /**
   * Get expired
   * @return expired
   **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Boolean isExpired() {
    return expired;
  }

  /**
   * The flag is a Boolean that may be null, both here and from isExpired. A caller that unboxes it
   * directly, as in if (record.isExpired()), throws NullPointerException when it was never set.
   */
  public void setExpired(final Boolean expired) {
    this.expired = expired;
  }

  public DataItemAnalyticsRecord hitId(final Long hitId) {
    this.hitId = hitId;
    return this;
  }

  /**
   * Get hitId
   * @return hitId
   **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Long getHitId() {
    return hitId;
  }

  public void setHitId(final Long hitId) {
    this.hitId = hitId;
  }

  public DataItemAnalyticsRecord mxGraphCellId(final String mxGraphCellId) {
    this.mxGraphCellId = mxGraphCellId;
    return this;
  }

  /**
   * Get mxGraphCellId
   * @return mxGraphCellId
   **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public String getMxGraphCellId() {
    return mxGraphCellId;
  }

  public void setMxGraphCellId(final String mxGraphCellId) {
    this.mxGraphCellId = mxGraphCellId;
  }

  public DataItemAnalyticsRecord parentDeepGraphIds(
      final List<String> parentDeepGraphIds) {
    this.parentDeepGraphIds = parentDeepGraphIds;
    return this;
  }

  public DataItemAnalyticsRecord addParentDeepGraphIdsItem(
      final String parentDeepGraphIdsItem) {
    if (this.parentDeepGraphIds == null) {
      this.parentDeepGraphIds = new ArrayList<String>();
    }
    this.parentDeepGraphIds.add(parentDeepGraphIdsItem);
    return this;
  }

  /**
   * Get parentDeepGraphIds
   * @return parentDeepGraphIds
   **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public List<String> getParentDeepGraphIds() {
    return parentDeepGraphIds;
  }

  public void setParentDeepGraphIds(final List<String> parentDeepGraphIds) {
    this.parentDeepGraphIds = parentDeepGraphIds;
  }

  public DataItemAnalyticsRecord type(final TypeEnum type) {
    this.type = type;
    return this;
  }

  /**
   * Get type
   * @return type
   **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public TypeEnum getType() {
    return type;
  }

  public void setType(final TypeEnum type) {
    this.type = type;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
    // DataItemAnalyticsRecord, even with the same field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    final DataItemAnalyticsRecord dataItemAnalyticsRecord = (DataItemAnalyticsRecord) o;
    // Objects.equals counts two nulls as equal and never calls equals on a null. The two lists
    // compare element by element in order, relying on HitAssignmentData's equals for the first
    // list. The first unequal field ends the check.
    return Objects
        .equals(this.assignmentAnalyticItems,
            dataItemAnalyticsRecord.assignmentAnalyticItems) &&
        Objects
            .equals(this.campaignMapUuid, dataItemAnalyticsRecord.campaignMapUuid) &&
        Objects.equals(this.createdTime, dataItemAnalyticsRecord.createdTime) &&
        Objects.equals(this.dataItemId, dataItemAnalyticsRecord.dataItemId) &&
        Objects.equals(this.expired, dataItemAnalyticsRecord.expired) &&
        Objects.equals(this.hitId, dataItemAnalyticsRecord.hitId) &&
        Objects.equals(this.mxGraphCellId, dataItemAnalyticsRecord.mxGraphCellId) &&
        Objects.equals(this.parentDeepGraphIds, dataItemAnalyticsRecord.parentDeepGraphIds) &&
        Objects.equals(this.type, dataItemAnalyticsRecord.type);
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields that equals compares, so equal records share a hash code. A
    // field added to one of the two methods must be added to the other.
    return Objects.hash(assignmentAnalyticItems, campaignMapUuid, createdTime, dataItemId, expired,
        hitId,
        mxGraphCellId, parentDeepGraphIds, type);
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("class DataItemAnalyticsRecord {\n");
    sb.append("    assignmentAnalyticItems: ").append(toIndentedString(assignmentAnalyticItems))
        .append("\n");
    sb.append("    campaignMapUuid: ").append(toIndentedString(campaignMapUuid)).append("\n");
    sb.append("    createdTime: ").append(toIndentedString(createdTime)).append("\n");
    sb.append("    dataItemId: ").append(toIndentedString(dataItemId)).append("\n");
    sb.append("    expired: ").append(toIndentedString(expired)).append("\n");
    sb.append("    hitId: ").append(toIndentedString(hitId)).append("\n");
    sb.append("    mxGraphCellId: ").append(toIndentedString(mxGraphCellId)).append("\n");
    sb.append("    parentDeepGraphIds: ").append(toIndentedString(parentDeepGraphIds))
        .append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(final Object o) {
    if (o == null) {
      return "null";
    }
    // For example, "x: 1\ny: 2" becomes "x: 1\n    y: 2", so a nested value's later lines line up
    // under its label. A single-line value comes back unchanged.
    return o.toString().replace("\n", "\n    ");
  }
}
