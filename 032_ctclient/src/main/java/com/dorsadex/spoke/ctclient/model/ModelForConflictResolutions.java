/*
 * Holds the two lists of rename-conflict resolutions, for data stores and for included
 * configurations, that Gson serializes under the keys named in @SerializedName. Each list is
 * either assigned whole, through the chainable method or the setter, or built item by item with an
 * add…Item method that creates the list on first use. Getters hand back the stored list itself
 * rather than a copy. equals, hashCode and toString cover both lists and ignore the transient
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

public class ModelForConflictResolutions implements JsonElementAware {
  public static final String SERIALIZED_NAME_DATA_STORE_CONFLICT_RESOLUTIONS = "dataStoreConflictResolutions";
  @SerializedName("dataStoreConflictResolutions")
  private List<RenameConflictResolutionDto> dataStoreConflictResolutions = null;

  public static final String SERIALIZED_NAME_INCLUDED_CONFIGS_RESOLUTIONS = "includedConfigsResolutions";
  @SerializedName("includedConfigsResolutions")
  private List<RenameConflictResolutionDto> includedConfigsResolutions = null;

  /**
   * Transient, so Gson neither writes nor reads it. It holds only what setJsonElement received and
   * is excluded from equality.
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

  public ModelForConflictResolutions dataStoreConflictResolutions(List<RenameConflictResolutionDto> dataStoreConflictResolutions) {
    this.dataStoreConflictResolutions = dataStoreConflictResolutions;
    return this;
  }

  /**
   * Creates an ArrayList when the field is null, then appends the item. A list supplied earlier
   * through the setter is appended to directly, so the caller's own list grows too.
   */
  public ModelForConflictResolutions addDataStoreConflictResolutionsItem(RenameConflictResolutionDto dataStoreConflictResolutionsItem) {
    if (this.dataStoreConflictResolutions == null) {
      this.dataStoreConflictResolutions = new ArrayList<>();
    }
    this.dataStoreConflictResolutions.add(dataStoreConflictResolutionsItem);
    return this;
  }

   /**
   * Get dataStoreConflictResolutions
   * @return dataStoreConflictResolutions
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public List<RenameConflictResolutionDto> getDataStoreConflictResolutions() {
    return dataStoreConflictResolutions;
  }

  public void setDataStoreConflictResolutions(List<RenameConflictResolutionDto> dataStoreConflictResolutions) {
    this.dataStoreConflictResolutions = dataStoreConflictResolutions;
  }

  public ModelForConflictResolutions includedConfigsResolutions(List<RenameConflictResolutionDto> includedConfigsResolutions) {
    this.includedConfigsResolutions = includedConfigsResolutions;
    return this;
  }

  /**
   * Does the same for the included-configs list. Null items and duplicates are stored as given.
   */
  public ModelForConflictResolutions addIncludedConfigsResolutionsItem(RenameConflictResolutionDto includedConfigsResolutionsItem) {
    if (this.includedConfigsResolutions == null) {
      this.includedConfigsResolutions = new ArrayList<>();
    }
    this.includedConfigsResolutions.add(includedConfigsResolutionsItem);
    return this;
  }

   /**
   * Get includedConfigsResolutions
   * @return includedConfigsResolutions
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public List<RenameConflictResolutionDto> getIncludedConfigsResolutions() {
    return includedConfigsResolutions;
  }

  public void setIncludedConfigsResolutions(List<RenameConflictResolutionDto> includedConfigsResolutions) {
    this.includedConfigsResolutions = includedConfigsResolutions;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ModelForConflictResolutions modelForConflictResolutions = (ModelForConflictResolutions) o;
    // Compares the lists element by element in order, so two objects holding the same resolutions
    // in different orders are unequal, and a null list never equals an empty one.
    return Objects.equals(this.dataStoreConflictResolutions, modelForConflictResolutions.dataStoreConflictResolutions) &&
        Objects.equals(this.includedConfigsResolutions, modelForConflictResolutions.includedConfigsResolutions);
  }

  @Override
  public int hashCode() {
    // Both lists null gives 31^2 = 961, while two empty lists give 31*32 + 1 = 993, so the hash
    // keeps null and empty apart just as equals does.
    return Objects.hash(dataStoreConflictResolutions, includedConfigsResolutions);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ModelForConflictResolutions {\n");
    
    // Each list's toString passes through toIndentedString so that multi-line elements stay
    // indented.
    sb.append("    dataStoreConflictResolutions: ").append(toIndentedString(dataStoreConflictResolutions)).append("\n");
    sb.append("    includedConfigsResolutions: ").append(toIndentedString(includedConfigsResolutions)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Puts four spaces after each newline of the nested text, leaving the first line unindented
    // because it follows the label.
    return o.toString().replace("\n", "\n    ");
  }

}
