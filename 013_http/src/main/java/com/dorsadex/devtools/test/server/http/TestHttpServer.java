package com.dorsadex.devtools.test.server.http;

import com.dorsadex.devtools.test.server.http.handler.EagerBodyReaderHandler;
import com.dorsadex.devtools.test.server.http.handler.LoggingHandler;
import com.dorsadex.devtools.test.server.http.handler.RuleRoutingHandler;
import com.dorsadex.devtools.test.server.http.rule.ExceptionHandlingRule;
import com.dorsadex.devtools.test.server.http.rule.Rule;
import com.dorsadex.devtools.test.server.http.rule.response.ResponseBuilder;
import com.dorsadex.devtools.test.server.http.rule.response.RuleResponse;

import io.undertow.Handlers;
import io.undertow.Undertow;
import io.undertow.server.handlers.BlockingHandler;
import io.undertow.server.handlers.ExceptionHandler;
import io.undertow.server.handlers.form.EagerFormParsingHandler;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Lightweight web server for testing HTTP operations. Server responses can be configured by adding
 * a list of {@link Rule rules}. When handling a request, rules are consecutively compared with the
 * requested URL and method: if a match is found, the associated response is returned; otherwise,
 * the next rule is checked. If no rules match the incoming request, the server returns a response
 * with status code <code>599</code>.
 */
public class TestHttpServer implements AutoCloseable {

    /**
     * Sent by the routing fallback when no rule matches. 599 is not a standard status code, so
     * tests can tell it apart from statuses their rules send.
     */
    public static final RuleResponse NO_RULE_MATCHED_RESPONSE = RuleResponse.builder()
            .withStatusCode(599)
            .withTextBody(RuleRoutingHandler.NO_RULE_MATCHED_MESSAGE)
            .build();

    private final RuleRoutingHandler ruleRoutingHandler = new RuleRoutingHandler();
    /**
     * Wraps the routing handler so throwables raised while handling a rule can be mapped to
     * responses through addExceptionHandler. It sits below logging, so mapped failures still carry
     * the request ID in MDC.
     */
    private final ExceptionHandler exceptionHandler = Handlers.exceptionHandler(ruleRoutingHandler);
    private final Undertow undertow;
    private boolean running;

    private TestHttpServer(Builder builder) {
        // Handler order matters. Blocking mode must be on before any body read. The form parser
        // must run before the body reader so the reader finds FORM_DATA and leaves the stream
        // alone. Logging runs after both so the body or form data is already attached.
        undertow = Undertow.builder()
                .addHttpListener(builder.port, builder.host)
                .setHandler(
                        new BlockingHandler( // Make BlockingExchange possible
                                new EagerFormParsingHandler( // Parse POST/PUT data for a form
                                        new EagerBodyReaderHandler( // Reads the body in case it has not already been read
                                                new LoggingHandler( // Configures loggers to add request ID to MDC
                                                        builder.loggingConfiguration,
                                                        exceptionHandler // Allows custom throwable handlers based on the class
                                                )
                                        )
                                )
                        )
                )

                .build();
        // Rules and exception handlers are registered before start, so the first request already
        // sees them. The server is listening once the constructor returns.
        builder.rules.forEach(ruleRoutingHandler::addRule);
        builder.exceptionHandlers.forEach(this::addExceptionHandler);
        undertow.start();
        running = true;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The running flag reflects only calls made through this class.
     */
    public void stop() {
        undertow.stop();
        running = false;
    }

    @Override
    public void close() {
        stop();
    }

    public String getBaseUrl() {
        final InetSocketAddress address = (InetSocketAddress) undertow.getListenerInfo().getFirst().getAddress();
        return String.format("http://%s:%d", address.getHostName(), address.getPort());
    }

    public int getPort() {
        return ((InetSocketAddress) undertow.getListenerInfo().getFirst().getAddress()).getPort();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Returns the same instance so the caller can later pass it to removeRule.
     */
    public Rule addRule(Rule rule) {
        ruleRoutingHandler.addRule(rule);
        return rule;
    }

    public void removeAllRules() {
        ruleRoutingHandler.removeAllRules();
    }

    public Rule addRule(ResponseBuilder<Rule> ruleBuilder) {
        return addRule(ruleBuilder.build());
    }

    public void removeRule(Rule rule) {
        ruleRoutingHandler.removeRule(rule);
    }

    /**
     * Associates the new exception handler with the throwable class.
     *
     * @param exceptionClass Class of the throwable the handler is associated with.
     * @param handler Handles throwable and returns a {@link RuleResponse response} by the request.
     */
    public void addExceptionHandler(Class<? extends Throwable> exceptionClass, Function<Throwable, RuleResponse> handler) {
        // Each handler is wrapped in an ExceptionHandlingRule, which turns the returned
        // RuleResponse into the reply.
        exceptionHandler.addExceptionHandler(exceptionClass, new ExceptionHandlingRule(handler));
    }

    public static class Builder {

        /**
         * Port 0 lets the operating system pick a free port; read it back with getPort.
         */
        private int port = 0;
        private String host = "localhost";
        private final List<Rule> rules = new ArrayList<>();
        /**
         * Insertion-ordered. A second put for the same class replaces the handler but keeps its
         * original position.
         */
        private final Map<Class<? extends Throwable>, Function<Throwable, RuleResponse>> exceptionHandlers = new LinkedHashMap<>();
        private LoggingHandler.Configuration loggingConfiguration = LoggingHandler.Configuration.defaultConfiguration();

        public Builder withPort(int port) {
            this.port = port;
            return this;
        }

        public Builder withHost(String host) {
            this.host = host;
            return this;
        }

        public Builder withRule(Rule rule) {
            this.rules.add(rule);
            return this;
        }

        public Builder withRule(ResponseBuilder<Rule> ruleBuilder) {
            this.rules.add(ruleBuilder.build());
            return this;
        }

        /**
         * Associates the new exception handler with the throwable class.
         * <p>
         * An exception handler is identified by the throwable class it is associated with and can be set only once:
         * if such combination exists, adding a new handler with the same throwable class will override the previous handler.
         * </p>
         *
         * @param exceptionClass Class of the throwable the handler is associated with.
         * @param handler Handles throwable and returns a {@link RuleResponse response} by the request.
         * @return The current builder instance.
         */
        public Builder withExceptionHandler(Class<? extends Throwable> exceptionClass, Function<Throwable, RuleResponse> handler) {
            this.exceptionHandlers.put(exceptionClass, handler);
            return this;
        }

        /**
         * Associates the new exception handler with the throwable class.
         * <p>
         * An exception handler is identified by the throwable class it is associated with and can be set only once:
         * if such combination exists, adding a new handler with the same throwable class will override the previous handler.
         * </p>
         *
         * @param exceptionClass Class of the throwable the handler is associated with.
         * @param handler Handles throwable and returns a {@link RuleResponse response} by the request using a {@link RuleResponse response} builder.
         * @return The current builder instance.
         */
        public Builder withExceptionHandler(Class<? extends Throwable> exceptionClass, BiFunction<Throwable, ResponseBuilder<RuleResponse>, RuleResponse> handler) {
            // A fresh response builder is created each time a throwable is handled, so no builder
            // state carries over between requests.
            this.exceptionHandlers.put(exceptionClass, (e) -> handler.apply(e, RuleResponse.builder()));
            return this;
        }

        public Builder withRequestLoggingConfiguration(LoggingHandler.Configuration loggingConfiguration) {
            this.loggingConfiguration = loggingConfiguration;
            return this;
        }

        /**
         * Builds the server, registers rules and starts listening. Close the returned server, e.g.
         * with try-with-resources.
         */
        public TestHttpServer start() {
            return new TestHttpServer(this);
        }
    }
}
