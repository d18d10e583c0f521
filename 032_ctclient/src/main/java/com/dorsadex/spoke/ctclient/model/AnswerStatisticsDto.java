/*
 * Holds a code string and four nullable Integer values that Gson maps to and from JSON under the
 * keys in the SERIALIZED_NAME constants. Fluent methods set a field and return the same object,
 * while the getters and setters give plain bean access. Equality, hashing and toString cover the
 * five data fields only, not the attached JsonElement.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * AnswerStatisticsDto
 */

public class AnswerStatisticsDto implements JsonElementAware {
  /**
   * Gson reads and writes the field under this key rather than the Java field name, so changing
   * the constant changes the wire format.
   */
  public static final String SERIALIZED_NAME_CODE = "code";
  @SerializedName(SERIALIZED_NAME_CODE)
  private String code;

  public static final String SERIALIZED_NAME_FN = "fn";
  @SerializedName(SERIALIZED_NAME_FN)
  private Integer fn;

  public static final String SERIALIZED_NAME_FP = "fp";
  @SerializedName(SERIALIZED_NAME_FP)
  private Integer fp;

  public static final String SERIALIZED_NAME_TN = "tn";
  @SerializedName(SERIALIZED_NAME_TN)
  private Integer tn;

  public static final String SERIALIZED_NAME_TP = "tp";
  @SerializedName(SERIALIZED_NAME_TP)
  private Integer tp;

  /**
   * Being transient keeps Gson from serializing this field, and equals, hashCode and toString
   * ignore it, so two objects with the same five values compare equal even when they hold
   * different raw JSON.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return this.jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement source) {
    // Stores the reference as given, and getJsonElement hands back that same reference.
    this.jsonElement = source;
  }


  /**
   * Returning this lets calls chain: new AnswerStatisticsDto().code("x").fn(1) yields one object
   * with both fields set.
   */
  public AnswerStatisticsDto code(String code) {
    this.code = code;
    return this;
  }

   /**
   * Get code
   * @return code
  **/
  @ApiModelProperty("")
  @javax.annotation.Nullable
  public String getCode() {
    return code;
  }


  public void setCode(String code) {
    this.code = code;
  }


  public AnswerStatisticsDto fn(Integer fn) {
    this.fn = fn;
    return this;
  }

   /**
   * Get fn
   * @return fn
  **/
  @ApiModelProperty("")
  @javax.annotation.Nullable
  public Integer getFn() {
    return fn;
  }


  public void setFn(Integer fn) {
    this.fn = fn;
  }


  public AnswerStatisticsDto fp(Integer fp) {
    this.fp = fp;
    return this;
  }

   /**
   * Get fp
   * @return fp
  **/
  @ApiModelProperty("")
  @javax.annotation.Nullable
  public Integer getFp() {
    return fp;
  }


  public void setFp(Integer fp) {
    this.fp = fp;
  }


  public AnswerStatisticsDto tn(Integer tn) {
    this.tn = tn;
    return this;
  }

   /**
   * Get tn
   * @return tn
  **/
  @ApiModelProperty("")
  @javax.annotation.Nullable
  public Integer getTn() {
    return tn;
  }


  public void setTn(Integer tn) {
    this.tn = tn;
  }


  public AnswerStatisticsDto tp(Integer tp) {
    this.tp = tp;
    return this;
  }

   /**
   * Get tp
   * @return tp
  **/
  @ApiModelProperty("")
  @javax.annotation.Nullable
  public Integer getTp() {
    return tp;
  }


  public void setTp(Integer tp) {
    this.tp = tp;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // plain AnswerStatisticsDto.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AnswerStatisticsDto answerStatisticsDto = (AnswerStatisticsDto) o;
    // Objects.equals treats two nulls as equal, so a field left unset matches the same field left
    // unset.
    return Objects.equals(this.code, answerStatisticsDto.code) &&
        Objects.equals(this.fn, answerStatisticsDto.fn) &&
        Objects.equals(this.fp, answerStatisticsDto.fp) &&
        Objects.equals(this.tn, answerStatisticsDto.tn) &&
        Objects.equals(this.tp, answerStatisticsDto.tp);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal objects hash alike, and
    // Objects.hash counts a null field as 0.
    return Objects.hash(code, fn, fp, tn, tp);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AnswerStatisticsDto {\n");
    sb.append("    code: ").append(toIndentedString(code)).append("\n");
    sb.append("    fn: ").append(toIndentedString(fn)).append("\n");
    sb.append("    fp: ").append(toIndentedString(fp)).append("\n");
    sb.append("    tn: ").append(toIndentedString(tn)).append("\n");
    sb.append("    tp: ").append(toIndentedString(tp)).append("\n");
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
    // Indents every line after the first so a multi-line value stays inside the braces: "a\nb"
    // prints as "a", then "    b" on the next line.
    return o.toString().replace("\n", "\n    ");
  }

}
