/*
 * Pairs a list of native worker id strings with a list of question result objects in one
 * Gson-mapped object. Nothing here matches entries of the two lists by position or checks that
 * their lengths agree. Lists are filled by Gson, by replacing them whole, or by appending single
 * items. equals, hashCode and toString cover both lists but not the transient JSON element.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WorkerAnswersDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_NATIVE_WORKER_IDS = "nativeWorkerIds";
  /**
   * Both lists start as null, not empty, so a payload lacking a key leaves its getter returning
   * null.
   */
  @SerializedName(SERIALIZED_NAME_NATIVE_WORKER_IDS)
  private List<String> nativeWorkerIds = null;

  public static final String SERIALIZED_NAME_QUESTIONS = "questions";
  @SerializedName(SERIALIZED_NAME_QUESTIONS)
  private List<QuestionResultsDTO> questions = null;


  /**
   * Transient, so Gson skips it; it is not part of equality or the printed form.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() { return jsonElement; }
  @Override
  public void setJsonElement(JsonElement s) { jsonElement = s; }

  public WorkerAnswersDTO() { }

  public WorkerAnswersDTO nativeWorkerIds(List<String> nativeWorkerIds) {
    this.nativeWorkerIds = nativeWorkerIds;
    return this;
  }

  /**
   * Creates the list on the first append; later appends go to the same list, which may be one the
   * caller supplied earlier through nativeWorkerIds or the setter.
   */
  public WorkerAnswersDTO addNativeWorkerIdsItem(String nativeWorkerIdsItem) {
    if (this.nativeWorkerIds == null) {
      this.nativeWorkerIds = new ArrayList<String>();
    }
    this.nativeWorkerIds.add(nativeWorkerIdsItem);
    return this;
  }

   /**
   * Get nativeWorkerIds
   * @return nativeWorkerIds
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public List<String> getNativeWorkerIds() {
    return nativeWorkerIds;
  }

  public void setNativeWorkerIds(List<String> nativeWorkerIds) {
    this.nativeWorkerIds = nativeWorkerIds;
  }

  public WorkerAnswersDTO questions(List<QuestionResultsDTO> questions) {
    this.questions = questions;
    return this;
  }

  /**
   * Same lazy creation for questions. Appending to an unmodifiable list passed in earlier throws
   * UnsupportedOperationException.
   */
  public WorkerAnswersDTO addQuestionsItem(QuestionResultsDTO questionsItem) {
    if (this.questions == null) {
      this.questions = new ArrayList<QuestionResultsDTO>();
    }
    this.questions.add(questionsItem);
    return this;
  }

   /**
   * Get questions
   * @return questions
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public List<QuestionResultsDTO> getQuestions() {
    return questions;
  }

  public void setQuestions(List<QuestionResultsDTO> questions) {
    this.questions = questions;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WorkerAnswersDTO workerAnswersDTO = (WorkerAnswersDTO) o;
    // List equality is element by element in order. Question entries compare through
    // QuestionResultsDTO.equals, so two answer sets with the same questions in a different order
    // are unequal.
    return Objects.equals(this.nativeWorkerIds, workerAnswersDTO.nativeWorkerIds) &&
        Objects.equals(this.questions, workerAnswersDTO.questions);
  }

  @Override
  public int hashCode() {
    return Objects.hash(nativeWorkerIds, questions);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WorkerAnswersDTO {\n");
    
    sb.append("    nativeWorkerIds: ").append(toIndentedString(nativeWorkerIds)).append("\n");
    sb.append("    questions: ").append(toIndentedString(questions)).append("\n");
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
    // Each nested line gains four leading spaces, so a multi-line question printout nests under
    // its label.
    return o.toString().replace("\n", "\n    ");
  }

}
