/*
 * Maps one AutoML model's settings to and from JSON through Gson. The settings are the two flags,
 * the two numeric limits, the model type, the name and the title. Each field is bound to its JSON
 * key by a public constant reused in its @SerializedName annotation. modelType goes through a
 * nested TypeAdapter that turns any unlisted string into a fallback constant instead of failing.
 * Every field has a plain getter and setter plus a fluent setter that returns the same instance
 * for chaining. equals, hashCode and toString cover the seven mapped fields but not the separately
 * held raw JSON element.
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

import javax.annotation.Nullable;

public class AutomlHyperModelDetailsDto implements JsonElementAware {
  /**
   * The key string lives in a constant that the annotation reuses, so callers can refer to the
   * same JSON key without retyping it.
   */
  public static final String SERIALIZED_NAME_HPO_ENABLED = "hpoEnabled";
  @SerializedName(SERIALIZED_NAME_HPO_ENABLED)
  private Boolean hpoEnabled;

  public static final String SERIALIZED_NAME_MIN_DELTA = "minDelta";
  @SerializedName(SERIALIZED_NAME_MIN_DELTA)
  private Long minDelta;

  public static final String SERIALIZED_NAME_MIN_DOCS = "minDocs";
  @SerializedName(SERIALIZED_NAME_MIN_DOCS)
  private Long minDocs;

  /**
   * Gets or Sets modelType
   */
  @JsonAdapter(ModelTypeEnum.Adapter.class)
  public enum ModelTypeEnum {
    /**
     * The adapter writes and matches the string passed here, not the Java constant name. Renaming
     * a constant without changing its string leaves the JSON format unchanged.
     */
    IE("IE"),
    
    CLASSIFICATION("CLASSIFICATION"),
    
    REGRESSION("REGRESSION"),
    
    TIME_SERIES("TIME_SERIES"),
    
    MATCH("MATCH"),
    
    UNKNOWN("UNKNOWN"),
    
    IMAGE_PROCESSING("IMAGE_PROCESSING"),
    
    /**
     * This is the catch-all that fromValue returns for any string not listed above. Writing it
     * back emits the literal "UNKNOWN_VALUE_IN_JSON", not the string originally read.
     */
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    ModelTypeEnum(String value) {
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
     * This is a linear scan with case-sensitive equals. "IE" gives IE, while "ie" or any unlisted
     * string gives UNKNOWN_VALUE_IN_JSON. A null argument also falls through to
     * UNKNOWN_VALUE_IN_JSON, because b.value.equals(null) is false.
     */
    public static ModelTypeEnum fromValue(String value) {
      for (ModelTypeEnum b : ModelTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<ModelTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final ModelTypeEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public ModelTypeEnum read(final JsonReader jsonReader) throws IOException {
        String value = jsonReader.nextString();
        // Routing reads through fromValue means an unlisted JSON value yields
        // UNKNOWN_VALUE_IN_JSON rather than an exception during parsing.
        return ModelTypeEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_MODEL_TYPE = "modelType";
  @SerializedName(SERIALIZED_NAME_MODEL_TYPE)
  private ModelTypeEnum modelType;

  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  public static final String SERIALIZED_NAME_SEARCH_ENGINE_ENABLED = "searchEngineEnabled";
  @SerializedName(SERIALIZED_NAME_SEARCH_ENGINE_ENABLED)
  private Boolean searchEngineEnabled;

  public static final String SERIALIZED_NAME_TITLE = "title";
  @SerializedName(SERIALIZED_NAME_TITLE)
  private String title;

  /**
   * Marked transient, so Gson neither writes nor fills it from the mapped JSON keys. It is kept
   * only through the accessor pair below and is left out of equals, hashCode and toString.
   */
  private transient JsonElement jsonElement;

  /**
   * {@inheritDoc}
   */
  @Override
  public JsonElement getJsonElement() {
    return this.jsonElement;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setJsonElement(final JsonElement source) {
    this.jsonElement = source;
  }

  /**
   * Sets the field and returns this, so calls can be chained, e.g. new
   * AutomlHyperModelDetailsDto().name("a").title("b").
   */
  public AutomlHyperModelDetailsDto hpoEnabled(Boolean hpoEnabled) {
    
    this.hpoEnabled = hpoEnabled;
    return this;
  }

   /**
   * Get hpoEnabled
   * @return hpoEnabled
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isHpoEnabled() {
    return hpoEnabled;
  }

  public void setHpoEnabled(Boolean hpoEnabled) {
    this.hpoEnabled = hpoEnabled;
  }

  public AutomlHyperModelDetailsDto minDelta(Long minDelta) {
    
    this.minDelta = minDelta;
    return this;
  }

   /**
   * Get minDelta
   * @return minDelta
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getMinDelta() {
    return minDelta;
  }

  public void setMinDelta(Long minDelta) {
    this.minDelta = minDelta;
  }

  public AutomlHyperModelDetailsDto minDocs(Long minDocs) {
    
    this.minDocs = minDocs;
    return this;
  }

   /**
   * Get minDocs
   * @return minDocs
  **/
  @Nullable
  @ApiModelProperty("")
  public Long getMinDocs() {
    return minDocs;
  }

  public void setMinDocs(Long minDocs) {
    this.minDocs = minDocs;
  }

  public AutomlHyperModelDetailsDto modelType(ModelTypeEnum modelType) {
    
    this.modelType = modelType;
    return this;
  }

   /**
   * Get modelType
   * @return modelType
  **/
  @Nullable
  @ApiModelProperty("")
  public ModelTypeEnum getModelType() {
    return modelType;
  }

  public void setModelType(ModelTypeEnum modelType) {
    this.modelType = modelType;
  }

  public AutomlHyperModelDetailsDto name(String name) {
    
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @Nullable
  @ApiModelProperty("")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public AutomlHyperModelDetailsDto searchEngineEnabled(Boolean searchEngineEnabled) {
    
    this.searchEngineEnabled = searchEngineEnabled;
    return this;
  }

   /**
   * Get searchEngineEnabled
   * @return searchEngineEnabled
  **/
  @Nullable
  @ApiModelProperty("")
  public Boolean isSearchEngineEnabled() {
    return searchEngineEnabled;
  }

  public void setSearchEngineEnabled(Boolean searchEngineEnabled) {
    this.searchEngineEnabled = searchEngineEnabled;
  }

  public AutomlHyperModelDetailsDto title(String title) {
    
    this.title = title;
    return this;
  }

   /**
   * Get title
   * @return title
  **/
  @Nullable
  @ApiModelProperty("")
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // plain instance, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AutomlHyperModelDetailsDto automlHyperModelDetailsDto = (AutomlHyperModelDetailsDto) o;
    // Objects.equals counts two nulls as equal, so two empty instances are equal.
    return Objects.equals(this.hpoEnabled, automlHyperModelDetailsDto.hpoEnabled) &&
        Objects.equals(this.minDelta, automlHyperModelDetailsDto.minDelta) &&
        Objects.equals(this.minDocs, automlHyperModelDetailsDto.minDocs) &&
        Objects.equals(this.modelType, automlHyperModelDetailsDto.modelType) &&
        Objects.equals(this.name, automlHyperModelDetailsDto.name) &&
        Objects.equals(this.searchEngineEnabled, automlHyperModelDetailsDto.searchEngineEnabled) &&
        Objects.equals(this.title, automlHyperModelDetailsDto.title);
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields that equals compares, so equal objects always produce equal
    // hashes.
    return Objects.hash(hpoEnabled, minDelta, minDocs, modelType, name, searchEngineEnabled, title);
  }


  @Override
  public String toString() {
    // For an instance with only name "a" set, this produces one line per field such as "    name:
    // a", with "null" for each unset field, all wrapped in "class AutomlHyperModelDetailsDto {"
    // and "}".
    StringBuilder sb = new StringBuilder();
    sb.append("class AutomlHyperModelDetailsDto {\n");
    sb.append("    hpoEnabled: ").append(toIndentedString(hpoEnabled)).append("\n");
    sb.append("    minDelta: ").append(toIndentedString(minDelta)).append("\n");
    sb.append("    minDocs: ").append(toIndentedString(minDocs)).append("\n");
    sb.append("    modelType: ").append(toIndentedString(modelType)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    searchEngineEnabled: ").append(toIndentedString(searchEngineEnabled)).append("\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the text "null" rather than being skipped, so every field always gets
    // its line.
    if (o == null) {
      return "null";
    }
    // For example, "x\ny" becomes "x\n    y", which keeps a nested multi-line value aligned under
    // its field label.
    return o.toString().replace("\n", "\n    ");
  }

}
