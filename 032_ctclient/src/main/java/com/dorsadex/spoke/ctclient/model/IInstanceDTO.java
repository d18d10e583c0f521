/*
 * Describes one node in a tree of instances: children holds further IInstanceDTO objects,
 * alongside submission counts, start and end values held as Long, and an errors flag. Gson maps
 * the fields under the SERIALIZED_NAME keys. The children list can be replaced as a whole or grown
 * one item at a time. equals, hashCode and toString walk the whole subtree through children and
 * leave out the transient jsonElement.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class IInstanceDTO implements JsonElementAware {
  /**
   * Transient JSON tree set by callers through setJsonElement, which Gson ignores.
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
   * children starts as null rather than empty, so getChildren returns null until a list is set or
   * addChildrenItem is called, and callers must check for null before iterating.
   */
  public static final String SERIALIZED_NAME_CHILDREN = "children";
  @SerializedName(SERIALIZED_NAME_CHILDREN)
  private List<IInstanceDTO> children = null;

  /**
   * The field name and the JSON key competedSubmissions are spelled alike; changing the constant
   * changes the key Gson reads and writes.
   */
  public static final String SERIALIZED_NAME_COMPETED_SUBMISSIONS = "competedSubmissions";
  @SerializedName(SERIALIZED_NAME_COMPETED_SUBMISSIONS)
  private Integer competedSubmissions;

  public static final String SERIALIZED_NAME_END_DATE = "endDate";
  @SerializedName(SERIALIZED_NAME_END_DATE)
  private Long endDate;

  public static final String SERIALIZED_NAME_ERRORS = "errors";
  @SerializedName(SERIALIZED_NAME_ERRORS)
  private Boolean errors;

  public static final String SERIALIZED_NAME_START_DATE = "startDate";
  @SerializedName(SERIALIZED_NAME_START_DATE)
  private Long startDate;

  public static final String SERIALIZED_NAME_SUBMISSION_SIZE = "submissionSize";
  @SerializedName(SERIALIZED_NAME_SUBMISSION_SIZE)
  private Integer submissionSize;


  /**
   * Stores the caller's list itself, not a copy, so later addChildrenItem calls add into that same
   * list, and a list that rejects add will throw.
   */
  public IInstanceDTO children(List<IInstanceDTO> children) {
    
    this.children = children;
    return this;
  }

  public IInstanceDTO addChildrenItem(IInstanceDTO childrenItem) {
    // Creates the list on the first added child, so a fresh object can be built up item by item
    // without calling children first.
    if (this.children == null) {
      this.children = new ArrayList<IInstanceDTO>();
    }
    this.children.add(childrenItem);
    return this;
  }

   /**
   * Get children
   * @return children
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public List<IInstanceDTO> getChildren() {
    return children;
  }


  public void setChildren(List<IInstanceDTO> children) {
    this.children = children;
  }


  public IInstanceDTO competedSubmissions(Integer competedSubmissions) {
    
    this.competedSubmissions = competedSubmissions;
    return this;
  }

   /**
   * Get competedSubmissions
   * @return competedSubmissions
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Integer getCompetedSubmissions() {
    return competedSubmissions;
  }


  public void setCompetedSubmissions(Integer competedSubmissions) {
    this.competedSubmissions = competedSubmissions;
  }


  public IInstanceDTO endDate(Long endDate) {
    
    this.endDate = endDate;
    return this;
  }

   /**
   * Get endDate
   * @return endDate
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Long getEndDate() {
    return endDate;
  }


  public void setEndDate(Long endDate) {
    this.endDate = endDate;
  }


  public IInstanceDTO errors(Boolean errors) {
    
    this.errors = errors;
    return this;
  }

   /**
   * Get errors
   * @return errors
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Boolean isErrors() {
    // Returns the boxed Boolean, which is null when the key was absent; using it directly in a
    // condition would unbox it and throw NullPointerException.
    return errors;
  }


  public void setErrors(Boolean errors) {
    this.errors = errors;
  }


  public IInstanceDTO startDate(Long startDate) {
    
    this.startDate = startDate;
    return this;
  }

   /**
   * Get startDate
   * @return startDate
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Long getStartDate() {
    return startDate;
  }


  public void setStartDate(Long startDate) {
    this.startDate = startDate;
  }


  public IInstanceDTO submissionSize(Integer submissionSize) {
    
    this.submissionSize = submissionSize;
    return this;
  }

   /**
   * Get submissionSize
   * @return submissionSize
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Integer getSubmissionSize() {
    return submissionSize;
  }


  public void setSubmissionSize(Integer submissionSize) {
    this.submissionSize = submissionSize;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    IInstanceDTO iinstanceDTO = (IInstanceDTO) o;
    // List equality calls equals on each child in order, so two trees are equal only when every
    // level matches element by element, and a tree that contains itself would recurse without end.
    return Objects.equals(this.children, iinstanceDTO.children) &&
        Objects.equals(this.competedSubmissions, iinstanceDTO.competedSubmissions) &&
        Objects.equals(this.endDate, iinstanceDTO.endDate) &&
        Objects.equals(this.errors, iinstanceDTO.errors) &&
        Objects.equals(this.startDate, iinstanceDTO.startDate) &&
        Objects.equals(this.submissionSize, iinstanceDTO.submissionSize);
  }

  @Override
  public int hashCode() {
    // Hashes the children list recursively in step with equals, so equal trees give equal hashes.
    return Objects.hash(children, competedSubmissions, endDate, errors, startDate, submissionSize);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class IInstanceDTO {\n");
    
    // The children list prints as its elements' toString inside brackets, and toIndentedString
    // adds four spaces at each line break, so every deeper level of the tree is indented further.
    sb.append("    children: ").append(toIndentedString(children)).append("\n");
    sb.append("    competedSubmissions: ").append(toIndentedString(competedSubmissions)).append("\n");
    sb.append("    endDate: ").append(toIndentedString(endDate)).append("\n");
    sb.append("    errors: ").append(toIndentedString(errors)).append("\n");
    sb.append("    startDate: ").append(toIndentedString(startDate)).append("\n");
    sb.append("    submissionSize: ").append(toIndentedString(submissionSize)).append("\n");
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
