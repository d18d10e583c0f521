/*
 * Describes one answer to a question: its name, the correct input value, an overall accuracy
 * figure and a list of per-value results. The results list starts as null rather than empty.
 * addResultsItem creates an ArrayList on first use, while results and setResults store whatever
 * list reference the caller passes. The transient jsonElement slot holds a raw JSON tree set by
 * callers and is excluded from Gson, equality and printing. equals and hashCode compare the four
 * data fields, including the list.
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
QuestionAnswersDTO
 */
public class QuestionAnswersDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_ANSWER_NAME = "answerName";
  @SerializedName(SERIALIZED_NAME_ANSWER_NAME)
  private String answerName;

  public static final String SERIALIZED_NAME_CORRECT_INPUT_VALUE = "correctInputValue";
  @SerializedName(SERIALIZED_NAME_CORRECT_INPUT_VALUE)
  private String correctInputValue;

  public static final String SERIALIZED_NAME_OVERALL_ACCURACY = "overallAccuracy";
  /**
   * Boxed Integer, so a missing value in the JSON stays null instead of 0.
   */
  @SerializedName(SERIALIZED_NAME_OVERALL_ACCURACY)
  private Integer overallAccuracy;

  public static final String SERIALIZED_NAME_RESULTS = "results";
  /**
   * Starts null, so a DTO whose JSON lacks results reports null from getResults, not an empty
   * list.
   */
  @SerializedName(SERIALIZED_NAME_RESULTS)
  private List<QuestionAnswerValueDTO> results = null;
  /**
   * Transient, so Gson neither writes nor fills it. Only setJsonElement sets it.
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

  public QuestionAnswersDTO answerName(final String answerName) {

    this.answerName = answerName;
    return this;
  }

  /**
  Get answerName
  @return answerName
   */
  @Nullable
  @ApiModelProperty("")
  public String getAnswerName() {
    return answerName;
  }

  public void setAnswerName(final String answerName) {
    this.answerName = answerName;
  }

  public QuestionAnswersDTO correctInputValue(final String correctInputValue) {

    this.correctInputValue = correctInputValue;
    return this;
  }

  /**
  Get correctInputValue
  @return correctInputValue
   */
  @Nullable
  @ApiModelProperty("")
  public String getCorrectInputValue() {
    return correctInputValue;
  }

  public void setCorrectInputValue(final String correctInputValue) {
    this.correctInputValue = correctInputValue;
  }

  public QuestionAnswersDTO overallAccuracy(final Integer overallAccuracy) {

    this.overallAccuracy = overallAccuracy;
    return this;
  }

  /**
  Get overallAccuracy
  @return overallAccuracy
   */
  @Nullable
  @ApiModelProperty("")
  public Integer getOverallAccuracy() {
    return overallAccuracy;
  }

  public void setOverallAccuracy(final Integer overallAccuracy) {
    this.overallAccuracy = overallAccuracy;
  }

  /**
   * Keeps the caller's list reference, not a copy. Later addResultsItem calls append into that
   * same list and fail if it is unmodifiable.
   */
  public QuestionAnswersDTO results(final List<QuestionAnswerValueDTO> results) {

    this.results = results;
    return this;
  }

  public QuestionAnswersDTO addResultsItem(final QuestionAnswerValueDTO resultsItem) {
    // Lazily creates the list. For example, two calls on a fresh object produce an ArrayList of
    // size 2, while the first call alone turns null into a one-element list.
    if (this.results == null) {
      this.results = new ArrayList<>();
    }
    this.results.add(resultsItem);
    return this;
  }

  /**
  Get results
  @return results
   */
  @Nullable
  @ApiModelProperty("")
  public List<QuestionAnswerValueDTO> getResults() {
    // Returns the internal reference, so changes a caller makes to the returned list change this
    // object's state.
    return results;
  }

  public void setResults(final List<QuestionAnswerValueDTO> results) {
    this.results = results;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same class, so instances of a subclass never compare equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    final QuestionAnswersDTO questionAnswersDTO = (QuestionAnswersDTO) o;
    // The results comparison uses List.equals, which is order-sensitive. It also treats a null
    // list and an empty list as different.
    return Objects.equals(this.answerName, questionAnswersDTO.answerName) &&
        Objects.equals(this.correctInputValue, questionAnswersDTO.correctInputValue) &&
        Objects.equals(this.overallAccuracy, questionAnswersDTO.overallAccuracy) &&
        Objects.equals(this.results, questionAnswersDTO.results);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields compared in equals, so equal objects share a hash code.
    return Objects.hash(answerName, correctInputValue, overallAccuracy, results);
  }


  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("class QuestionAnswersDTO {\n");
    sb.append("    answerName: ").append(toIndentedString(answerName)).append("\n");
    sb.append("    correctInputValue: ").append(toIndentedString(correctInputValue)).append("\n");
    sb.append("    overallAccuracy: ").append(toIndentedString(overallAccuracy)).append("\n");
    // The list prints through its own toString. Any newlines inside element strings are then
    // indented by toIndentedString, so nested DTO dumps stay aligned.
    sb.append("    results: ").append(toIndentedString(results)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
  Convert the given object to string with each line indented by 4 spaces
  (except the first line).
   */
  private String toIndentedString(final Object o) {
    // Prints "null" for absent fields. Otherwise every line after the first gains four leading
    // spaces.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
