/*
 * Wraps a single conflict resolution strategy for JSON exchange, using a nested enum whose Gson
 * adapter writes each constant as its string value and reads strings back through fromValue. A
 * string that matches no constant maps to UNKNOWN_VALUE_IN_JSON instead of failing, so parsing
 * continues. equals, hashCode and toString depend only on the strategy field, and the transient
 * jsonElement is excluded from them and from serialization.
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

public class BundleConflictResolutionDto implements JsonElementAware {
  /**
   * Conflict resolution strategy
   */
  @JsonAdapter(ConflictResolutionStrategyEnum.Adapter.class)
  public enum ConflictResolutionStrategyEnum {
    /**
     * The adapter writes and matches the value string, not the constant name, so the wire form is
     * whatever each constructor argument holds.
     */
    FAIL("FAIL"),
    
    REPLACE("REPLACE"),
    
    REPLACE_OR_MERGE("REPLACE_OR_MERGE"),
    
    REPLACE_WITH_BP_PRIORITY("REPLACE_WITH_BP_PRIORITY"),
    
    SKIP("SKIP"),
    
    /**
     * fromValue returns this constant for any string that matches no other; writing it sends the
     * text UNKNOWN_VALUE_IN_JSON.
     */
    UNKNOWN_VALUE_IN_JSON("UNKNOWN_VALUE_IN_JSON");

    private String value;

    ConflictResolutionStrategyEnum(String value) {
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
     * Linear, case-sensitive scan over all constants, so "fail" maps to UNKNOWN_VALUE_IN_JSON; a
     * null argument ends there too, since equals(null) is false for every value.
     */
    public static ConflictResolutionStrategyEnum fromValue(String value) {
      for (ConflictResolutionStrategyEnum b : ConflictResolutionStrategyEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return UNKNOWN_VALUE_IN_JSON;
    }

    public static class Adapter extends TypeAdapter<ConflictResolutionStrategyEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final ConflictResolutionStrategyEnum enumeration) throws IOException {
        // Emits the JSON string from getValue, the same text fromValue matches when reading it
        // back.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public ConflictResolutionStrategyEnum read(final JsonReader jsonReader) throws IOException {
        // Reads the token as a string and relies on fromValue for the fallback, so an unrecognised
        // value does not raise an error here.
        String value = jsonReader.nextString();
        return ConflictResolutionStrategyEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_CONFLICT_RESOLUTION_STRATEGY = "conflictResolutionStrategy";
  @SerializedName(SERIALIZED_NAME_CONFLICT_RESOLUTION_STRATEGY)
  private ConflictResolutionStrategyEnum conflictResolutionStrategy;

  @Override
  public JsonElement getJsonElement() {
    return jsonElement;
  }

  @Override
  public void setJsonElement(JsonElement jsonElement) {
    this.jsonElement = jsonElement;
  }

  /**
   * Transient, so Gson neither writes nor reads it, and it is not compared in equals.
   */
  private transient JsonElement jsonElement;

  public BundleConflictResolutionDto conflictResolutionStrategy(ConflictResolutionStrategyEnum conflictResolutionStrategy) {
    this.conflictResolutionStrategy = conflictResolutionStrategy;
    return this;
  }

  /**
   * Get conflictResolutionStrategy
   * @return conflictResolutionStrategy
   **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable
  public ConflictResolutionStrategyEnum getConflictResolutionStrategy() {
    return conflictResolutionStrategy;
  }


  public void setConflictResolutionStrategy(ConflictResolutionStrategyEnum conflictResolutionStrategy) {
    this.conflictResolutionStrategy = conflictResolutionStrategy;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BundleConflictResolutionDto bundleConflictResolutionDto = (BundleConflictResolutionDto) o;
    // Enum constants are singletons, so this is effectively a reference comparison that also
    // treats two null strategies as equal.
    return Objects.equals(this.conflictResolutionStrategy, bundleConflictResolutionDto.conflictResolutionStrategy);
  }

  @Override
  public int hashCode() {
    return Objects.hash(conflictResolutionStrategy);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BundleConflictResolutionDto {\n");
    
    sb.append("    conflictResolutionStrategy: ").append(toIndentedString(conflictResolutionStrategy)).append("\n");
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
    // Indents every line after the first by four spaces so nested output lines up under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
