package com.dorsadex.spoke.ctclient.model;

import com.google.gson.JsonElement;

import java.util.Optional;

/**
 * Any implementing class can store JSON view for itself within JsonElement.
 * This interface helps to extract some parts of object without writing separate DTOs and usage of Gson internal magic for TypeAdapters.
 * JsonElement view of DTOs is not bound to DTO itself and some other typed helpers can be placed here.
 */
public interface JsonElementAware {
    public JsonElement getJsonElement();
    
    public void setJsonElement(JsonElement source);
    
    /**
     * Parse raw JSON object and extract the only field.
     * @param property property name.
     * @return property value from raw JSON.
     */
    default Optional<String> getPropertyAsString(String property) {
        // A missing element, a non-object element or an absent key gives empty. A JSON null or an
        // object value makes getAsString throw.
        if (getJsonElement() != null && getJsonElement().isJsonObject() && getJsonElement().getAsJsonObject().has(property)) {
            // A number or boolean comes back as its text, e.g. 42 as "42".
            return Optional.of(getJsonElement().getAsJsonObject().get(property).getAsString());
        }
        return Optional.empty();
    }
}
