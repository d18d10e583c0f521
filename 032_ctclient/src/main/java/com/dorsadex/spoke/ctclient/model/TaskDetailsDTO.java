/*
 * Holds one task's details as Gson reads them from JSON or writes them to it. Each private field
 * carries a @SerializedName key, and a public String constant beside it holds the same key, so
 * other code can use it without repeating the literal. Values come in through Gson, through the
 * void setters, or through the same-named fluent methods that return this for chaining. They go
 * out through the getters, and every getter may return null. equals, hashCode and toString all
 * cover the same twelve fields and leave out the transient jsonElement.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Every field has a reference or boxed type. A key missing from the JSON therefore leaves its
 * field null, not zero, because the implicit no-arg constructor assigns nothing.
 */
public class TaskDetailsDTO implements JsonElementAware {
  /**
   * The constant and the annotation share one literal. Renaming the Java field leaves the JSON key
   * unchanged, but editing this string changes the key for both reads and writes.
   */
  public static final String SERIALIZED_NAME_END_DATE = "endDate";
  @SerializedName(SERIALIZED_NAME_END_DATE)
  private String endDate;

  public static final String SERIALIZED_NAME_FAILED_SUBMISSIONS = "failedSubmissions";
  @SerializedName(SERIALIZED_NAME_FAILED_SUBMISSIONS)
  private Integer failedSubmissions;

  public static final String SERIALIZED_NAME_HIT_COUNT = "hitCount";
  @SerializedName(SERIALIZED_NAME_HIT_COUNT)
  private Integer hitCount;

  public static final String SERIALIZED_NAME_LOOPBACK_COUNT = "loopbackCount";
  @SerializedName(SERIALIZED_NAME_LOOPBACK_COUNT)
  private Integer loopbackCount;

  public static final String SERIALIZED_NAME_MANUAL_REVIEW_SUBMISSIONS = "manualReviewSubmissions";
  @SerializedName(SERIALIZED_NAME_MANUAL_REVIEW_SUBMISSIONS)
  private Integer manualReviewSubmissions;

  public static final String SERIALIZED_NAME_PARENT_U_U_I_D = "parentUUID";
  @SerializedName(SERIALIZED_NAME_PARENT_U_U_I_D)
  private String parentUUID;

  public static final String SERIALIZED_NAME_PENDING_SUBMISSIONS = "pendingSubmissions";
  @SerializedName(SERIALIZED_NAME_PENDING_SUBMISSIONS)
  private Integer pendingSubmissions;

  /**
   * Dates are kept as raw strings. Nothing here parses or checks their format, so whatever text
   * the JSON holds, including an empty string, is stored as it is.
   */
  public static final String SERIALIZED_NAME_START_DATE = "startDate";
  @SerializedName(SERIALIZED_NAME_START_DATE)
  private String startDate;

  public static final String SERIALIZED_NAME_STATUS = "status";
  @SerializedName(SERIALIZED_NAME_STATUS)
  private String status;

  public static final String SERIALIZED_NAME_SUCCESSFUL_SUBMISSIONS = "successfulSubmissions";
  @SerializedName(SERIALIZED_NAME_SUCCESSFUL_SUBMISSIONS)
  private Integer successfulSubmissions;

  public static final String SERIALIZED_NAME_TITLE = "title";
  @SerializedName(SERIALIZED_NAME_TITLE)
  private String title;

  public static final String SERIALIZED_NAME_UUID = "uuid";
  @SerializedName(SERIALIZED_NAME_UUID)
  private String uuid;

    
    /**
     * Because it is transient, Gson neither writes this field out nor fills it from the payload.
     * It changes only through setJsonElement. It is not part of equals, hashCode or toString, so
     * two objects holding different elements still compare equal when their twelve data fields
     * match.
     */
    private transient JsonElement jsonElement;

    /**
     * Returns whatever was last passed to setJsonElement, or null if nothing was passed.
     */
    @Override
    public JsonElement getJsonElement() {
        return jsonElement;
    }

    /**
     * Keeps the reference exactly as given, with no copy. Later changes made to that JsonElement
     * show through getJsonElement.
     */
    @Override
    public void setJsonElement(JsonElement source) {
        this.jsonElement = source;
    }

  /**
   * Fluent form of setEndDate: it assigns the value and returns this, so calls can be chained,
   * e.g. new TaskDetailsDTO().title("a").status("b"). Every field below has the same fluent and
   * void pair.
   */
  public TaskDetailsDTO endDate(String endDate) {
    this.endDate = endDate;
    return this;
  }

   /**
   * Get endDate
   * @return endDate
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getEndDate() {
    return endDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public TaskDetailsDTO failedSubmissions(Integer failedSubmissions) {
    this.failedSubmissions = failedSubmissions;
    return this;
  }

   /**
   * Get failedSubmissions
   * @return failedSubmissions
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public Integer getFailedSubmissions() {
    // The counts are Integer and may be null. Unboxing one into an int, as in int n =
    // dto.getFailedSubmissions(), throws NullPointerException when the key was absent.
    return failedSubmissions;
  }

  public void setFailedSubmissions(Integer failedSubmissions) {
    this.failedSubmissions = failedSubmissions;
  }

  public TaskDetailsDTO hitCount(Integer hitCount) {
    this.hitCount = hitCount;
    return this;
  }

   /**
   * Get hitCount
   * @return hitCount
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public Integer getHitCount() {
    return hitCount;
  }

  public void setHitCount(Integer hitCount) {
    this.hitCount = hitCount;
  }

  public TaskDetailsDTO loopbackCount(Integer loopbackCount) {
    this.loopbackCount = loopbackCount;
    return this;
  }

   /**
   * Get loopbackCount
   * @return loopbackCount
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public Integer getLoopbackCount() {
    return loopbackCount;
  }

  public void setLoopbackCount(Integer loopbackCount) {
    this.loopbackCount = loopbackCount;
  }

  public TaskDetailsDTO manualReviewSubmissions(Integer manualReviewSubmissions) {
    this.manualReviewSubmissions = manualReviewSubmissions;
    return this;
  }

   /**
   * Get manualReviewSubmissions
   * @return manualReviewSubmissions
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public Integer getManualReviewSubmissions() {
    return manualReviewSubmissions;
  }

  public void setManualReviewSubmissions(Integer manualReviewSubmissions) {
    this.manualReviewSubmissions = manualReviewSubmissions;
  }

  public TaskDetailsDTO parentUUID(String parentUUID) {
    this.parentUUID = parentUUID;
    return this;
  }

   /**
   * Get parentUUID
   * @return parentUUID
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getParentUUID() {
    return parentUUID;
  }

  public void setParentUUID(String parentUUID) {
    this.parentUUID = parentUUID;
  }

  public TaskDetailsDTO pendingSubmissions(Integer pendingSubmissions) {
    this.pendingSubmissions = pendingSubmissions;
    return this;
  }

   /**
   * Get pendingSubmissions
   * @return pendingSubmissions
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public Integer getPendingSubmissions() {
    return pendingSubmissions;
  }

  public void setPendingSubmissions(Integer pendingSubmissions) {
    this.pendingSubmissions = pendingSubmissions;
  }

  public TaskDetailsDTO startDate(String startDate) {
    this.startDate = startDate;
    return this;
  }

   /**
   * Get startDate
   * @return startDate
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getStartDate() {
    return startDate;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public TaskDetailsDTO status(String status) {
    this.status = status;
    return this;
  }

   /**
   * Get status
   * @return status
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public TaskDetailsDTO successfulSubmissions(Integer successfulSubmissions) {
    this.successfulSubmissions = successfulSubmissions;
    return this;
  }

   /**
   * Get successfulSubmissions
   * @return successfulSubmissions
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public Integer getSuccessfulSubmissions() {
    return successfulSubmissions;
  }

  public void setSuccessfulSubmissions(Integer successfulSubmissions) {
    this.successfulSubmissions = successfulSubmissions;
  }

  public TaskDetailsDTO title(String title) {
    this.title = title;
    return this;
  }

   /**
   * Get title
   * @return title
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public TaskDetailsDTO uuid(String uuid) {
    this.uuid = uuid;
    return this;
  }

   /**
   * Get uuid
   * @return uuid
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getUuid() {
    return uuid;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }


  /**
   * Two instances are equal when all twelve data fields match. jsonElement is ignored.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // This uses getClass rather than instanceof, so an instance of a subclass never equals a plain
    // TaskDetailsDTO, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TaskDetailsDTO taskDetailsDTO = (TaskDetailsDTO) o;
    // Objects.equals counts two nulls as equal, so two freshly built objects with no fields set
    // compare equal.
    return Objects.equals(this.endDate, taskDetailsDTO.endDate) &&
        Objects.equals(this.failedSubmissions, taskDetailsDTO.failedSubmissions) &&
        Objects.equals(this.hitCount, taskDetailsDTO.hitCount) &&
        Objects.equals(this.loopbackCount, taskDetailsDTO.loopbackCount) &&
        Objects.equals(this.manualReviewSubmissions, taskDetailsDTO.manualReviewSubmissions) &&
        Objects.equals(this.parentUUID, taskDetailsDTO.parentUUID) &&
        Objects.equals(this.pendingSubmissions, taskDetailsDTO.pendingSubmissions) &&
        Objects.equals(this.startDate, taskDetailsDTO.startDate) &&
        Objects.equals(this.status, taskDetailsDTO.status) &&
        Objects.equals(this.successfulSubmissions, taskDetailsDTO.successfulSubmissions) &&
        Objects.equals(this.title, taskDetailsDTO.title) &&
        Objects.equals(this.uuid, taskDetailsDTO.uuid);
  }

  /**
   * Hashes exactly the twelve fields that equals compares, so equal objects give equal hash codes.
   * A new field must be added to both methods together.
   */
  @Override
  public int hashCode() {
    return Objects.hash(endDate, failedSubmissions, hitCount, loopbackCount, manualReviewSubmissions, parentUUID, pendingSubmissions, startDate, status, successfulSubmissions, title, uuid);
  }


  /**
   * Builds a multi-line dump with one indented "name: value" line per field. A null field prints
   * as the word null.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TaskDetailsDTO {\n");
    
    // Each value passes through toIndentedString, so a value whose text spans several lines stays
    // indented under its label.
    sb.append("    endDate: ").append(toIndentedString(endDate)).append("\n");
    sb.append("    failedSubmissions: ").append(toIndentedString(failedSubmissions)).append("\n");
    sb.append("    hitCount: ").append(toIndentedString(hitCount)).append("\n");
    sb.append("    loopbackCount: ").append(toIndentedString(loopbackCount)).append("\n");
    sb.append("    manualReviewSubmissions: ").append(toIndentedString(manualReviewSubmissions)).append("\n");
    sb.append("    parentUUID: ").append(toIndentedString(parentUUID)).append("\n");
    sb.append("    pendingSubmissions: ").append(toIndentedString(pendingSubmissions)).append("\n");
    sb.append("    startDate: ").append(toIndentedString(startDate)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    successfulSubmissions: ").append(toIndentedString(successfulSubmissions)).append("\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    uuid: ").append(toIndentedString(uuid)).append("\n");
    // The closing brace goes on its own line with no trailing newline, so the dump nests cleanly
    // inside an enclosing toString.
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
    // Indents every line after the first: "a\nb" becomes "a\n    b". The first line is left alone
    // because the caller has already placed it after the label.
    return o.toString().replace("\n", "\n    ");
  }

}
