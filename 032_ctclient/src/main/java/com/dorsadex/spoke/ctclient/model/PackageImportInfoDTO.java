/*
 * Holds the outcome data of a package import: a list of answer type errors, two conflict maps
 * keyed by string, two conflict lists, preview details and version conflicts, each tied to a JSON
 * key through its @SerializedName constant. Callers fill an instance through plain setters,
 * through fluent methods that return the same object for chaining, or through add/put helpers that
 * create an empty collection on first use. equals, hashCode and toString all work over the same
 * seven payload fields and leave out jsonElement, so two instances holding the same field values
 * compare equal whatever raw JSON each came with.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Information about a package import.
 */
public class PackageImportInfoDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_ANSWER_TYPE_ERRORS = "answerTypeErrors";
  @SerializedName(SERIALIZED_NAME_ANSWER_TYPE_ERRORS)
  private List<AnswerTypeError> answerTypeErrors = null;

  public static final String SERIALIZED_NAME_AUTOML_IMPORT_CONFLICTS = "automlImportConflicts";
  @SerializedName(SERIALIZED_NAME_AUTOML_IMPORT_CONFLICTS)
  private Map<String, AutomlImportConflict> automlImportConflicts = null;

  public static final String SERIALIZED_NAME_AUTOML_TRAINED_MODEL_CONFLICTS = "automlTrainedModelConflicts";
  @SerializedName(SERIALIZED_NAME_AUTOML_TRAINED_MODEL_CONFLICTS)
  private Map<String, AutomlTrainedModelConflict> automlTrainedModelConflicts = null;

  public static final String SERIALIZED_NAME_DATA_STORE_CONFLICTS = "dataStoreConflicts";
  @SerializedName(SERIALIZED_NAME_DATA_STORE_CONFLICTS)
  private List<DataStoreConflict> dataStoreConflicts = null;

  public static final String SERIALIZED_NAME_INCLUDED_CONFIG_CONFLICTS = "includedConfigConflicts";
  @SerializedName(SERIALIZED_NAME_INCLUDED_CONFIG_CONFLICTS)
  private List<MachineConfigConflict> includedConfigConflicts = null;

  public static final String SERIALIZED_NAME_PREVIEW_DETAILS = "previewDetails";
  @SerializedName(SERIALIZED_NAME_PREVIEW_DETAILS)
  private PackagePreviewDetailsDTO previewDetails;

  public static final String SERIALIZED_NAME_VERSION_CONFLICTS = "versionConflicts";
  @SerializedName(SERIALIZED_NAME_VERSION_CONFLICTS)
  private VersionConflictsDTO versionConflicts;

  /**
   * Marked transient, so Gson neither writes it out nor fills it from JSON by field mapping, and
   * equals, hashCode and toString ignore it; it holds only what setJsonElement was last given.
   */
  private transient JsonElement jsonElement;

  /**
   * Get jsonElement
   * @return jsonElement
  **/
  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  /**
   * Set jsonElement.
   * @param jsonElement for internal use.
   */
  @Override
  public void setJsonElement(JsonElement jsonElement) {
    this.jsonElement = jsonElement;
  }

  /**
   * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
   * show up here, and addAnswerTypeErrorsItem appends into that same list.
   */
  public PackageImportInfoDTO answerTypeErrors(List<AnswerTypeError> answerTypeErrors) {
    this.answerTypeErrors = answerTypeErrors;
    return this;
  }

  public PackageImportInfoDTO addAnswerTypeErrorsItem(AnswerTypeError answerTypeErrorsItem) {
    // The null check makes the first add create an ArrayList; later adds reuse it, so order of
    // calls is kept as list order. If the list came from a setter and does not support add, the
    // add throws.
    if (this.answerTypeErrors == null) {
      this.answerTypeErrors = new ArrayList<>();
    }
    this.answerTypeErrors.add(answerTypeErrorsItem);
    return this;
  }

   /**
   * Get answerTypeErrors
   * @return answerTypeErrors
  **/
  @Nullable
  @ApiModelProperty("")
  public List<AnswerTypeError> getAnswerTypeErrors() {
    return answerTypeErrors;
  }

  public void setAnswerTypeErrors(List<AnswerTypeError> answerTypeErrors) {
    this.answerTypeErrors = answerTypeErrors;
  }

  public PackageImportInfoDTO automlImportConflicts(Map<String, AutomlImportConflict> automlImportConflicts) {
    this.automlImportConflicts = automlImportConflicts;
    return this;
  }

  /**
   * Creates a HashMap only when the field is still null; putting a key that is already present
   * replaces its value, so putting "a" twice leaves one entry holding the second conflict.
   */
  public PackageImportInfoDTO putAutomlImportConflictsItem(String key, AutomlImportConflict automlImportConflictsItem) {
    if (this.automlImportConflicts == null) {
      this.automlImportConflicts = new HashMap<>();
    }
    this.automlImportConflicts.put(key, automlImportConflictsItem);
    return this;
  }

   /**
   * Get automlImportConflicts
   * @return automlImportConflicts
  **/
  @Nullable
  @ApiModelProperty("")
  public Map<String, AutomlImportConflict> getAutomlImportConflicts() {
    return automlImportConflicts;
  }

  public void setAutomlImportConflicts(Map<String, AutomlImportConflict> automlImportConflicts) {
    this.automlImportConflicts = automlImportConflicts;
  }

  public PackageImportInfoDTO automlTrainedModelConflicts(Map<String, AutomlTrainedModelConflict> automlTrainedModelConflicts) {
    this.automlTrainedModelConflicts = automlTrainedModelConflicts;
    return this;
  }

  /**
   * Same lazy creation and replace-on-same-key rule as putAutomlImportConflictsItem, applied to
   * the trained model conflict map.
   */
  public PackageImportInfoDTO putAutomlTrainedModelConflictsItem(String key, AutomlTrainedModelConflict automlTrainedModelConflictsItem) {
    if (this.automlTrainedModelConflicts == null) {
      this.automlTrainedModelConflicts = new HashMap<>();
    }
    this.automlTrainedModelConflicts.put(key, automlTrainedModelConflictsItem);
    return this;
  }

   /**
   * Get automlTrainedModelConflicts
   * @return automlTrainedModelConflicts
  **/
  @Nullable
  @ApiModelProperty("")
  public Map<String, AutomlTrainedModelConflict> getAutomlTrainedModelConflicts() {
    return automlTrainedModelConflicts;
  }

  public void setAutomlTrainedModelConflicts(Map<String, AutomlTrainedModelConflict> automlTrainedModelConflicts) {
    this.automlTrainedModelConflicts = automlTrainedModelConflicts;
  }

  public PackageImportInfoDTO dataStoreConflicts(List<DataStoreConflict> dataStoreConflicts) {
    this.dataStoreConflicts = dataStoreConflicts;
    return this;
  }

  public PackageImportInfoDTO addDataStoreConflictsItem(DataStoreConflict dataStoreConflictsItem) {
    if (this.dataStoreConflicts == null) {
      this.dataStoreConflicts = new ArrayList<>();
    }
    this.dataStoreConflicts.add(dataStoreConflictsItem);
    return this;
  }

   /**
   * Get dataStoreConflicts
   * @return dataStoreConflicts
  **/
  @Nullable
  @ApiModelProperty("")
  public List<DataStoreConflict> getDataStoreConflicts() {
    return dataStoreConflicts;
  }

  public void setDataStoreConflicts(List<DataStoreConflict> dataStoreConflicts) {
    this.dataStoreConflicts = dataStoreConflicts;
  }

  public PackageImportInfoDTO includedConfigConflicts(List<MachineConfigConflict> includedConfigConflicts) {
    this.includedConfigConflicts = includedConfigConflicts;
    return this;
  }

  public PackageImportInfoDTO addIncludedConfigConflictsItem(MachineConfigConflict includedConfigConflictsItem) {
    if (this.includedConfigConflicts == null) {
      this.includedConfigConflicts = new ArrayList<>();
    }
    this.includedConfigConflicts.add(includedConfigConflictsItem);
    return this;
  }

   /**
   * Get includedConfigConflicts
   * @return includedConfigConflicts
  **/
  @Nullable
  @ApiModelProperty("")
  public List<MachineConfigConflict> getIncludedConfigConflicts() {
    return includedConfigConflicts;
  }

  public void setIncludedConfigConflicts(List<MachineConfigConflict> includedConfigConflicts) {
    this.includedConfigConflicts = includedConfigConflicts;
  }

  /**
   * previewDetails and versionConflicts are single objects, so they have only set and fluent forms
   * and no add or put helper.
   */
  public PackageImportInfoDTO previewDetails(PackagePreviewDetailsDTO previewDetails) {
    this.previewDetails = previewDetails;
    return this;
  }

   /**
   * Get previewDetails
   * @return previewDetails
  **/
  @Nullable
  @ApiModelProperty("")
  public PackagePreviewDetailsDTO getPreviewDetails() {
    return previewDetails;
  }

  public void setPreviewDetails(PackagePreviewDetailsDTO previewDetails) {
    this.previewDetails = previewDetails;
  }

  public PackageImportInfoDTO versionConflicts(VersionConflictsDTO versionConflicts) {
    this.versionConflicts = versionConflicts;
    return this;
  }

   /**
   * Get versionConflicts
   * @return versionConflicts
  **/
  @Nullable
  @ApiModelProperty("")
  public VersionConflictsDTO getVersionConflicts() {
    return versionConflicts;
  }

  public void setVersionConflicts(VersionConflictsDTO versionConflicts) {
    this.versionConflicts = versionConflicts;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison means an instance of a subclass is never equal to a plain
    // PackageImportInfoDTO, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PackageImportInfoDTO packageImportInfoDTO = (PackageImportInfoDTO) o;
    // Lists and maps compare by content through their own equals, so lists with equal elements in
    // the same order match however they were built; a null field matches only another null, and an
    // empty list does not match null.
    return Objects.equals(this.answerTypeErrors, packageImportInfoDTO.answerTypeErrors) &&
        Objects.equals(this.automlImportConflicts, packageImportInfoDTO.automlImportConflicts) &&
        Objects.equals(this.automlTrainedModelConflicts, packageImportInfoDTO.automlTrainedModelConflicts) &&
        Objects.equals(this.dataStoreConflicts, packageImportInfoDTO.dataStoreConflicts) &&
        Objects.equals(this.includedConfigConflicts, packageImportInfoDTO.includedConfigConflicts) &&
        Objects.equals(this.previewDetails, packageImportInfoDTO.previewDetails) &&
        Objects.equals(this.versionConflicts, packageImportInfoDTO.versionConflicts);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, keeping equal objects at equal hashes; changing a
    // collection after the object is placed in a hash-based set or map changes its hash.
    return Objects.hash(answerTypeErrors, automlImportConflicts, automlTrainedModelConflicts, dataStoreConflicts, includedConfigConflicts, previewDetails, versionConflicts);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PackageImportInfoDTO {\n");
    
    // Each value goes through toIndentedString so a nested object's multi-line toString output
    // lines up beneath its field label.
    sb.append("    answerTypeErrors: ").append(toIndentedString(answerTypeErrors)).append("\n");
    sb.append("    automlImportConflicts: ").append(toIndentedString(automlImportConflicts)).append("\n");
    sb.append("    automlTrainedModelConflicts: ").append(toIndentedString(automlTrainedModelConflicts)).append("\n");
    sb.append("    dataStoreConflicts: ").append(toIndentedString(dataStoreConflicts)).append("\n");
    sb.append("    includedConfigConflicts: ").append(toIndentedString(includedConfigConflicts)).append("\n");
    sb.append("    previewDetails: ").append(toIndentedString(previewDetails)).append("\n");
    sb.append("    versionConflicts: ").append(toIndentedString(versionConflicts)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the text null instead of causing a NullPointerException on toString.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline, so "x\ny" becomes "x\n    y": the first line stays
    // where the caller put it and each later line moves one level in.
    return o.toString().replace("\n", "\n    ");
  }

}
