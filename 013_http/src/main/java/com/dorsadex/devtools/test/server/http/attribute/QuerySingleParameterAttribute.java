/*
 * Reads one named query parameter from an Undertow exchange as a read-only attribute, returning
 * its value only when the parameter occurs exactly once.
 */
package com.dorsadex.devtools.test.server.http.attribute;

import io.undertow.attribute.ExchangeAttribute;
import io.undertow.attribute.ReadOnlyAttributeException;
import io.undertow.server.HttpServerExchange;

import java.util.Deque;

public class QuerySingleParameterAttribute implements ExchangeAttribute {

    private final String parameter;

    public QuerySingleParameterAttribute(String parameter) {
        this.parameter = parameter;
    }

    @Override
    public String readAttribute(HttpServerExchange exchange) {
        // An absent parameter gives null. A present parameter with no values gives an empty
        // string, and so does one given more than once, e.g. ?a=1&a=2 gives "".
        final Deque<String> res = exchange.getQueryParameters().get(parameter);
        if (res == null) {
            return null;
        } else if (res.isEmpty()) {
            return "";
        } else if (res.size() == 1) {
            return res.getFirst();
        } else {
            return "";
        }
    }
    @Override
    public void writeAttribute(final HttpServerExchange exchange, final String newValue) throws ReadOnlyAttributeException {
        throw new ReadOnlyAttributeException("Single Query Parameter", newValue);
    }

    @Override
    public String toString() {
        return "singleParameter(" + parameter + ")";
    }

}
