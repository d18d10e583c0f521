/*
 * Holds what an import operation returns: a count of added global variables, the imported run
 * UUIDs, a log file UUID, and two flags, each bound to a JSON key through its @SerializedName
 * constant. Values are set through plain setters or through fluent methods that return this for
 * chaining, and addImportedRunUuidsItem creates the list on first use. equals, hashCode and
 * toString cover the five payload fields but not jsonElement.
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
 * Result of the import operation.
 */
public class PackageImportResultsDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_ADDED_GLOBAL_VARIABLES = "addedGlobalVariables";
  @SerializedName(SERIALIZED_NAME_ADDED_GLOBAL_VARIABLES)
  private Integer addedGlobalVariables;

  public static final String SERIALIZED_NAME_IMPORTED_RUN_UUIDS = "importedRunUuids";
  @SerializedName(SERIALIZED_NAME_IMPORTED_RUN_UUIDS)
  private List<String> importedRunUuids = null;

  public static final String SERIALIZED_NAME_LOG_FILE_UUID = "logFileUuid";
  @SerializedName(SERIALIZED_NAME_LOG_FILE_UUID)
  private String logFileUuid;

  public static final String SERIALIZED_NAME_SUCCESSFUL = "successful";
  @SerializedName(SERIALIZED_NAME_SUCCESSFUL)
  private Boolean successful;

  public static final String SERIALIZED_NAME_VARIABLES_USED = "variablesUsed";
  @SerializedName(SERIALIZED_NAME_VARIABLES_USED)
  private Boolean variablesUsed;

  /**
   * Transient, so Gson skips it and equals, hashCode and toString ignore it; it only carries what
   * setJsonElement stored.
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

  public PackageImportResultsDTO addedGlobalVariables(Integer addedGlobalVariables) {
    this.addedGlobalVariables = addedGlobalVariables;
    return this;
  }

   /**
   * Get addedGlobalVariables
   * @return addedGlobalVariables
  **/
  @Nullable
  @ApiModelProperty("")
  public Integer getAddedGlobalVariables() {
    return addedGlobalVariables;
  }

  public void setAddedGlobalVariables(Integer addedGlobalVariables) {
    this.addedGlobalVariables = addedGlobalVariables;
  }

  /**
   * Keeps the caller's list itself rather than a copy, so later edits to it are seen here.
   */
  public PackageImportResultsDTO importedRunUuids(List<String> importedRunUuids) {
    this.importedRunUuids = importedRunUuids;
    return this;
  }

  public PackageImportResultsDTO addImportedRunUuidsItem(String importedRunUuidsItem) {
    // The first call creates an ArrayList and later calls append to it in order; if a setter
    // supplied a list that does not support add, the add throws. Duplicate UUIDs are kept, since
    // the list does not check for them.
    if (this.importedRunUuids == null) {
      this.importedRunUuids = new ArrayList<>();
    }
    this.importedRunUuids.add(importedRunUuidsItem);
    return this;
  }

   /**
   * Get importedRunUuids
   * @return importedRunUuids
  **/
  @Nullable
  @ApiModelProperty("")
  public List<String> getImportedRunUuids() {
    return importedRunUuids;
  }

  public void setImportedRunUuids(List<String> importedRunUuids) {
    this.importedRunUuids = importedRunUuids;
  }

  public PackageImportResultsDTO logFileUuid(String logFileUuid) {
    this.logFileUuid = logFileUuid;
    return this;
  }

   /**
   * Get logFileUuid
   * @return logFileUuid
  **/
  @Nullable
  @ApiModelProperty("")
  public String getLogFileUuid() {
    return logFileUuid;
  }

  public void setLogFileUuid(String logFileUuid) {
    this.logFileUuid = logFileUuid;
  }

  public PackageImportResultsDTO successful(Boolean successful) {
    this.successful = successful;
    return this;
  }

   /**
   * Get successful
   * @return successful
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isSuccessful() {
    // Returns the boxed Boolean, which is null when never set; using it directly in an if then
    // throws NullPointerException, so test with Boolean.TRUE.equals or check null first.
    return successful;
  }

  public void setSuccessful(Boolean successful) {
    this.successful = successful;
  }

  public PackageImportResultsDTO variablesUsed(Boolean variablesUsed) {
    this.variablesUsed = variablesUsed;
    return this;
  }

   /**
   * Get variablesUsed
   * @return variablesUsed
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isVariablesUsed() {
    return variablesUsed;
  }

  public void setVariablesUsed(Boolean variablesUsed) {
    this.variablesUsed = variablesUsed;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Because of the getClass comparison, a subclass instance never equals this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PackageImportResultsDTO packageImportResultsDTO = (PackageImportResultsDTO) o;
    // A null field equals only another null field, and the list compares element by element in
    // order.
    return Objects.equals(this.addedGlobalVariables, packageImportResultsDTO.addedGlobalVariables) &&
        Objects.equals(this.importedRunUuids, packageImportResultsDTO.importedRunUuids) &&
        Objects.equals(this.logFileUuid, packageImportResultsDTO.logFileUuid) &&
        Objects.equals(this.successful, packageImportResultsDTO.successful) &&
        Objects.equals(this.variablesUsed, packageImportResultsDTO.variablesUsed);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields equals compares, so equal objects share a hash code.
    return Objects.hash(addedGlobalVariables, importedRunUuids, logFileUuid, successful, variablesUsed);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PackageImportResultsDTO {\n");
    
    sb.append("    addedGlobalVariables: ").append(toIndentedString(addedGlobalVariables)).append("\n");
    sb.append("    importedRunUuids: ").append(toIndentedString(importedRunUuids)).append("\n");
    sb.append("    logFileUuid: ").append(toIndentedString(logFileUuid)).append("\n");
    sb.append("    successful: ").append(toIndentedString(successful)).append("\n");
    sb.append("    variablesUsed: ").append(toIndentedString(variablesUsed)).append("\n");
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
    // Adds four spaces after each newline so nested text indents one level under its label, as in
    // "a\nb" turning into "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
