/*
 * Builds a result data filter from a list of conditions and a flag for whether all of them must
 * match. conditions is set with a plain setter and matchAll with a fluent one that returns this;
 * there are no getters, so the values are meant to be serialized rather than read back.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;


import java.util.List;


/**
 * Result data filter: its conditions and whether all must match.
 */
public class FilterDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_CONDITIONS = "conditions";
  @SerializedName(SERIALIZED_NAME_CONDITIONS)
  private List<FilterConditionDTO> conditions = null;

  public static final String SERIALIZED_NAME_MATCH_ALL = "matchAll";
  @SerializedName(SERIALIZED_NAME_MATCH_ALL)
  private Boolean matchAll;

  /**
   * Transient, so Gson skips it; it is null until setJsonElement runs.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(final JsonElement source) {
    this.jsonElement = source;
  }

  /**
   * Stores the given list itself, so later changes to that list show up when this filter is
   * serialized.
   */
  public void setConditions(final List<FilterConditionDTO> conditions) {
    this.conditions = conditions;
  }

  public FilterDTO matchAll(final Boolean matchAll) {
    this.matchAll = matchAll;
    return this;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FilterDTO {\n");
    sb.append("    conditions: ").append(conditions).append("\n");
    sb.append("    matchAll: ").append(matchAll).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
