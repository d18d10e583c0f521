/*
 * Builds the request body for assigning a qualification to workers: a qualification id string, an
 * optional Integer score and a list of worker id strings, each mapped by Gson to the JSON key in
 * its SERIALIZED_NAME constant. The list starts empty and is either filled one id at a time
 * through addWorkerIdsItem or replaced wholesale by workerIds or setWorkerIds. equals, hashCode
 * and toString use these three values and ignore the transient jsonElement.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/** Assigning qualification to worker request */
public class AssignQualificationRequestDTO implements JsonElementAware {
  public static final String SERIALIZED_NAME_QUALIFICATION_U_U_I_D = "qualificationUUID";

  @SerializedName(SERIALIZED_NAME_QUALIFICATION_U_U_I_D)
  private String qualificationUUID;

  public static final String SERIALIZED_NAME_SCORE = "score";

  @SerializedName(SERIALIZED_NAME_SCORE)
  private Integer score;

  public static final String SERIALIZED_NAME_WORKER_IDS = "workerIds";

  /**
   * Starts as an empty ArrayList, so addWorkerIdsItem works on a new instance without a prior
   * setter call; the required flag on the getter only documents the field, and no code here checks
   * that the list is non-empty.
   */
  @SerializedName(SERIALIZED_NAME_WORKER_IDS)
  private List<String> workerIds = new ArrayList<>();

  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement source) {
    this.jsonElement = source;
  }

  public AssignQualificationRequestDTO qualificationUUID(String qualificationUUID) {
    this.qualificationUUID = qualificationUUID;
    return this;
  }

  /**
   * Qualification UUID what will be assigned to workers
   *
   * @return qualificationUUID
   */
  @ApiModelProperty(value = "Qualification UUID what will be assigned to workers")
  @Nullable
  public String getQualificationUUID() {
    return qualificationUUID;
  }

  public void setQualificationUUID(String qualificationUUID) {
    this.qualificationUUID = qualificationUUID;
  }

  /**
   * Integer rather than int, so an unset score stays null instead of defaulting to 0.
   */
  public AssignQualificationRequestDTO score(Integer score) {
    this.score = score;
    return this;
  }

  /**
   * Score value
   *
   * @return score
   */
  @ApiModelProperty(value = "Score value")
  @Nullable
  public Integer getScore() {
    return score;
  }

  public void setScore(Integer score) {
    this.score = score;
  }

  /**
   * Stores the caller's list reference itself, so later changes to that list show up here and
   * addWorkerIdsItem appends into it.
   */
  public AssignQualificationRequestDTO workerIds(List<String> workerIds) {
    this.workerIds = workerIds;
    return this;
  }

  /**
   * Appends to the current list, which must be non-null and allow add: after workerIds(null) or
   * setWorkerIds(null) this throws NullPointerException, and an unmodifiable list such as one from
   * List.of throws UnsupportedOperationException.
   */
  public AssignQualificationRequestDTO addWorkerIdsItem(String workerIdsItem) {
    this.workerIds.add(workerIdsItem);
    return this;
  }

  /**
   * Set of worker native id
   *
   * @return workerIds
   */
  @ApiModelProperty(required = true, value = "Set of worker native id")
  public List<String> getWorkerIds() {
    return workerIds;
  }

  public void setWorkerIds(List<String> workerIds) {
    this.workerIds = workerIds;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AssignQualificationRequestDTO assignQualificationRequestDTO = (AssignQualificationRequestDTO) o;
    // List equality is element by element in order, so worker ids ["w1","w2"] and ["w2","w1"] make
    // the two requests unequal.
    return Objects.equals(this.qualificationUUID, assignQualificationRequestDTO.qualificationUUID)
        && Objects.equals(this.score, assignQualificationRequestDTO.score)
        && Objects.equals(this.workerIds, assignQualificationRequestDTO.workerIds);
  }

  @Override
  public int hashCode() {
    return Objects.hash(qualificationUUID, score, workerIds);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AssignQualificationRequestDTO {\n");
    sb.append("    qualificationUUID: ").append(toIndentedString(qualificationUUID)).append("\n");
    sb.append("    score: ").append(toIndentedString(score)).append("\n");
    // The list prints through its own toString, for example [w1, w2].
    sb.append("    workerIds: ").append(toIndentedString(workerIds)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
