/*
 * Wraps a single list of bot plugin execution records as a Gson-mapped object under the key
 * pluginExecutionRecordDTOs. Callers build it with a fluent setter, a lazily allocating add method
 * or a plain setter, and a transient JsonElement slot holds the raw JSON tree outside the mapping.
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
 * Collection of log records about bot plugins execution
 */
public class BotPluginsExecutionLogDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_PLUGIN_EXECUTION_RECORD_D_T_OS = "pluginExecutionRecordDTOs";
  @SerializedName(SERIALIZED_NAME_PLUGIN_EXECUTION_RECORD_D_T_OS)
  private List<PluginExecutionRecordDTO> pluginExecutionRecordDTOs = null;

  /**
   * Gson skips transient fields, and equals and hashCode ignore this one.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement jsonElement) {
    this.jsonElement = jsonElement;
  }

  /**
   * Keeps the caller's list by reference, so a later add appends to it; an unmodifiable list makes
   * that add throw UnsupportedOperationException.
   */
  public BotPluginsExecutionLogDTO pluginExecutionRecordDTOs(List<PluginExecutionRecordDTO> pluginExecutionRecordDTOs) {
    this.pluginExecutionRecordDTOs = pluginExecutionRecordDTOs;
    return this;
  }

  public BotPluginsExecutionLogDTO addPluginExecutionRecordDTOsItem(PluginExecutionRecordDTO pluginExecutionRecordDTOsItem) {
    // Creates the list on first add, so one call on a fresh object yields a one-element list.
    if (this.pluginExecutionRecordDTOs == null) {
      this.pluginExecutionRecordDTOs = new ArrayList<>();
    }
    this.pluginExecutionRecordDTOs.add(pluginExecutionRecordDTOsItem);
    return this;
  }

   /**
   * List of bot plugin execution records
   * @return pluginExecutionRecordDTOs
  **/
  @Nullable
  @ApiModelProperty("")
  public List<PluginExecutionRecordDTO> getPluginExecutionRecordDTOs() {
    return pluginExecutionRecordDTOs;
  }

  public void setPluginExecutionRecordDTOs(List<PluginExecutionRecordDTO> pluginExecutionRecordDTOs) {
    this.pluginExecutionRecordDTOs = pluginExecutionRecordDTOs;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BotPluginsExecutionLogDTO botPluginsExecutionLogDTO = (BotPluginsExecutionLogDTO) o;
    // List equality is element by element and in order, and two null lists compare equal.
    return Objects.equals(this.pluginExecutionRecordDTOs, botPluginsExecutionLogDTO.pluginExecutionRecordDTOs);
  }

  @Override
  public int hashCode() {
    return Objects.hash(pluginExecutionRecordDTOs);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BotPluginsExecutionLogDTO {\n");
    
    sb.append("    pluginExecutionRecordDTOs: ").append(toIndentedString(pluginExecutionRecordDTOs)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      // A null list prints as the text null.
      return "null";
    }
    // Adds four spaces after each newline so nested record output lines up under the field name.
    return o.toString().replace("\n", "\n    ");
  }

}
