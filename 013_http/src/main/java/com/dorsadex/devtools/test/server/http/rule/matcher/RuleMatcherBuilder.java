/*
 * Fluent builder for a rule's matching conditions. Method and path are plain fields defaulting to
 * GET and "/", while each with* call appends an Undertow predicate. Building joins all predicates
 * with AND, so every condition must hold and an empty list matches every request. Checks that
 * depend on the final path are queued and run only when a Rule is produced through thenRespond or
 * thenDecide.
 */
package com.dorsadex.devtools.test.server.http.rule.matcher;

import com.dorsadex.devtools.test.server.http.attribute.DetectedRequestCharsetAttribute;
import com.dorsadex.devtools.test.server.http.attribute.QuerySingleParameterAttribute;
import com.dorsadex.devtools.test.server.http.attribute.RequestBodyAttribute;
import com.dorsadex.devtools.test.server.http.rule.Rule;
import com.dorsadex.devtools.test.server.http.rule.logic.AlwaysReturn;
import com.dorsadex.devtools.test.server.http.rule.logic.RuleLogic;
import com.dorsadex.devtools.test.server.http.rule.matcher.predicate.ContainsLooselyPredicate;
import com.dorsadex.devtools.test.server.http.rule.matcher.predicate.FormDataContainsFilePart;
import com.dorsadex.devtools.test.server.http.rule.response.ResponseBuilder;
import com.dorsadex.devtools.test.server.http.rule.response.RuleResponse;

import io.undertow.attribute.ExchangeAttributes;
import io.undertow.predicate.Predicate;
import io.undertow.predicate.Predicates;
import io.undertow.util.Headers;
import io.undertow.util.HttpString;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class RuleMatcherBuilder {

    private String method = "GET";
    private String path = "/";
    private final List<Predicate> predicates = new ArrayList<>();
    /**
     * Deferred checks, run by build after all setters, so the order of builder calls does not
     * matter to them.
     */
    private final List<Consumer<RuleMatcherBuilder>> validators = new ArrayList<>();

    private RuleMatcher build() {
        // Validators run first, so a bad combination fails before any matcher exists.
        validators.forEach(validator -> validator.accept(this));
        return new RuleMatcher(method, path, Predicates.and(predicates.toArray(Predicate[]::new)));
    }

    /**
     * The matcher is fixed at this point, and later calls on this builder do not change it; the
     * function handed to ResponseBuilder wraps a response in AlwaysReturn to make the Rule.
     */
    public ResponseBuilder<Rule> thenRespond() {
        RuleMatcher matcher = build();
        return new ResponseBuilder<>(ruleResponse -> new Rule(matcher, new AlwaysReturn(ruleResponse)));
    }

    public Rule thenDecide(RuleLogic ruleLogic) {
        return new Rule(build(), ruleLogic);
    }

    public RuleMatcherBuilder method(String method) {
        // Stored uppercased, so method("post") behaves like post(...).
        this.method = method.toUpperCase();
        return this;
    }

    public RuleMatcherBuilder path(String path) {
        this.path = path;
        return this;
    }

    public RuleMatcherBuilder get(String path) {
        return method("GET").path(path);
    }

    public RuleMatcherBuilder post(String path) {
        return method("POST").path(path);
    }

    public RuleMatcherBuilder put(String path) {
        return method("PUT").path(path);
    }

    public RuleMatcherBuilder delete(String path) {
        return method("DELETE").path(path);
    }

    public RuleMatcherBuilder withHeader(String headerName,
                                         String... headerValue) {
        // Undertow's contains predicate holds when the header value contains any one of the given
        // strings.
        predicates.add(Predicates.contains(ExchangeAttributes.requestHeader(new HttpString(headerName)), headerValue));
        return this;
    }

    public RuleMatcherBuilder withContentType(String... contentType) {
        // Either branch may pass: the detected request charset or the Content-Type header, each
        // tested by ContainsLooselyPredicate against the given values.
        predicates.add(Predicates.or(
                new ContainsLooselyPredicate(DetectedRequestCharsetAttribute.INSTANCE, contentType),
                new ContainsLooselyPredicate(ExchangeAttributes.requestHeader(Headers.CONTENT_TYPE), contentType)
        ));
        return this;
    }

    public RuleMatcherBuilder withPathParameter(String name, String value) {
        // Checked at build time: with path("/items/{id}"), withPathParameter("id", ...) passes in
        // either call order, whereas path "/items" fails with IllegalStateException; a null path
        // skips the check.
        validators.add(builder -> {
            if (builder.path != null && !builder.path.contains("{" + name + "}")) {
                throw new IllegalStateException("Rule matcher contains withPathParameter(\"%s\", \"...\") expectation, but path for this rule does not contain \"{%s}\" template: %s".formatted(name, name, builder.path));
            }
        });
        predicates.add(Predicates.and(Predicates.contains(new QuerySingleParameterAttribute(name), value)));
        return this;
    }

    public RuleMatcherBuilder withQueryStringParameter(String name, String value) {
        // Plain substring test on the whole query string: name q with value 1 looks for "q=1",
        // which is found in "x=2&q=1".
        predicates.add(Predicates.contains(ExchangeAttributes.queryString(), name + "=" + value));
        return this;
    }

    public RuleMatcherBuilder withBodyContaining(String... substrings) {
        predicates.add(Predicates.contains(RequestBodyAttribute.INSTANCE, substrings));
        return this;
    }

    public RuleMatcherBuilder withBodyLooselyContaining(String... substrings) {
        predicates.add(new ContainsLooselyPredicate(RequestBodyAttribute.INSTANCE, substrings));
        return this;
    }

    public RuleMatcherBuilder withBodyMatchingRegex(String expression, boolean requireFullMatch) {
        // With requireFullMatch the whole body must match the expression; otherwise a match
        // anywhere in the body suffices.
        predicates.add(Predicates.regex(RequestBodyAttribute.INSTANCE, expression, requireFullMatch));
        return this;
    }

    public RuleMatcherBuilder withBodyContainingFilePart(String name, String fileName) {
        predicates.add(new FormDataContainsFilePart(name, fileName));
        return this;
    }

}
