/*
 * Holds two optional lists, answers and originalData, which Gson maps to the JSON keys held in the
 * SERIALIZED_NAME constants. The lists can be replaced whole through the fluent or plain setters,
 * or grown one item at a time. A transient JsonElement is kept alongside them but plays no part in
 * serialization, equals, hashCode or toString, which look only at the two lists.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

public class QuestionResultsDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_ANSWERS = "answers";
  @SerializedName(SERIALIZED_NAME_ANSWERS)
  private List<QuestionAnswersDTO> answers = null;

  public static final String SERIALIZED_NAME_ORIGINAL_DATA = "originalData";
  @SerializedName(SERIALIZED_NAME_ORIGINAL_DATA)
  private List<OriginalDataItemDTO> originalData = null;

  /**
   * Because the field is transient, Gson neither reads nor writes it, and it is also left out of
   * equals and hashCode, so two objects holding different JsonElements can still be equal.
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


  public QuestionResultsDTO answers(List<QuestionAnswersDTO> answers) {
    this.answers = answers;
    return this;
  }

  /**
   * The list is created on the first add, so chaining works right after construction or after
   * setAnswers(null). If a list was supplied through answers or setAnswers, the item goes into
   * that same caller-owned list, and an unmodifiable list makes add throw.
   */
  public QuestionResultsDTO addAnswersItem(QuestionAnswersDTO answersItem) {
    if (this.answers == null) {
      this.answers = new ArrayList<QuestionAnswersDTO>();
    }
    this.answers.add(answersItem);
    return this;
  }

   /**
   * Get answers
   *
   * @return answers
  **/
  @Nullable
  @ApiModelProperty("")
  public List<QuestionAnswersDTO> getAnswers() {
    return answers;
  }

  public void setAnswers(List<QuestionAnswersDTO> answers) {
    this.answers = answers;
  }


  public QuestionResultsDTO originalData(List<OriginalDataItemDTO> originalData) {
    this.originalData = originalData;
    return this;
  }

  /**
   * Works like addAnswersItem: the list is created on first use and otherwise appended to in
   * place.
   */
  public QuestionResultsDTO addOriginalDataItem(OriginalDataItemDTO originalDataItem) {
    if (this.originalData == null) {
      this.originalData = new ArrayList<OriginalDataItemDTO>();
    }
    this.originalData.add(originalDataItem);
    return this;
  }

   /**
   * Get originalData
   *
   * @return originalData
  **/
  @Nullable
  @ApiModelProperty("")
  public List<OriginalDataItemDTO> getOriginalData() {
    return originalData;
  }

  public void setOriginalData(List<OriginalDataItemDTO> originalData) {
    this.originalData = originalData;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison, rather than instanceof, means an instance of a subclass never
    // equals an instance of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    QuestionResultsDTO questionResultsDTO = (QuestionResultsDTO) o;
    // Objects.equals counts two null lists as equal and compares non-null lists element by element
    // in order, so the same answers in a different order are not equal.
    return Objects.equals(this.answers, questionResultsDTO.answers) &&
        Objects.equals(this.originalData, questionResultsDTO.originalData);
  }

  @Override
  public int hashCode() {
    return Objects.hash(answers, originalData);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class QuestionResultsDTO {\n");
    sb.append("    answers: ").append(toIndentedString(answers)).append("\n");
    sb.append("    originalData: ").append(toIndentedString(originalData)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
