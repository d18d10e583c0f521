package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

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

  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(final JsonElement source) {
    this.jsonElement = source;
  }

  public FilterDTO conditions(final List<FilterConditionDTO> conditions) {
    this.conditions = conditions;
    return this;
  }

  public FilterDTO addConditionsItem(final FilterConditionDTO conditionsItem) {
    if (this.conditions == null) {
      this.conditions = new ArrayList<>();
    }
    this.conditions.add(conditionsItem);
    return this;
  }

   /**
   * Get conditions
   * @return conditions
  **/
  @Nullable
  @ApiModelProperty("")
  public List<FilterConditionDTO> getConditions() {
    return conditions;
  }

  public void setConditions(final List<FilterConditionDTO> conditions) {
    this.conditions = conditions;
  }

  public FilterDTO matchAll(final Boolean matchAll) {
    this.matchAll = matchAll;
    return this;
  }

   /**
   * Get matchAll
   * @return matchAll
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isMatchAll() {
    return matchAll;
  }

  public void setMatchAll(final Boolean matchAll) {
    this.matchAll = matchAll;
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
