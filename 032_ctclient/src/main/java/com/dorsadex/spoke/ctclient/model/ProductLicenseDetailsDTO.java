/*
 * Carries a product licence's validity data as read from JSON: the start and expiration instants,
 * a day count until expiration and an expired flag. Each field is boxed, so a property missing
 * from the JSON stays null rather than becoming 0 or false. Nothing here derives the day count or
 * the flag from the dates, so the class keeps the values exactly as received even if they
 * disagree. The transient jsonElement slot keeps the raw tree when a caller sets it. It plays no
 * part in equality or printing.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.time.OffsetDateTime;
import java.util.Objects;

import javax.annotation.Nullable;

/**
ProductLicenseDetailsDTO
 */
public class ProductLicenseDetailsDTO implements JsonElementAware {
  /**
   * A Long, so an absent value is distinguishable from zero days.
   */
  public static final String SERIALIZED_NAME_DAYS_TILL_EXPIRATION = "daysTillExpiration";
  @SerializedName(SERIALIZED_NAME_DAYS_TILL_EXPIRATION)
  private Long daysTillExpiration;

  public static final String SERIALIZED_NAME_EXPIRATION_DATE = "expirationDate";
  @SerializedName(SERIALIZED_NAME_EXPIRATION_DATE)
  private OffsetDateTime expirationDate;

  public static final String SERIALIZED_NAME_EXPIRED = "expired";
  @SerializedName(SERIALIZED_NAME_EXPIRED)
  private Boolean expired;

  public static final String SERIALIZED_NAME_START_DATE = "startDate";
  @SerializedName(SERIALIZED_NAME_START_DATE)
  private OffsetDateTime startDate;
  /**
   * Transient, so Gson skips it when reading or writing. Only setJsonElement fills it.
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
   * Fluent setter that returns this, so several fields can be chained in one expression.
   */
  public ProductLicenseDetailsDTO daysTillExpiration(final Long daysTillExpiration) {

    this.daysTillExpiration = daysTillExpiration;
    return this;
  }

  /**
  Get daysTillExpiration
  @return daysTillExpiration
   */
  @Nullable
  @ApiModelProperty("")
  public Long getDaysTillExpiration() {
    return daysTillExpiration;
  }

  public void setDaysTillExpiration(final Long daysTillExpiration) {
    this.daysTillExpiration = daysTillExpiration;
  }

  public ProductLicenseDetailsDTO expirationDate(final OffsetDateTime expirationDate) {

    this.expirationDate = expirationDate;
    return this;
  }

  /**
  Get expirationDate
  @return expirationDate
   */
  @Nullable
  @ApiModelProperty("")
  public OffsetDateTime getExpirationDate() {
    return expirationDate;
  }

  public void setExpirationDate(final OffsetDateTime expirationDate) {
    this.expirationDate = expirationDate;
  }

  public ProductLicenseDetailsDTO expired(final Boolean expired) {

    this.expired = expired;
    return this;
  }

  /**
  Get expired
  @return expired
   */
  @Nullable
  @ApiModelProperty("")
  public Boolean isExpired() {
    return expired;
  }

  public void setExpired(final Boolean expired) {
    this.expired = expired;
  }

  public ProductLicenseDetailsDTO startDate(final OffsetDateTime startDate) {

    this.startDate = startDate;
    return this;
  }

  /**
  Get startDate
  @return startDate
   */
  @Nullable
  @ApiModelProperty("")
  public OffsetDateTime getStartDate() {
    return startDate;
  }

  public void setStartDate(final OffsetDateTime startDate) {
    this.startDate = startDate;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same class, so subclasses never compare equal to this type.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    final ProductLicenseDetailsDTO productLicenseDetailsDTO = (ProductLicenseDetailsDTO) o;
    // All four data fields must match. For the two dates, OffsetDateTime.equals also compares the
    // offset, so the same instant written with +00:00 and +02:00 counts as different.
    return Objects.equals(this.daysTillExpiration, productLicenseDetailsDTO.daysTillExpiration) &&
        Objects.equals(this.expirationDate, productLicenseDetailsDTO.expirationDate) &&
        Objects.equals(this.expired, productLicenseDetailsDTO.expired) &&
        Objects.equals(this.startDate, productLicenseDetailsDTO.startDate);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields used by equals, keeping equal objects on equal hash codes.
    return Objects.hash(daysTillExpiration, expirationDate, expired, startDate);
  }


  @Override
  public String toString() {
    // Produces one labelled line per field, with null fields printed as the word null.
    final StringBuilder sb = new StringBuilder();
    sb.append("class ProductLicenseDetailsDTO {\n");
    sb.append("    daysTillExpiration: ").append(toIndentedString(daysTillExpiration)).append("\n");
    sb.append("    expirationDate: ").append(toIndentedString(expirationDate)).append("\n");
    sb.append("    expired: ").append(toIndentedString(expired)).append("\n");
    sb.append("    startDate: ").append(toIndentedString(startDate)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
  Convert the given object to string with each line indented by 4 spaces
  (except the first line).
   */
  private String toIndentedString(final Object o) {
    // Returns "null" for absent fields. Otherwise it indents continuation lines by four spaces to
    // match the field layout.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
