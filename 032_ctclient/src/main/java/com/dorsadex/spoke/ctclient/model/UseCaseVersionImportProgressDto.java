/*
 * Models the progress of a bundle import for a use case version as a Gson-mapped data object. It
 * holds a list of per-component statuses, four nullable counters, and three lists of error, info
 * and warning strings. Values come from Gson filling the annotated fields from JSON, or from the
 * fluent methods (which set one field and return this for chaining) or the plain setters. No
 * method derives the counters from the components list or checks them against each other. equals,
 * hashCode and toString all read the same eight fields and leave out the attached JSON element.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds bundle import progress data for a use case version.
 */
public class UseCaseVersionImportProgressDto implements JsonElementAware {
  public static final String SERIALIZED_NAME_COMPONENTS = "components";
  /**
   * Starts as null rather than an empty list, so a response without this key leaves getComponents
   * returning null; check for null before iterating.
   */
  @SerializedName(SERIALIZED_NAME_COMPONENTS)
  private List<BundleImportComponentStatusDto> components = null;

  public static final String SERIALIZED_NAME_ERRORS = "errors";
  @SerializedName(SERIALIZED_NAME_ERRORS)
  private List<String> errors = null;

  /**
   * The counters are boxed Integer so an absent key stays null instead of becoming 0; unboxing a
   * null counter into int arithmetic throws NullPointerException.
   */
  public static final String SERIALIZED_NAME_FAILED_TO_IMPORT_COMPONENTS_COUNT = "failedToImportComponentsCount";
  @SerializedName(SERIALIZED_NAME_FAILED_TO_IMPORT_COMPONENTS_COUNT)
  private Integer failedToImportComponentsCount;

  public static final String SERIALIZED_NAME_IMPORT_IN_PROGRESS_COMPONENTS_COUNT = "importInProgressComponentsCount";
  @SerializedName(SERIALIZED_NAME_IMPORT_IN_PROGRESS_COMPONENTS_COUNT)
  private Integer importInProgressComponentsCount;

  public static final String SERIALIZED_NAME_IMPORT_SKIPPED_COMPONENTS_COUNT = "importSkippedComponentsCount";
  @SerializedName(SERIALIZED_NAME_IMPORT_SKIPPED_COMPONENTS_COUNT)
  private Integer importSkippedComponentsCount;

  public static final String SERIALIZED_NAME_IMPORTED_COMPONENTS_COUNT = "importedComponentsCount";
  @SerializedName(SERIALIZED_NAME_IMPORTED_COMPONENTS_COUNT)
  private Integer importedComponentsCount;

  public static final String SERIALIZED_NAME_INFOS = "infos";
  @SerializedName(SERIALIZED_NAME_INFOS)
  private List<String> infos = null;

  public static final String SERIALIZED_NAME_WARNINGS = "warnings";
  @SerializedName(SERIALIZED_NAME_WARNINGS)
  private List<String> warnings = null;


  /**
   * Marked transient so Gson neither writes nor reads it. It holds whatever was last passed to
   * setJsonElement and takes no part in equals, hashCode or toString.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() { return jsonElement; }
  @Override
  public void setJsonElement(JsonElement s) { jsonElement = s; }

  public UseCaseVersionImportProgressDto() { }

  /**
   * Stores the given list itself, not a copy, so later changes to that list show up in this object
   * and the other way round; passing null clears the field.
   */
  public UseCaseVersionImportProgressDto components(List<BundleImportComponentStatusDto> components) {
    this.components = components;
    return this;
  }

  /**
   * Creates the list lazily on first use, so a fresh object can collect items without calling
   * components first. If the field already holds a list passed to components or setComponents, the
   * item is appended to that same list. An unmodifiable list such as one from List.of makes add
   * throw UnsupportedOperationException.
   */
  public UseCaseVersionImportProgressDto addComponentsItem(BundleImportComponentStatusDto componentsItem) {
    if (this.components == null) {
      this.components = new ArrayList<BundleImportComponentStatusDto>();
    }
    this.components.add(componentsItem);
    return this;
  }

   /**
   * Get components
   * @return components
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public List<BundleImportComponentStatusDto> getComponents() {
    // Returns the live field, so callers can change this object's list through it; null means the
    // key was absent or never set.
    return components;
  }

  public void setComponents(List<BundleImportComponentStatusDto> components) {
    this.components = components;
  }

  public UseCaseVersionImportProgressDto errors(List<String> errors) {
    this.errors = errors;
    return this;
  }

  public UseCaseVersionImportProgressDto addErrorsItem(String errorsItem) {
    if (this.errors == null) {
      this.errors = new ArrayList<String>();
    }
    this.errors.add(errorsItem);
    return this;
  }

   /**
   * Get errors
   * @return errors
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public List<String> getErrors() {
    return errors;
  }

  public void setErrors(List<String> errors) {
    this.errors = errors;
  }

  /**
   * Stored exactly as given; nothing here counts entries in components to produce or check this
   * value.
   */
  public UseCaseVersionImportProgressDto failedToImportComponentsCount(Integer failedToImportComponentsCount) {
    this.failedToImportComponentsCount = failedToImportComponentsCount;
    return this;
  }

   /**
   * Get failedToImportComponentsCount
   * @return failedToImportComponentsCount
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Integer getFailedToImportComponentsCount() {
    return failedToImportComponentsCount;
  }

  public void setFailedToImportComponentsCount(Integer failedToImportComponentsCount) {
    this.failedToImportComponentsCount = failedToImportComponentsCount;
  }

  public UseCaseVersionImportProgressDto importInProgressComponentsCount(Integer importInProgressComponentsCount) {
    this.importInProgressComponentsCount = importInProgressComponentsCount;
    return this;
  }

   /**
   * Get importInProgressComponentsCount
   * @return importInProgressComponentsCount
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Integer getImportInProgressComponentsCount() {
    return importInProgressComponentsCount;
  }

  public void setImportInProgressComponentsCount(Integer importInProgressComponentsCount) {
    this.importInProgressComponentsCount = importInProgressComponentsCount;
  }

  public UseCaseVersionImportProgressDto importSkippedComponentsCount(Integer importSkippedComponentsCount) {
    this.importSkippedComponentsCount = importSkippedComponentsCount;
    return this;
  }

   /**
   * Get importSkippedComponentsCount
   * @return importSkippedComponentsCount
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Integer getImportSkippedComponentsCount() {
    return importSkippedComponentsCount;
  }

  public void setImportSkippedComponentsCount(Integer importSkippedComponentsCount) {
    this.importSkippedComponentsCount = importSkippedComponentsCount;
  }

  public UseCaseVersionImportProgressDto importedComponentsCount(Integer importedComponentsCount) {
    this.importedComponentsCount = importedComponentsCount;
    return this;
  }

   /**
   * Get importedComponentsCount
   * @return importedComponentsCount
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Integer getImportedComponentsCount() {
    return importedComponentsCount;
  }

  public void setImportedComponentsCount(Integer importedComponentsCount) {
    this.importedComponentsCount = importedComponentsCount;
  }

  public UseCaseVersionImportProgressDto infos(List<String> infos) {
    this.infos = infos;
    return this;
  }

  public UseCaseVersionImportProgressDto addInfosItem(String infosItem) {
    if (this.infos == null) {
      this.infos = new ArrayList<String>();
    }
    this.infos.add(infosItem);
    return this;
  }

   /**
   * Get infos
   * @return infos
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public List<String> getInfos() {
    return infos;
  }

  public void setInfos(List<String> infos) {
    this.infos = infos;
  }

  public UseCaseVersionImportProgressDto warnings(List<String> warnings) {
    this.warnings = warnings;
    return this;
  }

  public UseCaseVersionImportProgressDto addWarningsItem(String warningsItem) {
    if (this.warnings == null) {
      this.warnings = new ArrayList<String>();
    }
    this.warnings.add(warningsItem);
    return this;
  }

   /**
   * Get warnings
   * @return warnings
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public List<String> getWarnings() {
    return warnings;
  }

  public void setWarnings(List<String> warnings) {
    this.warnings = warnings;
  }


  /**
   * Matches only objects of exactly this class (getClass rather than instanceof), so an instance
   * of a subclass never compares equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UseCaseVersionImportProgressDto useCaseVersionImportProgressDto = (UseCaseVersionImportProgressDto) o;
    // Objects.equals treats two nulls as equal but a null list and an empty list as different. For
    // example, new UseCaseVersionImportProgressDto() is not equal to one built with errors(new
    // ArrayList<>()). List comparison is also order-sensitive.
    return Objects.equals(this.components, useCaseVersionImportProgressDto.components) &&
        Objects.equals(this.errors, useCaseVersionImportProgressDto.errors) &&
        Objects.equals(this.failedToImportComponentsCount, useCaseVersionImportProgressDto.failedToImportComponentsCount) &&
        Objects.equals(this.importInProgressComponentsCount, useCaseVersionImportProgressDto.importInProgressComponentsCount) &&
        Objects.equals(this.importSkippedComponentsCount, useCaseVersionImportProgressDto.importSkippedComponentsCount) &&
        Objects.equals(this.importedComponentsCount, useCaseVersionImportProgressDto.importedComponentsCount) &&
        Objects.equals(this.infos, useCaseVersionImportProgressDto.infos) &&
        Objects.equals(this.warnings, useCaseVersionImportProgressDto.warnings);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares, so equal objects get equal hashes. Lists
    // are hashed by content, so mutating one after putting the object in a HashSet changes its
    // hash and the set can no longer find it.
    return Objects.hash(components, errors, failedToImportComponentsCount, importInProgressComponentsCount, importSkippedComponentsCount, importedComponentsCount, infos, warnings);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // The header names the class, then one line per field follows in declaration order, each value
    // passed through toIndentedString.
    sb.append("class UseCaseVersionImportProgressDto {\n");
    
    sb.append("    components: ").append(toIndentedString(components)).append("\n");
    sb.append("    errors: ").append(toIndentedString(errors)).append("\n");
    sb.append("    failedToImportComponentsCount: ").append(toIndentedString(failedToImportComponentsCount)).append("\n");
    sb.append("    importInProgressComponentsCount: ").append(toIndentedString(importInProgressComponentsCount)).append("\n");
    sb.append("    importSkippedComponentsCount: ").append(toIndentedString(importSkippedComponentsCount)).append("\n");
    sb.append("    importedComponentsCount: ").append(toIndentedString(importedComponentsCount)).append("\n");
    sb.append("    infos: ").append(toIndentedString(infos)).append("\n");
    sb.append("    warnings: ").append(toIndentedString(warnings)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the text null instead of failing on a toString call.
    if (o == null) {
      return "null";
    }
    // Example: a nested value printing "class A {\n    x: 1\n}" becomes "class A {\n        x: 1\n
    // }", so its inner lines sit one level deeper than the field label.
    return o.toString().replace("\n", "\n    ");
  }

}
