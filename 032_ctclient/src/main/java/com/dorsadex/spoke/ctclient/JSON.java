/*
 * Converts between Java objects and JSON text through one Gson instance. The constructor builds
 * that Gson from createGsonBuilder, which registers a factory that wraps the adapter of every
 * JsonElementAware type. On reading, the wrapper first parses the input into a tree, then decodes
 * the model from that tree, and then stores the tree on the model. setGson swaps the instance, so
 * a Gson that was not built from createGsonBuilder drops that step.
 */
package com.dorsadex.spoke.ctclient;

import com.dorsadex.spoke.ctclient.model.JsonElementAware;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;

/**
 * Gson set-up of the client. Every model that is {@link JsonElementAware} gets the raw JSON it was
 * read from, nested models included.
 */
public class JSON {
    private Gson gson;

    public JSON() {
        gson = createGsonBuilder().create();
    }

    /**
     * A new builder holding every adapter of this client; callers add their own and create a new
     * Gson from it.
     */
    public GsonBuilder createGsonBuilder() {
        return new GsonBuilder()
                .registerTypeAdapterFactory(new JsonElementAwareTypeAdapterFactory());
    }

    /**
     * Returns this so calls can be chained, and every later serialize and deserialize uses the
     * replacement.
     */
    public JSON setGson(Gson gson) {
        this.gson = gson;
        return this;
    }

    public String serialize(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * A String return type takes the body as it is; anything else is decoded as JSON.
     */
    @SuppressWarnings("unchecked")
    public <T> T deserialize(String body, Type returnType) {
        // This check comes before any parsing, so a plain-text body reaches the caller unchanged
        // even when it is not valid JSON.
        if (returnType.equals(String.class)) {
            return (T) body;
        }
        try {
            JsonReader jsonReader = new JsonReader(new StringReader(body));
            // Lenient mode accepts input that strict JSON would refuse, such as unquoted strings
            // or single-quoted names.
            jsonReader.setLenient(true);
            return gson.fromJson(jsonReader, returnType);
        } catch (JsonParseException e) {
            // Parse failures are rewrapped so that callers deal with one unchecked type, and the
            // status code stays 0.
            throw new ApiException(e);
        }
    }

    /**
     * Reads the JSON tree first, decodes the model from it, then hands the tree to the model.
     */
    static class JsonElementAwareTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null tells Gson that this factory declines the type, so types that are not
            // JsonElementAware keep their usual adapter.
            if (!JsonElementAware.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            // getDelegateAdapter skips this factory and gives the adapter Gson would otherwise
            // pick; calling gson.getAdapter here would find this factory again and recurse.
            TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    // The whole JSON value, including a JSON null, is read into a tree first, so
                    // the same input can be both decoded and kept.
                    JsonElement element = TypeAdapters.JSON_ELEMENT.read(in);
                    // Fields of the model are decoded through Gson's adapters, which send
                    // JsonElementAware fields through this factory again, so each nested model
                    // gets its own subtree.
                    T value = delegate.fromJsonTree(element);
                    // A JSON null decodes to null, which has nowhere to keep the tree; that is why
                    // this check is needed.
                    if (value != null) {
                        ((JsonElementAware) value).setJsonElement(element);
                    }
                    return value;
                }
            };
        }
    }
}
