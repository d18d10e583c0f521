/*
 * Carries a body that pairs a file token with two lists of rename-conflict resolutions and a
 * version resolution, serialized by Gson under the keys given in @SerializedName. Each list can be
 * assigned whole, through the chainable method or the setter, or grown one item at a time with its
 * add…Item method, which creates an ArrayList on first use. The getters return the stored lists
 * themselves, so changes made through them change this object and its equals and hashCode results.
 * The transient jsonElement is kept out of serialization and out of equality.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

public class ModelForConflictAndVersionResolutions implements JsonElementAware {
  public static final String SERIALIZED_NAME_DATA_STORE_CONFLICT_RESOLUTIONS = "dataStoreConflictResolutions";
  @SerializedName("dataStoreConflictResolutions")
  private List<RenameConflictResolutionDto> dataStoreConflictResolutions = null;

  public static final String SERIALIZED_NAME_FILE_TOKEN = "fileToken";
  @SerializedName("fileToken")
  private String fileToken = null;

  public static final String SERIALIZED_NAME_INCLUDED_CONFIGS_RESOLUTIONS = "includedConfigsResolutions";
  @SerializedName("includedConfigsResolutions")
  private List<RenameConflictResolutionDto> includedConfigsResolutions = null;

  public static final String SERIALIZED_NAME_VERSION_RESOLUTION = "versionResolution";
  @SerializedName("versionResolution")
  private VersionResolution versionResolution = null;

  /**
   * Transient, so Gson skips it. It only keeps the value handed to setJsonElement and is not
   * compared in equals.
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
   * Stores the caller's list reference as is, so later changes to that list show up here. Passing
   * null clears the field.
   */
  public ModelForConflictAndVersionResolutions dataStoreConflictResolutions(List<RenameConflictResolutionDto> dataStoreConflictResolutions) {
    this.dataStoreConflictResolutions = dataStoreConflictResolutions;
    return this;
  }

  /**
   * Creates an ArrayList when the field is still null, so the first add works on a fresh object.
   * If a list was set earlier, the item is appended to that list, and an immutable list would
   * throw UnsupportedOperationException.
   */
  public ModelForConflictAndVersionResolutions addDataStoreConflictResolutionsItem(RenameConflictResolutionDto dataStoreConflictResolutionsItem) {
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

  public ModelForConflictAndVersionResolutions fileToken(String fileToken) {
    this.fileToken = fileToken;
    return this;
  }

   /**
   * Get fileToken
   * @return fileToken
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getFileToken() {
    return fileToken;
  }

  public void setFileToken(String fileToken) {
    this.fileToken = fileToken;
  }

  public ModelForConflictAndVersionResolutions includedConfigsResolutions(List<RenameConflictResolutionDto> includedConfigsResolutions) {
    this.includedConfigsResolutions = includedConfigsResolutions;
    return this;
  }

  /**
   * Uses the same lazy creation as addDataStoreConflictResolutionsItem, applied to the
   * included-configs list. Adding the same item twice stores it twice.
   */
  public ModelForConflictAndVersionResolutions addIncludedConfigsResolutionsItem(RenameConflictResolutionDto includedConfigsResolutionsItem) {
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

  public ModelForConflictAndVersionResolutions versionResolution(VersionResolution versionResolution) {
    this.versionResolution = versionResolution;
    return this;
  }

   /**
   * Get versionResolution
   * @return versionResolution
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public VersionResolution getVersionResolution() {
    return versionResolution;
  }

  public void setVersionResolution(VersionResolution versionResolution) {
    this.versionResolution = versionResolution;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison makes instances of any subclass unequal to this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ModelForConflictAndVersionResolutions modelForConflictAndVersionResolutions = (ModelForConflictAndVersionResolutions) o;
    // List equality through Objects.equals depends on order, so the same resolutions in a
    // different order make two objects unequal. A null list also differs from an empty one.
    return Objects.equals(this.dataStoreConflictResolutions, modelForConflictAndVersionResolutions.dataStoreConflictResolutions) &&
        Objects.equals(this.fileToken, modelForConflictAndVersionResolutions.fileToken) &&
        Objects.equals(this.includedConfigsResolutions, modelForConflictAndVersionResolutions.includedConfigsResolutions) &&
        Objects.equals(this.versionResolution, modelForConflictAndVersionResolutions.versionResolution);
  }

  @Override
  public int hashCode() {
    // With all four fields null the hash is 31^4 = 923521. An empty list hashes as 1, so null and
    // empty lists give different hashes, matching equals.
    return Objects.hash(dataStoreConflictResolutions, fileToken, includedConfigsResolutions, versionResolution);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ModelForConflictAndVersionResolutions {\n");
    
    // Nested values go through toIndentedString so that each element's multi-line output stays
    // indented under its label.
    sb.append("    dataStoreConflictResolutions: ").append(toIndentedString(dataStoreConflictResolutions)).append("\n");
    sb.append("    fileToken: ").append(toIndentedString(fileToken)).append("\n");
    sb.append("    includedConfigsResolutions: ").append(toIndentedString(includedConfigsResolutions)).append("\n");
    sb.append("    versionResolution: ").append(toIndentedString(versionResolution)).append("\n");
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
    // Adds four spaces after every newline, so "x\ny" becomes "x\n    y" and lines up under the
    // label written by toString.
    return o.toString().replace("\n", "\n    ");
  }

}
