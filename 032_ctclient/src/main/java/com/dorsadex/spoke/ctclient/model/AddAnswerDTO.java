/*
 * Carries the settings for one answer to add to a task, with Gson mapping each field to the JSON
 * key in its @SerializedName. These cover its code, title and type, display hints such as
 * category, css rules and hot key, and flags such as required, allowNa and multiValue. Each
 * property has a chained method that returns this, a getter and a void setter, and every field
 * starts null. answerCode, answerTitle, answerType and taskUuid are marked required only in the
 * Swagger metadata; the class itself accepts null for any of them. equals, hashCode and toString
 * all work over the same seventeen properties and leave out the transient jsonElement.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

public class AddAnswerDTO  implements JsonElementAware {
  public static final String SERIALIZED_NAME_ALLOW_NA = "allowNa";
  /**
   * Boolean rather than boolean gives the flag three states: true, false, or null when the key was
   * absent or never set.
   */
  @SerializedName("allowNa")
  private Boolean allowNa = null;

  public static final String SERIALIZED_NAME_ANSWER_CODE = "answerCode";
  @SerializedName("answerCode")
  private String answerCode = null;

  public static final String SERIALIZED_NAME_ANSWER_OPTIONS = "answerOptions";
  /**
   * The options are kept as one String; this class neither parses nor splits them.
   */
  @SerializedName("answerOptions")
  private String answerOptions = null;

  public static final String SERIALIZED_NAME_ANSWER_TITLE = "answerTitle";
  @SerializedName("answerTitle")
  private String answerTitle = null;

  public static final String SERIALIZED_NAME_ANSWER_TYPE = "answerType";
  @SerializedName("answerType")
  private String answerType = null;

  public static final String SERIALIZED_NAME_CATEGORY = "category";
  @SerializedName("category")
  private String category = null;

  public static final String SERIALIZED_NAME_CONSTANTABLE = "constantable";
  @SerializedName("constantable")
  private Boolean constantable = null;

  public static final String SERIALIZED_NAME_CSS_RULES = "cssRules";
  @SerializedName("cssRules")
  private String cssRules = null;

  public static final String SERIALIZED_NAME_DATASTORE = "datastore";
  @SerializedName("datastore")
  private String datastore = null;

  public static final String SERIALIZED_NAME_DEFAULT_VALUE = "defaultValue";
  @SerializedName("defaultValue")
  private String defaultValue = null;

  public static final String SERIALIZED_NAME_DESCRIPTION = "description";
  @SerializedName("description")
  private String description = null;

  public static final String SERIALIZED_NAME_HOT_KEY = "hotKey";
  @SerializedName("hotKey")
  private String hotKey = null;

  public static final String SERIALIZED_NAME_MULTI_VALUE = "multiValue";
  @SerializedName("multiValue")
  private Boolean multiValue = null;

  public static final String SERIALIZED_NAME_PARENT_ID = "parentId";
  /**
   * Long lets the parent id stay null rather than defaulting to 0 when no parent is given.
   */
  @SerializedName("parentId")
  private Long parentId = null;

  public static final String SERIALIZED_NAME_REQUIRED = "required";
  @SerializedName("required")
  private Boolean required = null;

  public static final String SERIALIZED_NAME_SKIP_ADJUDICATION = "skipAdjudication";
  @SerializedName("skipAdjudication")
  private Boolean skipAdjudication = null;

  public static final String SERIALIZED_NAME_TASK_UUID = "taskUuid";
  @SerializedName("taskUuid")
  private String taskUuid = null;

  /**
   * Sets allowNa and returns this, so settings chain, e.g. new
   * AddAnswerDTO().answerCode("c").answerTitle("t").required(true).
   */
  public AddAnswerDTO allowNa(Boolean allowNa) {
    this.allowNa = allowNa;
    return this;
  }

   /**
   * if true answer is can be N/A
   * @return allowNa
  **/
  @Nullable
  @ApiModelProperty(value = "if true answer is can be N/A")
  public Boolean isAllowNa() {
    // Returns the boxed value, which may be null; unboxing it straight into a boolean, as in if
    // (dto.isAllowNa()), throws NullPointerException when the flag is unset.
    return allowNa;
  }

  public void setAllowNa(Boolean allowNa) {
    this.allowNa = allowNa;
  }

  public AddAnswerDTO answerCode(String answerCode) {
    this.answerCode = answerCode;
    return this;
  }

   /**
   * code of answer
   * @return answerCode
  **/
  @ApiModelProperty(required = true, value = "code of answer")
  public String getAnswerCode() {
    // This getter has no @Nullable and the Swagger entry marks the code required, but nothing in
    // this class checks it, so an unset code comes back as null.
    return answerCode;
  }

  public void setAnswerCode(String answerCode) {
    this.answerCode = answerCode;
  }

  public AddAnswerDTO answerOptions(String answerOptions) {
    this.answerOptions = answerOptions;
    return this;
  }

   /**
   * options of answer
   * @return answerOptions
  **/
  @Nullable
  @ApiModelProperty(value = "options of answer")
  public String getAnswerOptions() {
    return answerOptions;
  }

  public void setAnswerOptions(String answerOptions) {
    this.answerOptions = answerOptions;
  }

  public AddAnswerDTO answerTitle(String answerTitle) {
    this.answerTitle = answerTitle;
    return this;
  }

   /**
   * title of answer
   * @return answerTitle
  **/
  @ApiModelProperty(required = true, value = "title of answer")
  public String getAnswerTitle() {
    // Required per the Swagger metadata, like answerCode, yet still null until set.
    return answerTitle;
  }

  public void setAnswerTitle(String answerTitle) {
    this.answerTitle = answerTitle;
  }

  public AddAnswerDTO answerType(String answerType) {
    this.answerType = answerType;
    return this;
  }

   /**
   * type of answer
   * @return answerType
  **/
  @ApiModelProperty(required = true, value = "type of answer")
  public String getAnswerType() {
    // The type is a plain String, so no set of allowed values is checked here.
    return answerType;
  }

  public void setAnswerType(String answerType) {
    this.answerType = answerType;
  }

  public AddAnswerDTO category(String category) {
    this.category = category;
    return this;
  }

   /**
   * answers are visually grouped together based on their common category
   * @return category
  **/
  @Nullable
  @ApiModelProperty(value = "answers are visually grouped together based on their common category")
  public String getCategory() {
    // Returned as stored; this class does no grouping by category itself.
    return category;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public AddAnswerDTO constantable(Boolean constantable) {
    this.constantable = constantable;
    return this;
  }

   /**
   * value may be constant. This parameter is used for Tag Groups and allows to use one tagged text chunk for all Tag Groups.
   * @return constantable
  **/
  @Nullable
  @ApiModelProperty(value = "value may be constant. This parameter is used for Tag Groups and allows to use one tagged text chunk for all Tag Groups.")
  public Boolean isConstantable() {
    // Null means the flag was never given, which is distinct from an explicit false.
    return constantable;
  }

  public void setConstantable(Boolean constantable) {
    this.constantable = constantable;
  }

  public AddAnswerDTO cssRules(String cssRules) {
    this.cssRules = cssRules;
    return this;
  }

   /**
   * css rules
   * @return cssRules
  **/
  @Nullable
  @ApiModelProperty(value = "css rules")
  public String getCssRules() {
    return cssRules;
  }

  public void setCssRules(String cssRules) {
    this.cssRules = cssRules;
  }

  public AddAnswerDTO datastore(String datastore) {
    this.datastore = datastore;
    return this;
  }

   /**
   * datastore used by this answer for autocompletion or as a source of possible values for some answers
   * @return datastore
  **/
  @Nullable
  @ApiModelProperty(value = "datastore used by this answer for autocompletion or as a source of possible values for some answers")
  public String getDatastore() {
    return datastore;
  }

  public void setDatastore(String datastore) {
    this.datastore = datastore;
  }

  public AddAnswerDTO defaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
    return this;
  }

   /**
   * default value
   * @return defaultValue
  **/
  @Nullable
  @ApiModelProperty(value = "default value")
  public String getDefaultValue() {
    // The default is held as a String whatever the answer type; no conversion happens here.
    return defaultValue;
  }

  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  public AddAnswerDTO description(String description) {
    this.description = description;
    return this;
  }

   /**
   * description of answer
   * @return description
  **/
  @Nullable
  @ApiModelProperty(value = "description of answer")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public AddAnswerDTO hotKey(String hotKey) {
    this.hotKey = hotKey;
    return this;
  }

   /**
   * hot key for answer (used in IE)
   * @return hotKey
  **/
  @Nullable
  @ApiModelProperty(value = "hot key for answer (used in IE)")
  public String getHotKey() {
    return hotKey;
  }

  public void setHotKey(String hotKey) {
    this.hotKey = hotKey;
  }

  public AddAnswerDTO multiValue(Boolean multiValue) {
    this.multiValue = multiValue;
    return this;
  }

   /**
   * answer is multivalue (used in IE)
   * @return multiValue
  **/
  @Nullable
  @ApiModelProperty(value = "answer is multivalue (used in IE)")
  public Boolean isMultiValue() {
    return multiValue;
  }

  public void setMultiValue(Boolean multiValue) {
    this.multiValue = multiValue;
  }

  public AddAnswerDTO parentId(Long parentId) {
    this.parentId = parentId;
    return this;
  }

   /**
   * Id of parent answer
   * @return parentId
  **/
  @Nullable
  @ApiModelProperty(value = "Id of parent answer")
  public Long getParentId() {
    // May be null when no parent id was set.
    return parentId;
  }

  public void setParentId(Long parentId) {
    this.parentId = parentId;
  }

  public AddAnswerDTO required(Boolean required) {
    this.required = required;
    return this;
  }

   /**
   * if true answer is required
   * @return required
  **/
  @Nullable
  @ApiModelProperty(value = "if true answer is required")
  public Boolean isRequired() {
    // Same three-state rule as the other Boolean flags, so callers must handle null before
    // unboxing.
    return required;
  }

  public void setRequired(Boolean required) {
    this.required = required;
  }

  public AddAnswerDTO skipAdjudication(Boolean skipAdjudication) {
    this.skipAdjudication = skipAdjudication;
    return this;
  }

   /**
   * answer do not used in rules
   * @return skipAdjudication
  **/
  @Nullable
  @ApiModelProperty(value = "answer do not used in rules")
  public Boolean isSkipAdjudication() {
    return skipAdjudication;
  }

  public void setSkipAdjudication(Boolean skipAdjudication) {
    this.skipAdjudication = skipAdjudication;
  }

  public AddAnswerDTO taskUuid(String taskUuid) {
    this.taskUuid = taskUuid;
    return this;
  }

   /**
   * UUID of the task
   * @return taskUuid
  **/
  @ApiModelProperty(required = true, value = "UUID of the task")
  public String getTaskUuid() {
    // Stored as a plain String; its UUID format is not validated here.
    return taskUuid;
  }

  public void setTaskUuid(String taskUuid) {
    this.taskUuid = taskUuid;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass never equals an
    // AddAnswerDTO, even with identical values, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AddAnswerDTO addAnswerDTO = (AddAnswerDTO) o;
    // Compares all seventeen properties with Objects.equals, so null matches null and two fresh
    // instances are equal; setting required to false on one of them then makes them unequal,
    // because false differs from null.
    return Objects.equals(this.allowNa, addAnswerDTO.allowNa) &&
        Objects.equals(this.answerCode, addAnswerDTO.answerCode) &&
        Objects.equals(this.answerOptions, addAnswerDTO.answerOptions) &&
        Objects.equals(this.answerTitle, addAnswerDTO.answerTitle) &&
        Objects.equals(this.answerType, addAnswerDTO.answerType) &&
        Objects.equals(this.category, addAnswerDTO.category) &&
        Objects.equals(this.constantable, addAnswerDTO.constantable) &&
        Objects.equals(this.cssRules, addAnswerDTO.cssRules) &&
        Objects.equals(this.datastore, addAnswerDTO.datastore) &&
        Objects.equals(this.defaultValue, addAnswerDTO.defaultValue) &&
        Objects.equals(this.description, addAnswerDTO.description) &&
        Objects.equals(this.hotKey, addAnswerDTO.hotKey) &&
        Objects.equals(this.multiValue, addAnswerDTO.multiValue) &&
        Objects.equals(this.parentId, addAnswerDTO.parentId) &&
        Objects.equals(this.required, addAnswerDTO.required) &&
        Objects.equals(this.skipAdjudication, addAnswerDTO.skipAdjudication) &&
        Objects.equals(this.taskUuid, addAnswerDTO.taskUuid);
  }

  @Override
  public int hashCode() {
    // Hashes the same seventeen fields that equals compares, so equal objects share a hash code; a
    // field added to one list must be added to the other to keep that contract.
    return Objects.hash(allowNa, answerCode, answerOptions, answerTitle, answerType, category, constantable, cssRules, datastore, defaultValue, description, hotKey, multiValue, parentId, required, skipAdjudication, taskUuid);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AddAnswerDTO {\n");
    // Each property prints on its own labelled line in declaration order, with unset values shown
    // as the word null.
    sb.append("    allowNa: ").append(toIndentedString(allowNa)).append("\n");
    sb.append("    answerCode: ").append(toIndentedString(answerCode)).append("\n");
    sb.append("    answerOptions: ").append(toIndentedString(answerOptions)).append("\n");
    sb.append("    answerTitle: ").append(toIndentedString(answerTitle)).append("\n");
    sb.append("    answerType: ").append(toIndentedString(answerType)).append("\n");
    sb.append("    category: ").append(toIndentedString(category)).append("\n");
    sb.append("    constantable: ").append(toIndentedString(constantable)).append("\n");
    sb.append("    cssRules: ").append(toIndentedString(cssRules)).append("\n");
    sb.append("    datastore: ").append(toIndentedString(datastore)).append("\n");
    sb.append("    defaultValue: ").append(toIndentedString(defaultValue)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    hotKey: ").append(toIndentedString(hotKey)).append("\n");
    sb.append("    multiValue: ").append(toIndentedString(multiValue)).append("\n");
    sb.append("    parentId: ").append(toIndentedString(parentId)).append("\n");
    sb.append("    required: ").append(toIndentedString(required)).append("\n");
    sb.append("    skipAdjudication: ").append(toIndentedString(skipAdjudication)).append("\n");
    sb.append("    taskUuid: ").append(toIndentedString(taskUuid)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Guarding null here lets toString print unset fields without throwing.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces so a multi-line value such as css rules
    // stays under its label; "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Marked transient, so Gson neither writes nor reads it; it holds only what setJsonElement
   * stores.
   */
  private transient JsonElement jsonElement;

  @Override
  public JsonElement getJsonElement() {
    // Returns whatever setJsonElement last stored, or null if it was never called.
    return jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement jsonElement) {
    this.jsonElement = jsonElement;
  }
}
