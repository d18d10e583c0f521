/*
 * Serves one stubbed endpoint: a RuleMatcher describes which requests it answers and a RuleLogic
 * chooses the reply. Each handled request is recorded as a RuleMatch numbered from 1, the logic
 * receives that record, and the RuleResponse it returns is written to the exchange. The recorded
 * matches can be read back afterwards by count or by index.
 */
package com.dorsadex.devtools.test.server.http.rule;

import com.dorsadex.devtools.test.server.http.rule.logic.RuleLogic;
import com.dorsadex.devtools.test.server.http.rule.logic.RuleMatch;
import com.dorsadex.devtools.test.server.http.rule.matcher.RuleMatcher;
import com.dorsadex.devtools.test.server.http.rule.matcher.RuleMatcherBuilder;
import com.dorsadex.devtools.test.server.http.rule.response.ResponseSender;
import com.dorsadex.devtools.test.server.http.rule.response.RuleResponse;

import io.undertow.predicate.Predicate;
import io.undertow.server.HttpHandler;
import io.undertow.server.HttpServerExchange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Rule implements HttpHandler {

    private static final Logger logger = LoggerFactory.getLogger(Rule.class);

    private final RuleMatcher matcher;
    private final RuleLogic ruleLogic;
    /**
     * Grows for the lifetime of the rule; each entry sits at its 1-based match index minus one.
     */
    private final List<RuleMatch> matches = Collections.synchronizedList(new ArrayList<>());

    public Rule(RuleMatcher matcher, RuleLogic ruleLogic) {
        this.matcher = Objects.requireNonNull(matcher);
        this.ruleLogic = Objects.requireNonNull(ruleLogic);
    }

    public static RuleMatcherBuilder when() {
        return new RuleMatcherBuilder();
    }

    @Override
    public void handleRequest(HttpServerExchange exchange) {
        logger.debug("Matched {}", this);

        RuleMatch ruleMatch;
        // Reading the size and adding under one lock keeps indices unique and gapless under
        // concurrent requests, so two requests cannot both read size 2 and both become match 3.
        synchronized (matches) {
            ruleMatch = new RuleMatch(exchange, matches.size() + 1);
            matches.add(ruleMatch);
        }

        RuleResponse response = ruleLogic.getResponse(ruleMatch);
        logger.debug("Response is: {}", response);

        response.send(new ResponseSender(exchange));
    }

    public String getMethod() {
        return matcher.method();
    }

    public String getPath() {
        return matcher.path();
    }

    public Predicate getPredicate() {
        return matcher.predicate();
    }

    public int getNumberOfMatches() {
        return matches.size();
    }

    /**
     * Index is 1-based, like getCurrentMatchIndex: 1 returns the first recorded request and 0
     * throws IndexOutOfBoundsException.
     */
    public RuleMatch getRuleMatch(int index) {
        return matches.get(index - 1);
    }

    @Override
    public String toString() {
        // For a synthetic logic class, such as one generated for a lambda, this prints the class
        // name up to its first '$' instead of the logic's own toString, so a lambda written in
        // com.example.FooTest shows as decideInLambda(com.example.FooTest).
        return new StringJoiner(" ", Rule.class.getSimpleName() + "[", "]")
                .add("when(" + matcher + ")")
                .add("then(" + ((ruleLogic.getClass().isSynthetic())
                                ? "decideInLambda(" + ruleLogic.getClass().getName().substring(0, ruleLogic.getClass().getName().indexOf('$')) + ")"
                                : ruleLogic) + ")")
                .add("matched for " + matches.size() + " time(s)")
                .toString();
    }

}
