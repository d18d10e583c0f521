/*
 * Turns a model's result JSON into an IeModelResult and reports every kind of bad input as a
 * single UncheckedIOException, so callers handle one exception type.
 */
package com.dorsadex.vds.nlp.util;

import com.dorsadex.vds.nlp.component.IeModelResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.UncheckedIOException;

public class IeModelResultUtils {

    private static final Gson GSON = new Gson();

    private IeModelResultUtils() {
    }

    /**
     * Reads {"tags":[{"fieldType":..,"tag":..,"begin":..,"end":..,"score":..}]}; malformed or
     * empty JSON throws UncheckedIOException.
     */
    public static IeModelResult fromJson(String json) {
        try {
            IeModelResult result = GSON.fromJson(json, IeModelResult.class);
            // Gson yields null for empty input, and a null list for "tags": null; both cases are
            // treated as malformed.
            if (result == null || result.getTags() == null) {
                throw new IOException("No IE model result in " + json);
            }
            return result;
        } catch (JsonParseException e) {
            throw new UncheckedIOException(new IOException(e));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
