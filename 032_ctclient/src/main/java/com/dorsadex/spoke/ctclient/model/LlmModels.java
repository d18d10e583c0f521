/*
 * Carries two optional lists of model name strings, keyed in JSON as mistral and openAi, as a
 * Gson-mapped bean. Each list stays null until it is set or until its add method creates an
 * ArrayList, and the fluent variants return this for chaining. equals, hashCode and toString cover
 * only the two lists, not the transient raw JSON element.
 */
package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Llm models
 */
public class LlmModels implements JsonElementAware {
    /**
     * Raw JSON tree set through JsonElementAware; transient, so it is not serialized and is left
     * out of equality and hashing.
     */
    private transient JsonElement jsonElement;

    public static final String SERIALIZED_NAME_MISTRAL = "mistral";
    /**
     * Null by default rather than empty, so an unset list and an empty list are not equal under
     * equals.
     */
    @SerializedName(SERIALIZED_NAME_MISTRAL)
    private List<String> mistral = null;

    public static final String SERIALIZED_NAME_OPEN_AI = "openAi";
    @SerializedName(SERIALIZED_NAME_OPEN_AI)
    private List<String> openAi = null;

    @Override
    public JsonElement getJsonElement() {
        return jsonElement;
    }

    @Override
    public void setJsonElement(JsonElement jsonElement) {
        this.jsonElement = jsonElement;
    }

    public LlmModels mistral(List<String> mistral) {
        this.mistral = mistral;
        return this;
    }

    /**
     * Creates the list on the first call, then appends; if a list was supplied through mistral or
     * setMistral, the item goes into that same list object.
     */
    public LlmModels addMistralItem(String mistralItem) {
        if (this.mistral == null) {
            this.mistral = new ArrayList<String>();
        }
        this.mistral.add(mistralItem);
        return this;
    }

    /**
     * Get mistral
     *
     * @return mistral
     **/
    @Nullable

    @ApiModelProperty(value = "")

    public List<String> getMistral() {
        return mistral;
    }

    public void setMistral(List<String> mistral) {
        this.mistral = mistral;
    }

    public LlmModels openAi(List<String> openAi) {
        this.openAi = openAi;
        return this;
    }

    /**
     * Same lazy creation as addMistralItem, applied to the openAi list.
     */
    public LlmModels addOpenAiItem(String openAiItem) {
        if (this.openAi == null) {
            this.openAi = new ArrayList<String>();
        }
        this.openAi.add(openAiItem);
        return this;
    }

    /**
     * Get openAi
     *
     * @return openAi
     **/
    @Nullable

    @ApiModelProperty(value = "")

    public List<String> getOpenAi() {
        return openAi;
    }

    public void setOpenAi(List<String> openAi) {
        this.openAi = openAi;
    }

    /**
     * Class must match exactly; each list is compared element by element in order through
     * List.equals, with two nulls counting as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LlmModels llmModels = (LlmModels) o;
        return Objects.equals(this.mistral, llmModels.mistral) &&
                Objects.equals(this.openAi, llmModels.openAi);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mistral, openAi);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class LlmModels {\n");

        sb.append("    mistral: ").append(toIndentedString(mistral)).append("\n");
        sb.append("    openAi: ").append(toIndentedString(openAi)).append("\n");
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
