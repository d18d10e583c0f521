/*
 * Holds the options for copying the instance named by instanceUUID, optionally into the use case
 * version named by useCaseVersionUuid. Four Boolean flags choose whether data, the whole process
 * or a recursive copy is made and whether a new definition is created, and two strings give the
 * copy suffix and the new definition name. Gson reads and writes the eight fields under the
 * SERIALIZED_NAME keys. equals, hashCode and toString cover those eight but not the transient
 * jsonElement, and each field has a chainable method returning this as well as a void setter.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class InstanceCopyConfigurationDTO implements JsonElementAware {
  /**
   * Transient JSON tree set through setJsonElement, which Gson neither serializes nor reads.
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
   * The flags are boxed Booleans, so each has three states: true, false, and null for not set.
   * Under Gson's default settings a null field is left out of the JSON, so the receiving side sees
   * no key at all rather than false.
   */
  public static final String SERIALIZED_NAME_DATA_COPY = "dataCopy";
  @SerializedName(SERIALIZED_NAME_DATA_COPY)
  private Boolean dataCopy;

  /**
   * Its API description limits deepCopy to process copies, but this class does not tie it to
   * processCopy, so any combination of the two flags can be set.
   */
  public static final String SERIALIZED_NAME_DEEP_COPY = "deepCopy";
  @SerializedName(SERIALIZED_NAME_DEEP_COPY)
  private Boolean deepCopy;

  /**
   * deepCopySuffix and independentDefinitionName are free text with no checks here; an empty
   * string is sent as it is, whereas null is left out under Gson defaults.
   */
  public static final String SERIALIZED_NAME_DEEP_COPY_SUFFIX = "deepCopySuffix";
  @SerializedName(SERIALIZED_NAME_DEEP_COPY_SUFFIX)
  private String deepCopySuffix;

  public static final String SERIALIZED_NAME_INDEPENDENT_DEFINITION = "independentDefinition";
  @SerializedName(SERIALIZED_NAME_INDEPENDENT_DEFINITION)
  private Boolean independentDefinition;

  public static final String SERIALIZED_NAME_INDEPENDENT_DEFINITION_NAME = "independentDefinitionName";
  @SerializedName(SERIALIZED_NAME_INDEPENDENT_DEFINITION_NAME)
  private String independentDefinitionName;

  /**
   * The JSON key instanceUUID ends in upper-case UUID, while the use case version key ends in
   * Uuid; Gson matches keys case-sensitively, so each spelling must stay exactly as it is.
   */
  public static final String SERIALIZED_NAME_INSTANCE_U_U_I_D = "instanceUUID";
  @SerializedName(SERIALIZED_NAME_INSTANCE_U_U_I_D)
  private String instanceUUID;

  public static final String SERIALIZED_NAME_PROCESS_COPY = "processCopy";
  @SerializedName(SERIALIZED_NAME_PROCESS_COPY)
  private Boolean processCopy;

  public static final String SERIALIZED_NAME_USE_CASE_VERSION_UUID = "useCaseVersionUuid";
  @SerializedName(SERIALIZED_NAME_USE_CASE_VERSION_UUID)
  private String useCaseVersionUuid;


  public InstanceCopyConfigurationDTO dataCopy(Boolean dataCopy) {
    
    this.dataCopy = dataCopy;
    return this;
  }

   /**
   * Flag to copy data as well
   * @return dataCopy
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Flag to copy data as well")
  public Boolean isDataCopy() {
    // Returns the boxed value, which is null when unset, so a caller writing if
    // (config.isDataCopy()) gets a NullPointerException in that case; Boolean.TRUE.equals avoids
    // the unboxing.
    return dataCopy;
  }


  public void setDataCopy(Boolean dataCopy) {
    this.dataCopy = dataCopy;
  }


  public InstanceCopyConfigurationDTO deepCopy(Boolean deepCopy) {
    
    this.deepCopy = deepCopy;
    return this;
  }

   /**
   * Flag to make recursive copy, only for process
   * @return deepCopy
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Flag to make recursive copy, only for process")
  public Boolean isDeepCopy() {
    return deepCopy;
  }


  public void setDeepCopy(Boolean deepCopy) {
    this.deepCopy = deepCopy;
  }


  public InstanceCopyConfigurationDTO deepCopySuffix(String deepCopySuffix) {
    
    this.deepCopySuffix = deepCopySuffix;
    return this;
  }

   /**
   * Name suffix for copied tasks and processes
   * @return deepCopySuffix
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Name suffix for copied tasks and processes")
  public String getDeepCopySuffix() {
    return deepCopySuffix;
  }


  public void setDeepCopySuffix(String deepCopySuffix) {
    this.deepCopySuffix = deepCopySuffix;
  }


  public InstanceCopyConfigurationDTO independentDefinition(Boolean independentDefinition) {
    
    this.independentDefinition = independentDefinition;
    return this;
  }

   /**
   * Flag to create new definition (campaign)
   * @return independentDefinition
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Flag to create new definition (campaign)")
  public Boolean isIndependentDefinition() {
    return independentDefinition;
  }


  public void setIndependentDefinition(Boolean independentDefinition) {
    this.independentDefinition = independentDefinition;
  }


  public InstanceCopyConfigurationDTO independentDefinitionName(String independentDefinitionName) {
    
    this.independentDefinitionName = independentDefinitionName;
    return this;
  }

   /**
   * Name of the copied definition (campaign)
   * @return independentDefinitionName
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Name of the copied definition (campaign)")
  public String getIndependentDefinitionName() {
    return independentDefinitionName;
  }


  public void setIndependentDefinitionName(String independentDefinitionName) {
    this.independentDefinitionName = independentDefinitionName;
  }


  /**
   * instanceUUID is the one field marked required in its annotation, but that flag only documents
   * the API, and both this method and setInstanceUUID accept null.
   */
  public InstanceCopyConfigurationDTO instanceUUID(String instanceUUID) {
    
    this.instanceUUID = instanceUUID;
    return this;
  }

   /**
   * Instance uuid to copy
   * @return instanceUUID
  **/
  @ApiModelProperty(required = true, value = "Instance uuid to copy")
  public String getInstanceUUID() {
    return instanceUUID;
  }


  public void setInstanceUUID(String instanceUUID) {
    this.instanceUUID = instanceUUID;
  }


  public InstanceCopyConfigurationDTO processCopy(Boolean processCopy) {
    
    this.processCopy = processCopy;
    return this;
  }

   /**
   * Flag to copy the whole process
   * @return processCopy
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Flag to copy the whole process")
  public Boolean isProcessCopy() {
    return processCopy;
  }


  public void setProcessCopy(Boolean processCopy) {
    this.processCopy = processCopy;
  }


  public InstanceCopyConfigurationDTO useCaseVersionUuid(String useCaseVersionUuid) {
    
    this.useCaseVersionUuid = useCaseVersionUuid;
    return this;
  }

   /**
   * Use case version uuid to which instance should be copied to
   * @return useCaseVersionUuid
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Use case version uuid to which instance should be copied to")
  public String getUseCaseVersionUuid() {
    return useCaseVersionUuid;
  }


  public void setUseCaseVersionUuid(String useCaseVersionUuid) {
    this.useCaseVersionUuid = useCaseVersionUuid;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InstanceCopyConfigurationDTO instanceCopyConfigurationDTO = (InstanceCopyConfigurationDTO) o;
    // Objects.equals on all eight fields makes two null flags equal while null and false are not,
    // so an unset flag and an explicit false give different configurations.
    return Objects.equals(this.dataCopy, instanceCopyConfigurationDTO.dataCopy) &&
        Objects.equals(this.deepCopy, instanceCopyConfigurationDTO.deepCopy) &&
        Objects.equals(this.deepCopySuffix, instanceCopyConfigurationDTO.deepCopySuffix) &&
        Objects.equals(this.independentDefinition, instanceCopyConfigurationDTO.independentDefinition) &&
        Objects.equals(this.independentDefinitionName, instanceCopyConfigurationDTO.independentDefinitionName) &&
        Objects.equals(this.instanceUUID, instanceCopyConfigurationDTO.instanceUUID) &&
        Objects.equals(this.processCopy, instanceCopyConfigurationDTO.processCopy) &&
        Objects.equals(this.useCaseVersionUuid, instanceCopyConfigurationDTO.useCaseVersionUuid);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields as equals, so equal configurations always produce equal hashes.
    return Objects.hash(dataCopy, deepCopy, deepCopySuffix, independentDefinition, independentDefinitionName, instanceUUID, processCopy, useCaseVersionUuid);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class InstanceCopyConfigurationDTO {\n");
    
    sb.append("    dataCopy: ").append(toIndentedString(dataCopy)).append("\n");
    sb.append("    deepCopy: ").append(toIndentedString(deepCopy)).append("\n");
    sb.append("    deepCopySuffix: ").append(toIndentedString(deepCopySuffix)).append("\n");
    sb.append("    independentDefinition: ").append(toIndentedString(independentDefinition)).append("\n");
    sb.append("    independentDefinitionName: ").append(toIndentedString(independentDefinitionName)).append("\n");
    sb.append("    instanceUUID: ").append(toIndentedString(instanceUUID)).append("\n");
    sb.append("    processCopy: ").append(toIndentedString(processCopy)).append("\n");
    sb.append("    useCaseVersionUuid: ").append(toIndentedString(useCaseVersionUuid)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Every field here is a Boolean or a String, so the four-space indent changes the output only
    // when a string such as deepCopySuffix itself contains a line break.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
