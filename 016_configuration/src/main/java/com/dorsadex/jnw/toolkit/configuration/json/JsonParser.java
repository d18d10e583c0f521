/*
 * Parses JSON through a supplied jayway ParseContext and may throw IOException.
 */
package com.dorsadex.jnw.toolkit.configuration.json;

import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.ParseContext;

import java.io.IOException;

@FunctionalInterface
public interface JsonParser {
    DocumentContext apply(ParseContext parseContext) throws IOException;
}
