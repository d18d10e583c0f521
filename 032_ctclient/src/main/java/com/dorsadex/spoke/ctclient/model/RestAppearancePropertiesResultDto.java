/*
 * Holds nine nullable values, five Booleans and four Strings, each mapped by Gson to the JSON key
 * in its SERIALIZED_NAME constant. Each field has a fluent setter that returns this, a plain
 * setter and a getter. The Boolean getters use the is prefix but return the boxed type, so they
 * can yield null. A transient JsonElement is carried outside serialization and outside equals,
 * hashCode and toString, which cover the nine fields in declaration order.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Wrapper for REST results contains map of values
 */
@ApiModel(description = "Wrapper for REST results contains map of values")
public class RestAppearancePropertiesResultDto implements JsonElementAware {
  /**
   * Each constant is the JSON key Gson uses for the field below it. Changing a constant changes
   * the wire name, while renaming the Java field alone does not.
   */
  public static final String SERIALIZED_NAME_ADDITIONAL_REALMS_CONFIGURED = "additionalRealmsConfigured";
  @SerializedName(SERIALIZED_NAME_ADDITIONAL_REALMS_CONFIGURED)
  private Boolean additionalRealmsConfigured;

  /**
   * The Boolean wrapper type, not boolean, keeps "key absent" (null) distinct from an explicit
   * false.
   */
  public static final String SERIALIZED_NAME_ADVANCED_ANALYTICS_ENABLED = "advancedAnalyticsEnabled";
  @SerializedName(SERIALIZED_NAME_ADVANCED_ANALYTICS_ENABLED)
  private Boolean advancedAnalyticsEnabled;

  public static final String SERIALIZED_NAME_ALERTS_AND_REPORTS_ENABLED = "alertsAndReportsEnabled";
  @SerializedName(SERIALIZED_NAME_ALERTS_AND_REPORTS_ENABLED)
  private Boolean alertsAndReportsEnabled;

  public static final String SERIALIZED_NAME_DATA_ARCHIVAL_RESTORATION_ENABLED = "dataArchivalRestorationEnabled";
  @SerializedName(SERIALIZED_NAME_DATA_ARCHIVAL_RESTORATION_ENABLED)
  private Boolean dataArchivalRestorationEnabled;

  public static final String SERIALIZED_NAME_INSIGHT_ENABLED = "insightEnabled";
  @SerializedName(SERIALIZED_NAME_INSIGHT_ENABLED)
  private Boolean insightEnabled;

  /**
   * The host fields are plain strings, and nothing here checks their format or whether they are
   * empty.
   */
  public static final String SERIALIZED_NAME_KC_ACCOUNT_HOST = "kcAccountHost";
  @SerializedName(SERIALIZED_NAME_KC_ACCOUNT_HOST)
  private String kcAccountHost;

  public static final String SERIALIZED_NAME_KC_APP_HOST = "kcAppHost";
  @SerializedName(SERIALIZED_NAME_KC_APP_HOST)
  private String kcAppHost;

  public static final String SERIALIZED_NAME_PM_APP_HOST = "pmAppHost";
  @SerializedName(SERIALIZED_NAME_PM_APP_HOST)
  private String pmAppHost;

  public static final String SERIALIZED_NAME_SUPERSET_HOST = "supersetHost";
  @SerializedName(SERIALIZED_NAME_SUPERSET_HOST)
  private String supersetHost;

  /**
   * Because the field is transient, Gson neither fills nor writes it, and it takes no part in
   * equals or hashCode, so it never affects comparison of two results.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement element) {
    this.jsonElement = element;
  }


  /**
   * Returns this so setters chain, e.g. new
   * RestAppearancePropertiesResultDto().insightEnabled(true).pmAppHost(h) yields one object with
   * both fields set. The effect is the same as the matching plain setter.
   */
  public RestAppearancePropertiesResultDto additionalRealmsConfigured(Boolean additionalRealmsConfigured) {
    this.additionalRealmsConfigured = additionalRealmsConfigured;
    return this;
  }

   /**
   * Get additionalRealmsConfigured
   *
   * @return additionalRealmsConfigured
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isAdditionalRealmsConfigured() {
    // Returns null, not false, when the key was absent. Unboxing it directly, as in if
    // (dto.isAdditionalRealmsConfigured()), then throws NullPointerException, whereas
    // Boolean.TRUE.equals(dto.isAdditionalRealmsConfigured()) treats absent as false.
    return additionalRealmsConfigured;
  }

  public void setAdditionalRealmsConfigured(Boolean additionalRealmsConfigured) {
    this.additionalRealmsConfigured = additionalRealmsConfigured;
  }


  public RestAppearancePropertiesResultDto advancedAnalyticsEnabled(Boolean advancedAnalyticsEnabled) {
    this.advancedAnalyticsEnabled = advancedAnalyticsEnabled;
    return this;
  }

   /**
   * Get advancedAnalyticsEnabled
   *
   * @return advancedAnalyticsEnabled
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isAdvancedAnalyticsEnabled() {
    // The same null rule applies: a missing advancedAnalyticsEnabled key gives null here, so unbox
    // it only after a null check.
    return advancedAnalyticsEnabled;
  }

  public void setAdvancedAnalyticsEnabled(Boolean advancedAnalyticsEnabled) {
    this.advancedAnalyticsEnabled = advancedAnalyticsEnabled;
  }


  public RestAppearancePropertiesResultDto alertsAndReportsEnabled(Boolean alertsAndReportsEnabled) {
    this.alertsAndReportsEnabled = alertsAndReportsEnabled;
    return this;
  }

   /**
   * Get alertsAndReportsEnabled
   *
   * @return alertsAndReportsEnabled
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isAlertsAndReportsEnabled() {
    // This getter also returns null for an absent alertsAndReportsEnabled key, not false.
    return alertsAndReportsEnabled;
  }

  public void setAlertsAndReportsEnabled(Boolean alertsAndReportsEnabled) {
    this.alertsAndReportsEnabled = alertsAndReportsEnabled;
  }


  public RestAppearancePropertiesResultDto dataArchivalRestorationEnabled(Boolean dataArchivalRestorationEnabled) {
    this.dataArchivalRestorationEnabled = dataArchivalRestorationEnabled;
    return this;
  }

   /**
   * Get dataArchivalRestorationEnabled
   *
   * @return dataArchivalRestorationEnabled
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isDataArchivalRestorationEnabled() {
    // This getter likewise returns null for an absent dataArchivalRestorationEnabled key.
    return dataArchivalRestorationEnabled;
  }

  public void setDataArchivalRestorationEnabled(Boolean dataArchivalRestorationEnabled) {
    this.dataArchivalRestorationEnabled = dataArchivalRestorationEnabled;
  }


  public RestAppearancePropertiesResultDto insightEnabled(Boolean insightEnabled) {
    this.insightEnabled = insightEnabled;
    return this;
  }

   /**
   * Get insightEnabled
   *
   * @return insightEnabled
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isInsightEnabled() {
    // This getter also returns null for an absent insightEnabled key, so treat null separately
    // from false.
    return insightEnabled;
  }

  public void setInsightEnabled(Boolean insightEnabled) {
    this.insightEnabled = insightEnabled;
  }


  public RestAppearancePropertiesResultDto kcAccountHost(String kcAccountHost) {
    this.kcAccountHost = kcAccountHost;
    return this;
  }

   /**
   * Get kcAccountHost
   *
   * @return kcAccountHost
  **/
  @Nullable
  @ApiModelProperty("")
  public String getKcAccountHost() {
    // Returns the string exactly as received, or null when the key was missing; no default host is
    // substituted.
    return kcAccountHost;
  }

  public void setKcAccountHost(String kcAccountHost) {
    this.kcAccountHost = kcAccountHost;
  }


  public RestAppearancePropertiesResultDto kcAppHost(String kcAppHost) {
    this.kcAppHost = kcAppHost;
    return this;
  }

   /**
   * Get kcAppHost
   *
   * @return kcAppHost
  **/
  @Nullable
  @ApiModelProperty("")
  public String getKcAppHost() {
    return kcAppHost;
  }

  public void setKcAppHost(String kcAppHost) {
    this.kcAppHost = kcAppHost;
  }


  public RestAppearancePropertiesResultDto pmAppHost(String pmAppHost) {
    this.pmAppHost = pmAppHost;
    return this;
  }

   /**
   * Get pmAppHost
   *
   * @return pmAppHost
  **/
  @Nullable
  @ApiModelProperty("")
  public String getPmAppHost() {
    return pmAppHost;
  }

  public void setPmAppHost(String pmAppHost) {
    this.pmAppHost = pmAppHost;
  }


  public RestAppearancePropertiesResultDto supersetHost(String supersetHost) {
    this.supersetHost = supersetHost;
    return this;
  }

   /**
   * Get supersetHost
   *
   * @return supersetHost
  **/
  @Nullable
  @ApiModelProperty("")
  public String getSupersetHost() {
    // Like the other host getters, this one returns the raw value or null.
    return supersetHost;
  }

  public void setSupersetHost(String supersetHost) {
    this.supersetHost = supersetHost;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison, rather than instanceof, means an instance of a subclass never
    // equals an instance of this class, even with identical values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RestAppearancePropertiesResultDto restAppearancePropertiesResultDto = (RestAppearancePropertiesResultDto) o;
    // All nine fields must match. Because Objects.equals(null, Boolean.FALSE) is false, a result
    // missing a flag is not equal to one where that flag is explicitly false.
    return Objects.equals(this.additionalRealmsConfigured, restAppearancePropertiesResultDto.additionalRealmsConfigured) &&
        Objects.equals(this.advancedAnalyticsEnabled, restAppearancePropertiesResultDto.advancedAnalyticsEnabled) &&
        Objects.equals(this.alertsAndReportsEnabled, restAppearancePropertiesResultDto.alertsAndReportsEnabled) &&
        Objects.equals(this.dataArchivalRestorationEnabled, restAppearancePropertiesResultDto.dataArchivalRestorationEnabled) &&
        Objects.equals(this.insightEnabled, restAppearancePropertiesResultDto.insightEnabled) &&
        Objects.equals(this.kcAccountHost, restAppearancePropertiesResultDto.kcAccountHost) &&
        Objects.equals(this.kcAppHost, restAppearancePropertiesResultDto.kcAppHost) &&
        Objects.equals(this.pmAppHost, restAppearancePropertiesResultDto.pmAppHost) &&
        Objects.equals(this.supersetHost, restAppearancePropertiesResultDto.supersetHost);
  }

  @Override
  public int hashCode() {
    // hashCode covers the same nine fields as equals, so equal results hash equally. A field added
    // to one method must also be added to the other, or hash-based collections misbehave.
    return Objects.hash(additionalRealmsConfigured, advancedAnalyticsEnabled, alertsAndReportsEnabled, dataArchivalRestorationEnabled, insightEnabled, kcAccountHost, kcAppHost, pmAppHost, supersetHost);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RestAppearancePropertiesResultDto {\n");
    // Boolean values print as true, false or null, so an absent flag is visible as null in logs.
    sb.append("    additionalRealmsConfigured: ").append(toIndentedString(additionalRealmsConfigured)).append("\n");
    sb.append("    advancedAnalyticsEnabled: ").append(toIndentedString(advancedAnalyticsEnabled)).append("\n");
    sb.append("    alertsAndReportsEnabled: ").append(toIndentedString(alertsAndReportsEnabled)).append("\n");
    sb.append("    dataArchivalRestorationEnabled: ").append(toIndentedString(dataArchivalRestorationEnabled)).append("\n");
    sb.append("    insightEnabled: ").append(toIndentedString(insightEnabled)).append("\n");
    sb.append("    kcAccountHost: ").append(toIndentedString(kcAccountHost)).append("\n");
    sb.append("    kcAppHost: ").append(toIndentedString(kcAppHost)).append("\n");
    sb.append("    pmAppHost: ").append(toIndentedString(pmAppHost)).append("\n");
    sb.append("    supersetHost: ").append(toIndentedString(supersetHost)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Gives "null" for a missing value; otherwise four spaces follow every newline so multi-line
    // values stay indented, e.g. "p\nq" prints as "p\n    q".
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
