/*
 * Undertow request predicate for the test HTTP server. It reads one exchange attribute, strips all
 * whitespace and lower-cases it, then checks whether it contains any of the given values loosened
 * the same way.
 */
package com.dorsadex.devtools.test.server.http.rule.matcher.predicate;

import io.undertow.attribute.ExchangeAttribute;
import io.undertow.predicate.Predicate;
import io.undertow.server.HttpServerExchange;

import java.util.Arrays;
import java.util.Locale;

/**
 * True when the attribute contains one of the values, ignoring case and whitespace, so
 * "{ \"a\" : 1 }" loosely contains "{\"A\":1}".
 */
public class ContainsLooselyPredicate implements Predicate {

    private final ExchangeAttribute attribute;
    private final String[] values;

    public ContainsLooselyPredicate(ExchangeAttribute attribute, String... values) {
        this.attribute = attribute;
        this.values = values;
    }

    @Override
    public boolean resolve(HttpServerExchange exchange) {
        final String attributeValue = attribute.readAttribute(exchange);
        if (attributeValue == null) {
            // A missing attribute never matches, whatever the values are.
            return false;
        }
        final String loose = loosen(attributeValue);
        // Values are loosened again on every call; with no values, anyMatch is false.
        return Arrays.stream(values).anyMatch(value -> loose.contains(loosen(value)));
    }

    private static String loosen(String value) {
        // \s covers spaces, tabs and line breaks. Locale.ROOT makes lower-casing the same under
        // every default locale, so 'I' always becomes 'i'.
        return value.replaceAll("\\s", "").toLowerCase(Locale.ROOT);
    }

    @Override
    public String toString() {
        return "containsLoosely(" + attribute + ", " + Arrays.toString(values) + ")";
    }
}
