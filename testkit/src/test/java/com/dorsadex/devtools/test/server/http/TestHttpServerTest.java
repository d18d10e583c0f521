/*
 * Drives TestHttpServer over real HTTP with the JDK HttpClient to pin down how rules match and
 * answer requests. Each test builds Rule objects, starts a server holding them and sends requests
 * to getBaseUrl. A rule answers with a fixed response or with a decision made per request, and it
 * counts and keeps only the requests it matched. A request that no rule matches gets status 599,
 * as does any request whose rule has been removed. Each server is closed by try-with-resources.
 */
package com.dorsadex.devtools.test.server.http;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dorsadex.devtools.test.server.http.rule.Rule;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

class TestHttpServerTest {

    private final HttpClient http = HttpClient.newHttpClient();

    /**
     * Sends synchronously and reads the whole body as a String, so each assertion sees a finished
     * exchange.
     */
    private HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
        return http.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void routesByRuleDecidesPerRequestAndRecordsMatches() throws Exception {
        // The {id} template accepts /orders/7. The request body differs from the expected JSON in
        // spacing and key case, yet the test expects it to match, so loose body matching tolerates
        // both.
        final Rule created = Rule.when().post("/orders/{id}")
                .withHeader("X-Tenant", "acme")
                .withBodyLooselyContaining("{\"qty\":2}")
                .thenRespond().withStatusCode(201).withTextBody("created").build();
        // The decision runs once per request. The match index starts at 1 and grows with each
        // match, so the calls with q=a and q=b answer "1:a" and then "2:b"; without q the second
        // part would be "-".
        final Rule echo = Rule.when().get("/echo")
                .thenDecide(match -> match.responseBuilder()
                        .withTextBody(match.getCurrentMatchIndex() + ":" + match.getQueryParameter("q").orElse("-"))
                        .build());

        try (TestHttpServer server = TestHttpServer.builder().withHost("127.0.0.1").withRule(created).withRule(echo).start()) {
            final String base = server.getBaseUrl();

            final HttpResponse<String> post = send(HttpRequest.newBuilder(URI.create(base + "/orders/7"))
                    .header("X-Tenant", "acme").header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString("{ \"QTY\" : 2 }")));
            assertThat(post.statusCode()).isEqualTo(201);
            assertThat(post.body()).isEqualTo("created");
            assertThat(created.getNumberOfMatches()).isEqualTo(1);
            // Recorded matches are numbered from 1, like the index in the echo rule.
            assertThat(created.getRuleMatch(1).getBodyAsString()).contains("{ \"QTY\" : 2 }");
            // The header was sent as X-Tenant but is looked up in lower case, so the test expects
            // header names to match without regard to case.
            assertThat(created.getRuleMatch(1).getRequestHeader("x-tenant")).containsExactly("acme");

            assertThat(send(HttpRequest.newBuilder(URI.create(base + "/echo?q=a"))).body()).isEqualTo("1:a");
            assertThat(send(HttpRequest.newBuilder(URI.create(base + "/echo?q=b"))).body()).isEqualTo("2:b");

            // the header predicate fails, so nothing matches
            final HttpResponse<String> unmatched = send(HttpRequest.newBuilder(URI.create(base + "/orders/7"))
                    .POST(HttpRequest.BodyPublishers.ofString("{\"qty\":2}")));
            assertThat(unmatched.statusCode()).isEqualTo(599);
            // A request that fails to match leaves the rule's count at 1.
            assertThat(created.getNumberOfMatches()).isEqualTo(1);

            // After removal the server has no rule for GET /echo, so the next request falls
            // through to 599.
            server.removeRule(echo);
            assertThat(send(HttpRequest.newBuilder(URI.create(base + "/echo"))).statusCode()).isEqualTo(599);
        }
    }

    @Test
    void removingARuleKeepsOtherRulesOnTheSameMethodAndPath() throws Exception {
        final Rule first = Rule.when().get("/items").withQueryStringParameter("v", "1").thenRespond().withTextBody("one").build();
        final Rule second = Rule.when().get("/items").withQueryStringParameter("v", "2").thenRespond().withTextBody("two").build();
        try (TestHttpServer server = TestHttpServer.builder().withRule(first).withRule(second).start()) {
            // Both rules share GET /items and only the first is removed, so v=2 still gets "two"
            // while v=1 now matches nothing.
            server.removeRule(first);
            assertThat(send(HttpRequest.newBuilder(URI.create(server.getBaseUrl() + "/items?v=2"))).body()).isEqualTo("two");
            assertThat(send(HttpRequest.newBuilder(URI.create(server.getBaseUrl() + "/items?v=1"))).statusCode()).isEqualTo(599);
        }
    }

    @Test
    void decodesATextBodyWithItsDeclaredCharset() throws Exception {
        final Rule note = Rule.when().post("/notes").thenRespond().withStatusCode(204).build();
        try (TestHttpServer server = TestHttpServer.builder().withRule(note).start()) {
            send(HttpRequest.newBuilder(URI.create(server.getBaseUrl() + "/notes"))
                    .header("Content-Type", "text/plain; charset=UTF-8")
                    .POST(HttpRequest.BodyPublishers.ofString("Gr\u00fc\u00dfe")));
            // The body holds non-ASCII characters encoded in the charset named in Content-Type,
            // and the test expects them back unchanged.
            assertThat(note.getRuleMatch(1).getBodyAsString()).contains("Gr\u00fc\u00dfe");
        }
    }

    @Test
    void matchesUploadsByFilePartAndPathParameter() throws Exception {
        final Rule upload = Rule.when().post("/docs/{kind}")
                .withPathParameter("kind", "invoice")
                .withBodyContainingFilePart("file", "a.pdf")
                .thenRespond().withStatusCode(202).build();
        try (TestHttpServer server = TestHttpServer.builder().withRule(upload).start()) {
            // A multipart body with boundary b and one part named file with filename a.pdf, which
            // is what withBodyContainingFilePart checks.
            final String body = "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.pdf\"\r\n"
                    + "Content-Type: application/pdf\r\n\r\n%PDF\r\n--b--\r\n";
            final HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(server.getBaseUrl() + "/docs/invoice"))
                    .header("Content-Type", "multipart/form-data; boundary=b")
                    .POST(HttpRequest.BodyPublishers.ofString(body));
            assertThat(send(request).statusCode()).isEqualTo(202);
            assertThat(upload.getRuleMatch(1).getBodyAsFormData()).isPresent();

            // This is the same body, but the path parameter kind is receipt instead of invoice, so
            // the rule does not match.
            assertThat(send(HttpRequest.newBuilder(URI.create(server.getBaseUrl() + "/docs/receipt"))
                    .header("Content-Type", "multipart/form-data; boundary=b")
                    .POST(HttpRequest.BodyPublishers.ofString(body))).statusCode()).isEqualTo(599);
        }
        // the path template must hold the parameter the rule expects
        assertThatThrownBy(() -> Rule.when().get("/docs").withPathParameter("kind", "invoice").thenDecide(m -> null))
                .isInstanceOf(IllegalStateException.class);
    }

    @Test
    void mapsExceptionsThrownByRulesToResponses() throws Exception {
        // An exception thrown inside a decision goes to the handler registered for its type, which
        // builds the response. Here IllegalArgumentException becomes 422 with the message as the
        // body.
        try (TestHttpServer server = TestHttpServer.builder()
                .withRule(Rule.when().get("/fail").thenDecide(match -> {
                    throw new IllegalArgumentException("bad input");
                }))
                .withExceptionHandler(IllegalArgumentException.class,
                        (e, response) -> response.withStatusCode(422).withTextBody(e.getMessage()).build())
                .start()) {
            final HttpResponse<String> response = send(HttpRequest.newBuilder(URI.create(server.getBaseUrl() + "/fail")));
            assertThat(response.statusCode()).isEqualTo(422);
            assertThat(response.body()).isEqualTo("bad input");
        }
    }
}
