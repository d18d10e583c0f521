/*
 * Matches a request whose multipart body, already parsed and attached by Undertow's form parser,
 * holds a file upload under the given field with the given file name.
 */
package com.dorsadex.devtools.test.server.http.rule.matcher.predicate;

import io.undertow.predicate.Predicate;
import io.undertow.server.HttpServerExchange;
import io.undertow.server.handlers.form.FormData;
import io.undertow.server.handlers.form.FormDataParser;

import java.util.Deque;
import java.util.Objects;

/**
 * True when the parsed form data has a file part under the field name with the given file name.
 */
public class FormDataContainsFilePart implements Predicate {

    private final String name;
    private final String fileName;

    public FormDataContainsFilePart(String name, String fileName) {
        this.name = name;
        this.fileName = fileName;
    }

    @Override
    public boolean resolve(HttpServerExchange exchange) {
        final FormData formData = exchange.getAttachment(FormDataParser.FORM_DATA);
        // No attachment means the form was not parsed before this predicate ran, so the request
        // does not match; this method never starts parsing.
        if (formData == null) {
            return false;
        }
        final Deque<FormData.FormValue> values = formData.get(name);
        // A plain text field with the same name does not count. Objects.equals lets a null
        // fileName match a file part that has no name.
        return values != null && values.stream()
                .anyMatch(value -> value.isFileItem() && Objects.equals(value.getFileName(), fileName));
    }

    @Override
    public String toString() {
        return "formDataFilePart(" + name + ", " + fileName + ")";
    }
}
