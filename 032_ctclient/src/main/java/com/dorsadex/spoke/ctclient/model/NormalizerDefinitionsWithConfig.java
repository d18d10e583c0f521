/*
 * Bundles a list of default normalizer configurations with a map from string keys to lists of
 * normalizer definitions, both serialized by Gson under the keys in @SerializedName. The list
 * grows through addDefaultConfigurationItem and the map through putNormalizerDefinitionsItem, each
 * creating its collection on first use, or either can be assigned whole. Stored collections are
 * the caller's references, not copies. equals, hashCode and toString use these two fields and skip
 * the transient jsonElement.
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

public class NormalizerDefinitionsWithConfig implements JsonElementAware {
  public static final String SERIALIZED_NAME_DEFAULT_CONFIGURATION = "defaultConfiguration";
  @SerializedName("defaultConfiguration")
  private List<NormalizerConfig> defaultConfiguration = null;

  public static final String SERIALIZED_NAME_NORMALIZER_DEFINITIONS = "normalizerDefinitions";
  /**
   * Gson writes this field as a JSON object whose member names are the map's string keys, each
   * with an array of definitions as its value.
   */
  @SerializedName("normalizerDefinitions")
  private Map<String, List<NormalizerDefinition>> normalizerDefinitions = null;

  /**
   * Transient, so it is excluded from JSON and from equals and hashCode. It only keeps what
   * setJsonElement received.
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

  public NormalizerDefinitionsWithConfig defaultConfiguration(List<NormalizerConfig> defaultConfiguration) {
    this.defaultConfiguration = defaultConfiguration;
    return this;
  }

  /**
   * Creates an ArrayList when the field is null, then appends the item. A list assigned earlier is
   * appended to in place.
   */
  public NormalizerDefinitionsWithConfig addDefaultConfigurationItem(NormalizerConfig defaultConfigurationItem) {
    if (this.defaultConfiguration == null) {
      this.defaultConfiguration = new ArrayList<>();
    }
    this.defaultConfiguration.add(defaultConfigurationItem);
    return this;
  }

   /**
   * Get defaultConfiguration
   * @return defaultConfiguration
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public List<NormalizerConfig> getDefaultConfiguration() {
    return defaultConfiguration;
  }

  public void setDefaultConfiguration(List<NormalizerConfig> defaultConfiguration) {
    this.defaultConfiguration = defaultConfiguration;
  }

  public NormalizerDefinitionsWithConfig normalizerDefinitions(Map<String, List<NormalizerDefinition>> normalizerDefinitions) {
    this.normalizerDefinitions = normalizerDefinitions;
    return this;
  }

  /**
   * Creates a HashMap on first use. Putting a key that already exists replaces its whole list
   * rather than merging, so two puts with the key "k" leave only the second list.
   */
  public NormalizerDefinitionsWithConfig putNormalizerDefinitionsItem(String key, List<NormalizerDefinition> normalizerDefinitionsItem) {
    if (this.normalizerDefinitions == null) {
      this.normalizerDefinitions = new HashMap<>();
    }
    this.normalizerDefinitions.put(key, normalizerDefinitionsItem);
    return this;
  }

   /**
   * Get normalizerDefinitions
   * @return normalizerDefinitions
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public Map<String, List<NormalizerDefinition>> getNormalizerDefinitions() {
    return normalizerDefinitions;
  }

  public void setNormalizerDefinitions(Map<String, List<NormalizerDefinition>> normalizerDefinitions) {
    this.normalizerDefinitions = normalizerDefinitions;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    NormalizerDefinitionsWithConfig normalizerDefinitionsWithConfig = (NormalizerDefinitionsWithConfig) o;
    // Map equality ignores entry order, but each value list is compared element by element in
    // order.
    return Objects.equals(this.defaultConfiguration, normalizerDefinitionsWithConfig.defaultConfiguration) &&
        Objects.equals(this.normalizerDefinitions, normalizerDefinitionsWithConfig.normalizerDefinitions);
  }

  @Override
  public int hashCode() {
    // With both fields null the hash is 31^2 = 961.
    return Objects.hash(defaultConfiguration, normalizerDefinitions);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class NormalizerDefinitionsWithConfig {\n");
    
    sb.append("    defaultConfiguration: ").append(toIndentedString(defaultConfiguration)).append("\n");
    // A HashMap built by putNormalizerDefinitionsItem prints its entries in no guaranteed order,
    // so two equal objects may print differently.
    sb.append("    normalizerDefinitions: ").append(toIndentedString(normalizerDefinitions)).append("\n");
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
    // Indents every line after the first by four spaces so that nested output lines up under its
    // label.
    return o.toString().replace("\n", "\n    ");
  }

}
