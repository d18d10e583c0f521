/*
 * Holds the settings of one answer as a mutable bean that Gson maps to and from JSON, with each
 * private field bound to a JSON key through its SERIALIZED_NAME constant. Callers fill an instance
 * either with chained fluent methods that return the same object or with void setters. Getters
 * read back the same fields, so the two styles can be mixed freely. Every field is a boxed type
 * and may be null. A transient JsonElement is kept alongside the mapped fields but is left out of
 * equality, hashing and toString.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * The interface is met only by getJsonElement and setJsonElement. No other member of the class
 * reads jsonElement.
 */
public class AnswerDTO implements JsonElementAware {
  /**
   * The constant, not the field name, sets the JSON key. Gson reads and writes "allowNa" whatever
   * the Java field is called, so renaming the field is harmless, but editing the string changes
   * the wire format.
   */
  public static final String SERIALIZED_NAME_ALLOW_NA = "allowNa";
  @SerializedName(SERIALIZED_NAME_ALLOW_NA)
  private Boolean allowNa;

  public static final String SERIALIZED_NAME_ANSWER_CODE = "answerCode";
  @SerializedName(SERIALIZED_NAME_ANSWER_CODE)
  private String answerCode;

  public static final String SERIALIZED_NAME_ANSWER_OPTIONS = "answerOptions";
  @SerializedName(SERIALIZED_NAME_ANSWER_OPTIONS)
  private String answerOptions;

  public static final String SERIALIZED_NAME_ANSWER_TITLE = "answerTitle";
  @SerializedName(SERIALIZED_NAME_ANSWER_TITLE)
  private String answerTitle;

  public static final String SERIALIZED_NAME_ANSWER_TYPE = "answerType";
  @SerializedName(SERIALIZED_NAME_ANSWER_TYPE)
  private String answerType;

  public static final String SERIALIZED_NAME_CATEGORY = "category";
  @SerializedName(SERIALIZED_NAME_CATEGORY)
  private String category;

  public static final String SERIALIZED_NAME_CONSTANTABLE = "constantable";
  @SerializedName(SERIALIZED_NAME_CONSTANTABLE)
  private Boolean constantable;

  public static final String SERIALIZED_NAME_CSS_RULES = "cssRules";
  @SerializedName(SERIALIZED_NAME_CSS_RULES)
  private String cssRules;

  public static final String SERIALIZED_NAME_DATASTORE = "datastore";
  @SerializedName(SERIALIZED_NAME_DATASTORE)
  private String datastore;

  public static final String SERIALIZED_NAME_DEFAULT_VALUE = "defaultValue";
  @SerializedName(SERIALIZED_NAME_DEFAULT_VALUE)
  private String defaultValue;

  public static final String SERIALIZED_NAME_DESCRIPTION = "description";
  @SerializedName(SERIALIZED_NAME_DESCRIPTION)
  private String description;

  public static final String SERIALIZED_NAME_HOT_KEY = "hotKey";
  @SerializedName(SERIALIZED_NAME_HOT_KEY)
  private String hotKey;

  /**
   * Compare ids with equals or Objects.equals rather than ==, because boxed Long identity holds
   * only for small cached values.
   */
  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private Long id;

  public static final String SERIALIZED_NAME_MULTI_VALUE = "multiValue";
  @SerializedName(SERIALIZED_NAME_MULTI_VALUE)
  private Boolean multiValue;

  public static final String SERIALIZED_NAME_PARENT_ID = "parentId";
  @SerializedName(SERIALIZED_NAME_PARENT_ID)
  private Long parentId;

  public static final String SERIALIZED_NAME_REQUIRED = "required";
  @SerializedName(SERIALIZED_NAME_REQUIRED)
  private Boolean required;

  public static final String SERIALIZED_NAME_SKIP_ADJUDICATION = "skipAdjudication";
  @SerializedName(SERIALIZED_NAME_SKIP_ADJUDICATION)
  private Boolean skipAdjudication;
/**
 * Being transient, Gson with default settings neither writes nor fills this field. It holds only
 * what setJsonElement was given and stays null until then.
 */
private transient JsonElement jsonElement;

@Override
public JsonElement getJsonElement() {
    return jsonElement;
}
@Override
public void setJsonElement(JsonElement source) {
    // Keeps the reference it is given. Later changes to that JsonElement are seen through
    // getJsonElement.
    this.jsonElement = source;
}


  /**
   * Returns this rather than a copy, so new AnswerDTO().id(7L).required(true) mutates and yields a
   * single object.
   */
  public AnswerDTO allowNa(Boolean allowNa) {
    this.allowNa = allowNa;
    return this;
  }

  /**
   * Allow n/a
   *
   * @return allowNa
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Boolean isAllowNa() {
    // The boxed value is null when the key was absent from the JSON or never set. Writing if
    // (dto.isAllowNa()) would then throw NullPointerException, whereas
    // Boolean.TRUE.equals(dto.isAllowNa()) treats null as false.
    return allowNa;
  }


  /**
   * Same effect as allowNa(...) but returns nothing. Passing null clears the value.
   */
  public void setAllowNa(Boolean allowNa) {
    this.allowNa = allowNa;
  }


  public AnswerDTO answerCode(String answerCode) {
    this.answerCode = answerCode;
    return this;
  }

  /**
   * Answer code
   *
   * @return answerCode
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getAnswerCode() {
    return answerCode;
  }


  public void setAnswerCode(String answerCode) {
    this.answerCode = answerCode;
  }


  /**
   * answerOptions is held as one String. This class neither splits nor validates it.
   */
  public AnswerDTO answerOptions(String answerOptions) {
    this.answerOptions = answerOptions;
    return this;
  }

  /**
   * Answer options
   *
   * @return answerOptions
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getAnswerOptions() {
    return answerOptions;
  }


  public void setAnswerOptions(String answerOptions) {
    this.answerOptions = answerOptions;
  }


  public AnswerDTO answerTitle(String answerTitle) {
    this.answerTitle = answerTitle;
    return this;
  }

  /**
   * Answer title
   *
   * @return answerTitle
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getAnswerTitle() {
    return answerTitle;
  }


  public void setAnswerTitle(String answerTitle) {
    this.answerTitle = answerTitle;
  }


  public AnswerDTO answerType(String answerType) {
    this.answerType = answerType;
    return this;
  }

  /**
   * Answer type
   *
   * @return answerType
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getAnswerType() {
    return answerType;
  }


  public void setAnswerType(String answerType) {
    this.answerType = answerType;
  }


  public AnswerDTO category(String category) {
    this.category = category;
    return this;
  }

  /**
   * Category
   *
   * @return category
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getCategory() {
    return category;
  }


  public void setCategory(String category) {
    this.category = category;
  }


  public AnswerDTO constantable(Boolean constantable) {
    this.constantable = constantable;
    return this;
  }

  /**
   * Constantable
   *
   * @return constantable
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Boolean isConstantable() {
    // Like the other Boolean getters, this may return null, so unbox it only after a null check.
    return constantable;
  }


  public void setConstantable(Boolean constantable) {
    this.constantable = constantable;
  }


  public AnswerDTO cssRules(String cssRules) {
    this.cssRules = cssRules;
    return this;
  }

  /**
   * Css rules
   *
   * @return cssRules
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getCssRules() {
    return cssRules;
  }


  public void setCssRules(String cssRules) {
    this.cssRules = cssRules;
  }


  public AnswerDTO datastore(String datastore) {
    this.datastore = datastore;
    return this;
  }

  /**
   * Datastore
   *
   * @return datastore
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getDatastore() {
    return datastore;
  }


  public void setDatastore(String datastore) {
    this.datastore = datastore;
  }


  /**
   * defaultValue stays a String whatever answerType holds. No conversion or check against the type
   * happens here.
   */
  public AnswerDTO defaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
    return this;
  }

  /**
   * Default value
   *
   * @return defaultValue
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getDefaultValue() {
    return defaultValue;
  }


  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }


  public AnswerDTO description(String description) {
    this.description = description;
    return this;
  }

  /**
   * Description
   *
   * @return description
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getDescription() {
    return description;
  }


  public void setDescription(String description) {
    this.description = description;
  }


  public AnswerDTO hotKey(String hotKey) {
    this.hotKey = hotKey;
    return this;
  }

  /**
   * Hot key
   *
   * @return hotKey
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public String getHotKey() {
    return hotKey;
  }


  public void setHotKey(String hotKey) {
    this.hotKey = hotKey;
  }


  public AnswerDTO id(Long id) {
    this.id = id;
    return this;
  }

  /**
   * Answer ID
   *
   * @return id
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Long getId() {
    return id;
  }


  public void setId(Long id) {
    this.id = id;
  }


  public AnswerDTO multiValue(Boolean multiValue) {
    this.multiValue = multiValue;
    return this;
  }

  /**
   * Multi value
   *
   * @return multiValue
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Boolean isMultiValue() {
    return multiValue;
  }


  public void setMultiValue(Boolean multiValue) {
    this.multiValue = multiValue;
  }


  /**
   * parentId is a plain Long. The class does not compare it with id or resolve it to another
   * AnswerDTO.
   */
  public AnswerDTO parentId(Long parentId) {
    this.parentId = parentId;
    return this;
  }

  /**
   * Parent ID
   *
   * @return parentId
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Long getParentId() {
    return parentId;
  }


  public void setParentId(Long parentId) {
    this.parentId = parentId;
  }


  public AnswerDTO required(Boolean required) {
    this.required = required;
    return this;
  }

  /**
   * Required
   *
   * @return required
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Boolean isRequired() {
    return required;
  }


  public void setRequired(Boolean required) {
    this.required = required;
  }


  public AnswerDTO skipAdjudication(Boolean skipAdjudication) {
    this.skipAdjudication = skipAdjudication;
    return this;
  }

  /**
   * Skip adjudication
   *
   * @return skipAdjudication
   **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  public Boolean isSkipAdjudication() {
    // Null here is distinct from false. Callers must decide how to treat a missing flag.
    return skipAdjudication;
  }


  public void setSkipAdjudication(Boolean skipAdjudication) {
    this.skipAdjudication = skipAdjudication;
  }


  /**
   * The getClass check means an instance of a subclass never equals a plain AnswerDTO, even with
   * identical fields.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AnswerDTO answerDTO = (AnswerDTO) o;
    // Compares all seventeen mapped fields with Objects.equals, which counts two nulls as equal.
    // jsonElement is ignored, so two answers parsed from differently formatted JSON still match
    // when their values agree.
    return Objects.equals(this.allowNa, answerDTO.allowNa) &&
        Objects.equals(this.answerCode, answerDTO.answerCode) &&
        Objects.equals(this.answerOptions, answerDTO.answerOptions) &&
        Objects.equals(this.answerTitle, answerDTO.answerTitle) &&
        Objects.equals(this.answerType, answerDTO.answerType) &&
        Objects.equals(this.category, answerDTO.category) &&
        Objects.equals(this.constantable, answerDTO.constantable) &&
        Objects.equals(this.cssRules, answerDTO.cssRules) &&
        Objects.equals(this.datastore, answerDTO.datastore) &&
        Objects.equals(this.defaultValue, answerDTO.defaultValue) &&
        Objects.equals(this.description, answerDTO.description) &&
        Objects.equals(this.hotKey, answerDTO.hotKey) &&
        Objects.equals(this.id, answerDTO.id) &&
        Objects.equals(this.multiValue, answerDTO.multiValue) &&
        Objects.equals(this.parentId, answerDTO.parentId) &&
        Objects.equals(this.required, answerDTO.required) &&
        Objects.equals(this.skipAdjudication, answerDTO.skipAdjudication);
  }

  /**
   * Hashes the same seventeen fields as equals, so equal objects get equal hashes. A field added
   * to one method must be added to the other. Because every field is mutable, changing one after
   * the object is used as a HashMap key or HashSet member makes it unfindable there.
   */
  @Override
  public int hashCode() {
    return Objects.hash(allowNa, answerCode, answerOptions, answerTitle, answerType, category, constantable, cssRules, datastore, defaultValue, description, hotKey, id, multiValue, parentId, required, skipAdjudication);
  }


  /**
   * Writes one labelled line per field, printing null for unset ones, and omits jsonElement.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AnswerDTO {\n");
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
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    multiValue: ").append(toIndentedString(multiValue)).append("\n");
    sb.append("    parentId: ").append(toIndentedString(parentId)).append("\n");
    sb.append("    required: ").append(toIndentedString(required)).append("\n");
    sb.append("    skipAdjudication: ").append(toIndentedString(skipAdjudication)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Returning the text null avoids calling toString on a null field.
    if (o == null) {
      return "null";
    }
    // Each newline becomes a newline plus four spaces, so "a\nb" turns into "a\n    b". A
    // multi-line value then stays indented under its label, and the first line gets no extra
    // indent because the label already precedes it.
    return o.toString().replace("\n", "\n    ");
  }

}
