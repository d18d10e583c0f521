/*
 * Carries the input for starting a B-only test: the details of business process B, the UUID of an
 * already completed run A used as its base, and the use case code. It follows the same pattern as
 * the other model types. Public SERIALIZED_NAME constants give Gson's JSON keys, and each property
 * has a chaining method returning this plus a plain setter. A transient JsonElement slot serves
 * the JsonElementAware contract and is neither serialized nor compared.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class BOnlyTestStartInputDto implements JsonElementAware {
  public static final String SERIALIZED_NAME_BUSINESS_PROCESS_B = "businessProcessB";
  @SerializedName(SERIALIZED_NAME_BUSINESS_PROCESS_B)
  private AbTestBusinessProcessDetailsDto businessProcessB;

  public static final String SERIALIZED_NAME_COMPLETED_RUN_UUID_A = "completedRunUuidA";
  @SerializedName(SERIALIZED_NAME_COMPLETED_RUN_UUID_A)
  private String completedRunUuidA;

  public static final String SERIALIZED_NAME_USE_CASE_CODE = "useCaseCode";
  @SerializedName(SERIALIZED_NAME_USE_CASE_CODE)
  private String useCaseCode;

  /**
   * Transient, so Gson neither writes nor fills it; it holds only what setJsonElement stores.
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
   * Assigns and returns this so a start request can be built in one chain, e.g. new
   * BOnlyTestStartInputDto().businessProcessB(b).completedRunUuidA(runId).useCaseCode(code).
   */
  public BOnlyTestStartInputDto businessProcessB(AbTestBusinessProcessDetailsDto businessProcessB) {
    this.businessProcessB = businessProcessB;
    return this;
  }

   /**
   * Get businessProcessB
   * @return businessProcessB
  **/
  @ApiModelProperty(required = true, value = "")
  public AbTestBusinessProcessDetailsDto getBusinessProcessB() {
    // All three properties are marked required only in API metadata; the setters accept null and
    // nothing here validates them.
    return businessProcessB;
  }

  public void setBusinessProcessB(AbTestBusinessProcessDetailsDto businessProcessB) {
    this.businessProcessB = businessProcessB;
  }

  public BOnlyTestStartInputDto completedRunUuidA(String completedRunUuidA) {
    this.completedRunUuidA = completedRunUuidA;
    return this;
  }

   /**
   * UUID of a completed business process run, which should be used as base for B only test. This run should be eligible, which means, that it should be successfully completed and analytics should be available for it
   * @return completedRunUuidA
  **/
  @ApiModelProperty(required = true, value = "UUID of a completed business process run, which should be used as base for B only test. This run should be eligible, which means, that it should be successfully completed and analytics should be available for it")
  public String getCompletedRunUuidA() {
    // The eligibility of run A described above is not checked in this class; the DTO only carries
    // the UUID.
    return completedRunUuidA;
  }

  public void setCompletedRunUuidA(String completedRunUuidA) {
    this.completedRunUuidA = completedRunUuidA;
  }

  public BOnlyTestStartInputDto useCaseCode(String useCaseCode) {
    this.useCaseCode = useCaseCode;
    return this;
  }

   /**
   * Digital worker code this full A/B test belongs to
   * @return useCaseCode
  **/
  @ApiModelProperty(required = true, value = "Digital worker code this full A/B test belongs to")
  public String getUseCaseCode() {
    return useCaseCode;
  }

  public void setUseCaseCode(String useCaseCode) {
    this.useCaseCode = useCaseCode;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BOnlyTestStartInputDto bonlyTestStartInputDto = (BOnlyTestStartInputDto) o;
    // Equality covers all three properties, with the same getClass rule as the other model types,
    // so a subclass never compares equal. The nested businessProcessB is compared through its own
    // equals.
    return Objects.equals(this.businessProcessB, bonlyTestStartInputDto.businessProcessB) &&
        Objects.equals(this.completedRunUuidA, bonlyTestStartInputDto.completedRunUuidA) &&
        Objects.equals(this.useCaseCode, bonlyTestStartInputDto.useCaseCode);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, keeping the two consistent.
    return Objects.hash(businessProcessB, completedRunUuidA, useCaseCode);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BOnlyTestStartInputDto {\n");
    
    // businessProcessB is a nested DTO, so toIndentedString re-indents its multi-line output to
    // sit under this key.
    sb.append("    businessProcessB: ").append(toIndentedString(businessProcessB)).append("\n");
    sb.append("    completedRunUuidA: ").append(toIndentedString(completedRunUuidA)).append("\n");
    sb.append("    useCaseCode: ").append(toIndentedString(useCaseCode)).append("\n");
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
    // Inserts four spaces after each newline; a null value has already returned the text null
    // before this point.
    return o.toString().replace("\n", "\n    ");
  }

}
