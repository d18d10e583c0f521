/*
 * Records one version of an asset as a Gson-mapped object: a UUID id, a name, creation and update
 * timestamps, a temporary flag and a list of parent version ids. Gson fills the annotated fields
 * directly from JSON, fluent methods set one field and return this for chaining, and plain setters
 * do the same without returning. equals, hashCode and toString use all six fields and ignore the
 * transient JSON element.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * A structure to track a particular version of an asset such as a dataset, ML model, experiment, etc.
 */
@ApiModel(description = "A structure to track a particular version of an asset such as a dataset, ML model, experiment, etc.")
public class Version1 implements JsonElementAware {
  /**
   * OffsetDateTime keeps the offset it was given, and its equals compares local date-time and
   * offset together. The same instant written with two different offsets therefore makes two
   * otherwise identical Version1 objects unequal.
   */
  public static final String SERIALIZED_NAME_CREATED_AT = "createdAt";
  @SerializedName(SERIALIZED_NAME_CREATED_AT)
  private OffsetDateTime createdAt;

  /**
   * Typed as UUID rather than String, so when Gson reads this field the JSON text has to parse as
   * a UUID; a malformed value fails at parse time instead of later.
   */
  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private UUID id;

  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  public static final String SERIALIZED_NAME_PARENT_REFERENCES = "parentReferences";
  @SerializedName(SERIALIZED_NAME_PARENT_REFERENCES)
  private List<UUID> parentReferences = null;

  /**
   * Boxed Boolean, so a missing key leaves it null rather than false.
   */
  public static final String SERIALIZED_NAME_TEMPORARY = "temporary";
  @SerializedName(SERIALIZED_NAME_TEMPORARY)
  private Boolean temporary;

  public static final String SERIALIZED_NAME_UPDATED_AT = "updatedAt";
  @SerializedName(SERIALIZED_NAME_UPDATED_AT)
  private OffsetDateTime updatedAt;


  /**
   * Transient, so Gson skips it; it only holds what setJsonElement was last given.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() { return jsonElement; }
  @Override
  public void setJsonElement(JsonElement s) { jsonElement = s; }

  public Version1() {
  }

  public Version1 createdAt(OffsetDateTime createdAt) {
    
    this.createdAt = createdAt;
    return this;
  }

   /**
   * The timestamp for when this dataset was created.
   * @return createdAt
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(example = "2016-08-29T09:12:33.001Z", value = "The timestamp for when this dataset was created.")
  public OffsetDateTime getCreatedAt() {
    return createdAt;
  }


  public void setCreatedAt(OffsetDateTime createdAt) {
    this.createdAt = createdAt;
  }


  public Version1 id(UUID id) {
    
    this.id = id;
    return this;
  }

   /**
   * A standard representation of how assets such as datasets, ML models, experiments, etc. are identified.
   * @return id
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "A standard representation of how assets such as datasets, ML models, experiments, etc. are identified.")
  public UUID getId() {
    return id;
  }


  public void setId(UUID id) {
    this.id = id;
  }


  public Version1 name(String name) {
    
    this.name = name;
    return this;
  }

   /**
   * Name of the version.
   * @return name
  **/
  @ApiModelProperty(example = "2", required = true, value = "Name of the version.")
  public String getName() {
    return name;
  }


  public void setName(String name) {
    this.name = name;
  }


  /**
   * Keeps a reference to the caller's list rather than a copy, so later edits to either side
   * affect both.
   */
  public Version1 parentReferences(List<UUID> parentReferences) {
    
    this.parentReferences = parentReferences;
    return this;
  }

  /**
   * Creates an ArrayList on first use. Otherwise it appends to whatever list is already stored,
   * including one the caller passed in, which throws UnsupportedOperationException if that list is
   * unmodifiable.
   */
  public Version1 addParentReferencesItem(UUID parentReferencesItem) {
    if (this.parentReferences == null) {
      this.parentReferences = new ArrayList<UUID>();
    }
    this.parentReferences.add(parentReferencesItem);
    return this;
  }

   /**
   * A list of references to the parent versions this version was generated from.
   * @return parentReferences
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "A list of references to the parent versions this version was generated from.")
  public List<UUID> getParentReferences() {
    return parentReferences;
  }


  public void setParentReferences(List<UUID> parentReferences) {
    this.parentReferences = parentReferences;
  }


  public Version1 temporary(Boolean temporary) {
    
    this.temporary = temporary;
    return this;
  }

   /**
   * Get temporary
   * @return temporary
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Boolean isTemporary() {
    // Returns the stored Boolean unchanged. A null value used directly in a condition, as in if
    // (v.isTemporary()), throws NullPointerException on unboxing, while
    // Boolean.TRUE.equals(v.isTemporary()) treats null as false.
    return temporary;
  }


  public void setTemporary(Boolean temporary) {
    this.temporary = temporary;
  }


  public Version1 updatedAt(OffsetDateTime updatedAt) {
    
    this.updatedAt = updatedAt;
    return this;
  }

   /**
   * The timestamp for when this dataset was updated.
   * @return updatedAt
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(example = "2016-08-29T09:12:33.001Z", value = "The timestamp for when this dataset was updated.")
  public OffsetDateTime getUpdatedAt() {
    return updatedAt;
  }


  public void setUpdatedAt(OffsetDateTime updatedAt) {
    this.updatedAt = updatedAt;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Version1 version1 = (Version1) o;
    // Exact-class match is checked first, then all six fields. parentReferences compares element
    // by element in order, so the same ids in a different order make the objects unequal.
    return Objects.equals(this.createdAt, version1.createdAt) &&
        Objects.equals(this.id, version1.id) &&
        Objects.equals(this.name, version1.name) &&
        Objects.equals(this.parentReferences, version1.parentReferences) &&
        Objects.equals(this.temporary, version1.temporary) &&
        Objects.equals(this.updatedAt, version1.updatedAt);
  }

  @Override
  public int hashCode() {
    // Uses the same six fields as equals so equal versions hash alike.
    return Objects.hash(createdAt, id, name, parentReferences, temporary, updatedAt);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Version1 {\n");
    
    sb.append("    createdAt: ").append(toIndentedString(createdAt)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    parentReferences: ").append(toIndentedString(parentReferences)).append("\n");
    sb.append("    temporary: ").append(toIndentedString(temporary)).append("\n");
    sb.append("    updatedAt: ").append(toIndentedString(updatedAt)).append("\n");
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
    // Prefixes every line break in a nested value with four spaces, so a multi-line value sits
    // indented under its field label.
    return o.toString().replace("\n", "\n    ");
  }

}
