package com.dorsadex.devtools.test.server.http.handler;

import com.dorsadex.devtools.test.server.http.TestHttpServer;
import com.dorsadex.devtools.test.server.http.rule.Rule;
import com.dorsadex.devtools.test.server.http.rule.response.ResponseSender;

import io.undertow.server.HttpServerExchange;
import io.undertow.server.RoutingHandler;
import io.undertow.util.HttpString;

import java.util.LinkedHashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Routes requests to rules based on the method and path.
 * <p>Completes the request if no rules were found.</p>
 */
public class RuleRoutingHandler extends RoutingHandler {

    private static final Logger logger = LoggerFactory.getLogger(RuleRoutingHandler.class);
    public static final String NO_RULE_MATCHED_MESSAGE = "Request does not match any rule (TestHttpServer)";

    /**
     * Insertion-ordered record of registered rules, used by removeAllRules and by the fallback log
     * message.
     */
    private final Set<Rule> rules = new LinkedHashSet<>();

    public RuleRoutingHandler() {
        // Runs when no rule matches the method, path and predicate, and replies with status 599.
        setFallbackHandler((exchange) -> {
            logger.debug("Found no matching rules among {} existing: {}", rules.size(), rules);
            TestHttpServer.NO_RULE_MATCHED_RESPONSE.send(new ResponseSender(exchange));
        });
        // A known path asked with another method is unmatched too, so it gets 599 rather than 405.
        setInvalidMethodHandler(null);
    }

    /**
     * Mutators are synchronized so the rule set and the routing table change together.
     */
    public synchronized void addRule(Rule rule) {
        rules.add(rule);
        super.add(rule.getMethod(), rule.getPath(), rule.getPredicate(), rule);
    }

    public synchronized void removeRule(Rule rule) {
        rules.remove(rule);
        // Routing entries are removed by method and path, not by rule instance.
        super.remove(new HttpString(rule.getMethod()), rule.getPath());
        // Re-register the remaining rules that share the method and path, in insertion order.
        HttpString method = new HttpString(rule.getMethod());
        for (Rule other : rules) {
            if (method.equals(new HttpString(other.getMethod())) && rule.getPath().equals(other.getPath())) {
                super.add(other.getMethod(), other.getPath(), other.getPredicate(), other);
            }
        }
    }

    public synchronized void removeAllRules() {
        rules.forEach((rule) -> super.remove(new HttpString(rule.getMethod()), rule.getPath()));
        rules.clear();
    }

    @Override
    public void handleRequest(HttpServerExchange exchange) throws Exception {
        super.handleRequest(exchange);
    }

}
