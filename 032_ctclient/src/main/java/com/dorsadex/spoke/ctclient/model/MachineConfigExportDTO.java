/*
 * Bundles a main MachineConfigDTO with a list of included MachineConfigDTO objects, plus a
 * bundleGav string and an inputData string, as a Gson-mapped bean. Fields are read and written
 * under their SERIALIZED_NAME constants, and the included list stays null until it is set or until
 * addIncludedConfigsItem creates it. Fluent methods return this for chaining. equals, hashCode and
 * toString cover the four fields but not the transient raw element.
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
 * DTO object to export machine configs
 */
public class MachineConfigExportDTO implements JsonElementAware {
  /**
   * Raw JSON tree set through JsonElementAware; transient, so Gson skips it and equals and
   * hashCode ignore it.
   */
  private transient JsonElement jsonElement;

  public static final String SERIALIZED_NAME_BUNDLE_GAV = "bundleGav";
  @SerializedName(SERIALIZED_NAME_BUNDLE_GAV)
  private String bundleGav;

  /**
   * Null by default rather than empty, so an object with no included configs set does not equal
   * one holding an empty list.
   */
  public static final String SERIALIZED_NAME_INCLUDED_CONFIGS = "includedConfigs";
  @SerializedName(SERIALIZED_NAME_INCLUDED_CONFIGS)
  private List<MachineConfigDTO> includedConfigs = null;

  public static final String SERIALIZED_NAME_INPUT_DATA = "inputData";
  @SerializedName(SERIALIZED_NAME_INPUT_DATA)
  private String inputData;

  public static final String SERIALIZED_NAME_MAIN_CONFIG = "mainConfig";
  @SerializedName(SERIALIZED_NAME_MAIN_CONFIG)
  private MachineConfigDTO mainConfig;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement jsonElement) {
    this.jsonElement = jsonElement;
  }

  public MachineConfigExportDTO bundleGav(String bundleGav) {
    this.bundleGav = bundleGav;
    return this;
  }

   /**
   * Get bundleGav
   * @return bundleGav
  **/
  @Nullable

  @ApiModelProperty(value = "")

  public String getBundleGav() {
    return bundleGav;
  }

  public void setBundleGav(String bundleGav) {
    this.bundleGav = bundleGav;
  }

  /**
   * Keeps the caller's list reference without copying, so later edits to that list, or later
   * addIncludedConfigsItem calls, act on the same list object.
   */
  public MachineConfigExportDTO includedConfigs(List<MachineConfigDTO> includedConfigs) {
    this.includedConfigs = includedConfigs;
    return this;
  }

  /**
   * Creates an ArrayList on the first call and appends; null and repeated configs are stored as
   * given, and an unmodifiable list set earlier makes this throw.
   */
  public MachineConfigExportDTO addIncludedConfigsItem(MachineConfigDTO includedConfigsItem) {
    if (this.includedConfigs == null) {
      this.includedConfigs = new ArrayList<MachineConfigDTO>();
    }
    this.includedConfigs.add(includedConfigsItem);
    return this;
  }

   /**
   * Get includedConfigs
   * @return includedConfigs
  **/
  @Nullable

  @ApiModelProperty(value = "")

  public List<MachineConfigDTO> getIncludedConfigs() {
    return includedConfigs;
  }

  public void setIncludedConfigs(List<MachineConfigDTO> includedConfigs) {
    this.includedConfigs = includedConfigs;
  }

  public MachineConfigExportDTO inputData(String inputData) {
    this.inputData = inputData;
    return this;
  }

   /**
   * Get inputData
   * @return inputData
  **/
  @Nullable

  @ApiModelProperty(value = "")

  public String getInputData() {
    return inputData;
  }

  public void setInputData(String inputData) {
    this.inputData = inputData;
  }

  public MachineConfigExportDTO mainConfig(MachineConfigDTO mainConfig) {
    this.mainConfig = mainConfig;
    return this;
  }

   /**
   * Get mainConfig
   * @return mainConfig
  **/
  @Nullable

  @ApiModelProperty(value = "")

  public MachineConfigDTO getMainConfig() {
    return mainConfig;
  }

  public void setMainConfig(MachineConfigDTO mainConfig) {
    this.mainConfig = mainConfig;
  }


  /**
   * Requires the exact same class, then compares all four fields with Objects.equals; the included
   * lists must hold equal configs in the same order.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MachineConfigExportDTO machineConfigExportDTO = (MachineConfigExportDTO) o;
    return Objects.equals(this.bundleGav, machineConfigExportDTO.bundleGav) &&
        Objects.equals(this.includedConfigs, machineConfigExportDTO.includedConfigs) &&
        Objects.equals(this.inputData, machineConfigExportDTO.inputData) &&
        Objects.equals(this.mainConfig, machineConfigExportDTO.mainConfig);
  }

  @Override
  public int hashCode() {
    return Objects.hash(bundleGav, includedConfigs, inputData, mainConfig);
  }


  /**
   * Nested MachineConfigDTO dumps in mainConfig and includedConfigs have their line breaks
   * re-indented by toIndentedString, so they nest one level under the field name.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MachineConfigExportDTO {\n");
    
    sb.append("    bundleGav: ").append(toIndentedString(bundleGav)).append("\n");
    sb.append("    includedConfigs: ").append(toIndentedString(includedConfigs)).append("\n");
    sb.append("    inputData: ").append(toIndentedString(inputData)).append("\n");
    sb.append("    mainConfig: ").append(toIndentedString(mainConfig)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // null prints as the text null; otherwise each newline gets four spaces after it, leaving the
    // first line unchanged.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
