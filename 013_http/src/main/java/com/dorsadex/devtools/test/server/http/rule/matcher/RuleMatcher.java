/*
 * Value describing which requests a rule answers: HTTP method, path and an extra predicate that
 * must also hold.
 */
package com.dorsadex.devtools.test.server.http.rule.matcher;

import io.undertow.predicate.Predicate;

public record RuleMatcher(String method,
                          String path,
                          Predicate predicate) {

    @Override
    public String toString() {
        return (method + " '" + path + "' " + predicate).trim();
    }

}
