/*
 * Models one filter condition as a Gson-mapped bean made of a ConditionEnum operator, a field id,
 * a numeric id and an untyped value, each stored under the key in its SERIALIZED_NAME constant.
 * The nested Adapter maps the operator to and from its JSON spelling. Fields are set through
 * chainable methods that return this or through void setters, and equals, hashCode and toString
 * cover exactly those four fields and leave out the transient jsonElement.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.Objects;

public class FilterConditionDTO implements JsonElementAware {
  /**
   * Gets or Sets condition
   */
  @JsonAdapter(ConditionEnum.Adapter.class)
  public enum ConditionEnum {
    /**
     * Each constant carries the exact string used on the wire, and the Java name is only an
     * upper-cased form of it, so NOTLIKE is written as notLike; UNKNOWN_VALUE_IN_JSON is the
     * catch-all for strings matching no other constant.
     */
    NOTLIKE("notLike"),
    
    LIKE("like"),
    
    MATCHES("matches"),
    
    NOTMATCHES("notMatches"),
    
    CONTAINS("contains"),
    
    NOTCONTAINS("notContains"),
    
    EQTAGS("eqTags"),
    
    NETAGS("neTags"),
    
    EQ("eq"),
    
    ISNULL("isNull"),
    
    ISNOTNULL("isNotNull"),
    
    LT("lt"),
    
    LE("le"),
    
    GT("gt"),
    
    GE("ge"),
    
    BETWEEN("between"),
    
    PERIOD("period"),
    
    NOTBETWEEN("notBetween"),
    
    NE("ne"),
    
    IN("in"),
    
    INCRITERIA("inCriteria"),
    
    JOIN("join"),
    
    SELECT("select"),
    
    SQL("sql"),
    
    NOTIN("notIn"),
    
    EMPTYANDNOTEQUAL("emptyAndNotEqual"),
    
    EMPTYANDNOTLIKE("emptyAndNotLike"),
    
    EQP("eqp"),
    
    MAXRESULTS("maxResults"),
    
    EXISTS("exists"),
    
    NOTEXISTS("notExists"),
    
    FROM("from"),
    
    TO("to"),
    
    RAWSQL("rawSql"),
    
    EMPTY("empty"),
    
    NOTEMPTY("notEmpty"),
    
    BLANK("blank"),
    
    NOTBLANK("notBlank"),
    
    LENGT("lenGt"),
    
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    ConditionEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * A linear, case-sensitive scan over every constant's stored string, so "eq" gives EQ while
     * "EQ" or a null input falls through to UNKNOWN_VALUE_IN_JSON instead of throwing, and an
     * unrecognised operator still reads into an object.
     */
    public static ConditionEnum fromValue(String value) {
      for (ConditionEnum b : ConditionEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<ConditionEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final ConditionEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public ConditionEnum read(final JsonReader jsonReader) throws IOException {
        String value =  jsonReader.nextString();
        return ConditionEnum.fromValue(value);
      }
    }
  }

  /**
   * Holds whatever JSON tree the caller passes to setJsonElement; being transient, Gson neither
   * writes nor reads it.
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
  public static final String SERIALIZED_NAME_CONDITION = "condition";
  @SerializedName(SERIALIZED_NAME_CONDITION)
  private ConditionEnum condition;

  public static final String SERIALIZED_NAME_FIELD_ID = "fieldId";
  @SerializedName(SERIALIZED_NAME_FIELD_ID)
  private String fieldId;

  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private Long id;

  /**
   * Declared as Object, so Gson picks the Java type from the JSON shape when reading: a number
   * arrives as a Double, an object as a map and an array as a list. Equality then compares those
   * types, so a value set to Long 5 does not equal one read back as 5.0.
   */
  public static final String SERIALIZED_NAME_VALUE = "value";
  @SerializedName(SERIALIZED_NAME_VALUE)
  private Object value;


  /**
   * Stores the operator and returns this, so several fields can be set in one chained expression.
   */
  public FilterConditionDTO condition(ConditionEnum condition) {
    
    this.condition = condition;
    return this;
  }

   /**
   * Get condition
   * @return condition
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public ConditionEnum getCondition() {
    return condition;
  }


  public void setCondition(ConditionEnum condition) {
    this.condition = condition;
  }


  public FilterConditionDTO fieldId(String fieldId) {
    
    this.fieldId = fieldId;
    return this;
  }

   /**
   * Get fieldId
   * @return fieldId
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public String getFieldId() {
    return fieldId;
  }


  public void setFieldId(String fieldId) {
    this.fieldId = fieldId;
  }


  public FilterConditionDTO id(Long id) {
    
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Long getId() {
    return id;
  }


  public void setId(Long id) {
    this.id = id;
  }


  public FilterConditionDTO value(Object value) {
    
    this.value = value;
    return this;
  }

   /**
   * Get value
   * @return value
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Object getValue() {
    return value;
  }


  public void setValue(Object value) {
    this.value = value;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass is never
    // equal to a plain FilterConditionDTO.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FilterConditionDTO filterConditionDTO = (FilterConditionDTO) o;
    return Objects.equals(this.condition, filterConditionDTO.condition) &&
        Objects.equals(this.fieldId, filterConditionDTO.fieldId) &&
        Objects.equals(this.id, filterConditionDTO.id) &&
        Objects.equals(this.value, filterConditionDTO.value);
  }

  @Override
  public int hashCode() {
    return Objects.hash(condition, fieldId, id, value);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FilterConditionDTO {\n");
    
    sb.append("    condition: ").append(toIndentedString(condition)).append("\n");
    sb.append("    fieldId: ").append(toIndentedString(fieldId)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    value: ").append(toIndentedString(value)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Indents every line after the first by four spaces so that a nested object's multi-line
    // toString lines up under its label; for example "a\nb" becomes "a\n    b", and null prints as
    // the text null.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
