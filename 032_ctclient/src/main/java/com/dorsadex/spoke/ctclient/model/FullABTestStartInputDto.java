/*
 * Carries two business process descriptions and a use case code for an A/B test, which Gson maps
 * under the keys held in the SERIALIZED_NAME constants. Each field can be set through a chainable
 * method that returns this or through a void setter. equals, hashCode and toString cover the three
 * fields but not the transient jsonElement.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class FullABTestStartInputDto implements JsonElementAware {
  /**
   * Keeps the JSON tree supplied through setJsonElement; it is transient, so Gson skips it in both
   * directions.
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
   * Both process fields share the AbTestBusinessProcessDetailsDto type and differ only by JSON
   * key, so swapping A and B changes the request while still passing type checks.
   */
  public static final String SERIALIZED_NAME_BUSINESS_PROCESS_A = "businessProcessA";
  @SerializedName(SERIALIZED_NAME_BUSINESS_PROCESS_A)
  private AbTestBusinessProcessDetailsDto businessProcessA;

  public static final String SERIALIZED_NAME_BUSINESS_PROCESS_B = "businessProcessB";
  @SerializedName(SERIALIZED_NAME_BUSINESS_PROCESS_B)
  private AbTestBusinessProcessDetailsDto businessProcessB;

  public static final String SERIALIZED_NAME_USE_CASE_CODE = "useCaseCode";
  @SerializedName(SERIALIZED_NAME_USE_CASE_CODE)
  private String useCaseCode;


  /**
   * The required flag in the getter annotations is documentation only: this method and the setters
   * accept null, and nothing in the class checks that all three fields are present.
   */
  public FullABTestStartInputDto businessProcessA(AbTestBusinessProcessDetailsDto businessProcessA) {
    
    this.businessProcessA = businessProcessA;
    return this;
  }

   /**
   * Get businessProcessA
   * @return businessProcessA
  **/
  @ApiModelProperty(required = true, value = "")
  public AbTestBusinessProcessDetailsDto getBusinessProcessA() {
    return businessProcessA;
  }


  public void setBusinessProcessA(AbTestBusinessProcessDetailsDto businessProcessA) {
    this.businessProcessA = businessProcessA;
  }


  public FullABTestStartInputDto businessProcessB(AbTestBusinessProcessDetailsDto businessProcessB) {
    
    this.businessProcessB = businessProcessB;
    return this;
  }

   /**
   * Get businessProcessB
   * @return businessProcessB
  **/
  @ApiModelProperty(required = true, value = "")
  public AbTestBusinessProcessDetailsDto getBusinessProcessB() {
    return businessProcessB;
  }


  public void setBusinessProcessB(AbTestBusinessProcessDetailsDto businessProcessB) {
    this.businessProcessB = businessProcessB;
  }


  public FullABTestStartInputDto useCaseCode(String useCaseCode) {
    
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
    FullABTestStartInputDto fullABTestStartInputDto = (FullABTestStartInputDto) o;
    // Relies on AbTestBusinessProcessDetailsDto equality for both processes, so two inputs match
    // only when that type reports their process details as equal.
    return Objects.equals(this.businessProcessA, fullABTestStartInputDto.businessProcessA) &&
        Objects.equals(this.businessProcessB, fullABTestStartInputDto.businessProcessB) &&
        Objects.equals(this.useCaseCode, fullABTestStartInputDto.useCaseCode);
  }

  @Override
  public int hashCode() {
    return Objects.hash(businessProcessA, businessProcessB, useCaseCode);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FullABTestStartInputDto {\n");
    
    sb.append("    businessProcessA: ").append(toIndentedString(businessProcessA)).append("\n");
    sb.append("    businessProcessB: ").append(toIndentedString(businessProcessB)).append("\n");
    sb.append("    useCaseCode: ").append(toIndentedString(useCaseCode)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Nested process objects print through their own toString, and each of their line breaks gains
    // four spaces so that their fields sit one level deeper than this object's fields.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
