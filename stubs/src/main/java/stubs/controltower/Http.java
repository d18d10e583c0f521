package stubs.controltower;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the Control Tower stand-in (see {@link ControlTowerStandIn}): the request and answer
 * plumbing on top of the JDK HTTP server: query, url-encoded form and multipart bodies, JSON
 * answers and routing by method and path pattern.
 */
final class Http {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private Http() {
    }

    /** An error answer: status code and message. */
    static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One uploaded multipart part. */
    record Part(String name, String filename, byte[] content) {
        String text() {
            return new String(content, StandardCharsets.UTF_8);
        }
    }

    /** An answer to send. */
    record Response(int status, String contentType, byte[] body, Map<String, String> headers) {
        static Response json(Object body) {
            return json(200, body);
        }

        static Response json(int status, Object body) {
            String text = body instanceof JsonElement element ? GSON.toJson(element) : GSON.toJson(body);
            return new Response(status, "application/json", text.getBytes(StandardCharsets.UTF_8), new LinkedHashMap<>());
        }

        static Response text(String contentType, String body) {
            return new Response(200, contentType, body.getBytes(StandardCharsets.UTF_8), new LinkedHashMap<>());
        }

        static Response empty() {
            return new Response(200, null, new byte[0], new LinkedHashMap<>());
        }

        static Response file(String filename, String contentType, String body) {
            Response response = text(contentType, body);
            response.headers().put("Content-Disposition", "attachment; filename=\"" + filename + "\"");
            return response;
        }

        Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** A received request. */
    static final class Request {
        final String method;
        final String path;
        final HttpExchange exchange;
        final Map<String, List<String>> query;
        final byte[] body;
        Matcher matcher;
        private Map<String, Part> parts;

        Request(HttpExchange exchange, String path) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.query = parseUrlEncoded(exchange.getRequestURI().getRawQuery());
            this.body = exchange.getRequestBody().readAllBytes();
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String cookie(String name) {
            List<String> cookies = exchange.getRequestHeaders().get("Cookie");
            if (cookies == null) {
                return null;
            }
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals(name)) {
                        return pair[1];
                    }
                }
            }
            return null;
        }

        String group(String name) {
            return URLDecoder.decode(matcher.group(name), StandardCharsets.UTF_8);
        }

        String query(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.getFirst();
        }

        int queryInt(String name, int defaultValue) {
            String value = query(name);
            return value == null ? defaultValue : Integer.parseInt(value);
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonElement json() {
            if (body.length == 0) {
                throw new Failure(400, "Required request body is missing");
            }
            return JsonParser.parseString(bodyText());
        }

        /** A field of an url-encoded or multipart form. */
        String form(String name) {
            String contentType = header("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                Part part = parts().get(name);
                return part == null ? null : part.text();
            }
            List<String> values = parseUrlEncoded(bodyText()).get(name);
            return values == null || values.isEmpty() ? null : values.getFirst();
        }

        String requiredForm(String name) {
            String value = form(name);
            if (value == null) {
                throw new Failure(400, "Required request part '" + name + "' is not present");
            }
            return value;
        }

        Part part(String name) {
            Part part = parts().get(name);
            if (part == null) {
                throw new Failure(400, "Required request part '" + name + "' is not present");
            }
            return part;
        }

        private Map<String, Part> parts() {
            if (parts == null) {
                parts = parseMultipart(header("Content-Type"), body);
            }
            return parts;
        }
    }

    interface Handler {
        Response handle(Request request) throws Exception;
    }

    record Route(String method, Pattern pattern, Handler handler) {
    }

    /** Routes by method and a path pattern with named groups, in the order added. */
    static final class Router {
        private final List<Route> routes = new ArrayList<>();

        Router add(String method, String pathTemplate, Handler handler) {
            String regex = pathTemplate.replaceAll("\\{([a-zA-Z]+)}", "(?<$1>[^/]+)");
            routes.add(new Route(method, Pattern.compile(regex), handler));
            return this;
        }

        Response route(Request request) throws Exception {
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher matcher = route.pattern().matcher(request.path);
                if (matcher.matches()) {
                    pathKnown = true;
                    if (route.method().equals(request.method)) {
                        request.matcher = matcher;
                        return route.handler().handle(request);
                    }
                }
            }
            throw new Failure(pathKnown ? 405 : 404, (pathKnown ? "Method not allowed: " : "Not found: ") + request.method + " " + request.path);
        }
    }

    static void send(HttpExchange exchange, Response response) throws IOException {
        response.headers().forEach((name, value) -> exchange.getResponseHeaders().add(name, value));
        if (response.contentType() != null) {
            exchange.getResponseHeaders().set("Content-Type", response.contentType());
        }
        byte[] body = response.body();
        exchange.sendResponseHeaders(response.status(), body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    static Response error(int status, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", String.valueOf(status));
        body.put("message", message);
        return Response.json(status, body);
    }

    static Map<String, List<String>> parseUrlEncoded(String text) {
        Map<String, List<String>> result = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return result;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] nameValue = pair.split("=", 2);
            String name = URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8);
            String value = nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "";
            result.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
        }
        return result;
    }

    /** Splits a multipart/form-data body at its boundary into named parts. */
    static Map<String, Part> parseMultipart(String contentType, byte[] body) {
        Map<String, Part> result = new LinkedHashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) {
            return result;
        }
        String boundaryValue = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
        byte[] boundary = ("--" + boundaryValue).getBytes(StandardCharsets.ISO_8859_1);
        int position = indexOf(body, boundary, 0);
        while (position >= 0) {
            int partStart = position + boundary.length;
            if (partStart + 2 <= body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2; // CRLF after the boundary
            int next = indexOf(body, boundary, partStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            int contentEnd = next - 2; // CRLF before the next boundary
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headersEnd + 4, Math.max(0, contentEnd - headersEnd - 4));
            String name = headerParameter(headers, "name");
            result.put(name, new Part(name, headerParameter(headers, "filename"), content.toByteArray()));
            position = next;
        }
        return result;
    }

    private static String headerParameter(String headers, String parameter) {
        Matcher matcher = Pattern.compile("(?i)[; ]" + parameter + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
