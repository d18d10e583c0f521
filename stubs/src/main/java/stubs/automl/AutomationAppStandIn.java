package stubs.automl;

import static stubs.automl.AutoMlServicesStandIn.authorized;
import static stubs.automl.AutoMlServicesStandIn.send;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the (legacy) automation application, not the real one: a small HTTP server on
 * 127.0.0.1 with Basic authentication (it challenges with 401 first).
 * <ul>
 * <li>{@code POST /startEval {modelName, modelVersion, experimentGroupId, parameters}} starts an
 * evaluation of the experiment group (400 without a model name or group).</li>
 * <li>{@code GET /evalStatus?egid=} reports it: RUNNING on the first query, COMPLETED after; 404
 * for an unknown group.</li>
 * <li>{@code POST /extract} and {@code /extract-v2} with an extract request: the values written as
 * "name: value" lines in the document; v1 as a list of {name, value}, v2 as one map with the model
 * and experiment.</li>
 * </ul>
 * Run it with {@code java stubs.automl.AutomationAppStandIn [port [username password]]}.
 */
public class AutomationAppStandIn implements AutoCloseable {

    private static final Gson GSON = new Gson();
    private static final Pattern FIELD = Pattern.compile("(?m)^\\s*([\\w ]+?)\\s*:\\s*(.*?)\\s*$");

    private final HttpServer server;
    private final String username;
    private final String password;
    private final Map<String, Integer> evaluations = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private AutomationAppStandIn(int port, String username, String password) throws IOException {
        this.username = username;
        this.password = password;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AutomationAppStandIn start(int port, String username, String password) throws IOException {
        return new AutomationAppStandIn(port, username, password);
    }

    public static void main(String[] args) throws IOException {
        AutomationAppStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8087,
                args.length > 2 ? args[1] : "automation", args.length > 2 ? args[2] : "automation");
        System.out.println("Automation application stand-in at " + standIn.getUrl());
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Each authorized request: "METHOD path?query bpInstance body".
     */
    public List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] raw = exchange.getRequestBody().readAllBytes();
            if (!authorized(exchange, username, password)) {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"automation\"");
                send(exchange, 401, Collections.singletonMap("message", "Unauthorized"));
                return;
            }
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            String body = new String(raw, StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " "
                    + exchange.getRequestHeaders().getFirst("X-BP-Instance-UUID") + " " + body);
            if ("POST".equals(exchange.getRequestMethod()) && "/startEval".equals(path)) {
                JsonObject request = GSON.fromJson(body, JsonObject.class);
                String group = text(request, "experimentGroupId");
                if (text(request, "modelName").isEmpty() || group.isEmpty()) {
                    send(exchange, 400, Collections.singletonMap("message", "modelName and experimentGroupId are required"));
                    return;
                }
                evaluations.put(group, 0);
                Map<String, Object> response = new LinkedHashMap<>();
                response.put("experimentGroupId", group);
                response.put("status", "STARTED");
                send(exchange, 200, response);
            } else if ("GET".equals(exchange.getRequestMethod()) && "/evalStatus".equals(path)) {
                String group = query != null && query.startsWith("egid=") ? query.substring(5) : "";
                Integer queries = evaluations.computeIfPresent(group, (key, count) -> count + 1);
                if (queries == null) {
                    send(exchange, 404, Collections.singletonMap("message", "No evaluation for " + group));
                    return;
                }
                Map<String, Object> response = new LinkedHashMap<>();
                response.put("experimentGroupId", group);
                response.put("status", queries > 1 ? "COMPLETED" : "RUNNING");
                send(exchange, 200, response);
            } else if ("POST".equals(exchange.getRequestMethod()) && ("/extract".equals(path) || "/extract-v2".equals(path))) {
                extract(exchange, GSON.fromJson(body, JsonObject.class), path.endsWith("-v2"));
            } else {
                send(exchange, 404, Collections.singletonMap("message", "No endpoint " + path));
            }
        } finally {
            exchange.close();
        }
    }

    private void extract(HttpExchange exchange, JsonObject request, boolean v2) throws IOException {
        Matcher field = FIELD.matcher(text(request, "document"));
        List<Map<String, String>> entities = new ArrayList<>();
        Map<String, String> fields = new LinkedHashMap<>();
        while (field.find()) {
            Map<String, String> entity = new LinkedHashMap<>();
            entity.put("name", field.group(1));
            entity.put("value", field.group(2));
            entities.add(entity);
            fields.put(field.group(1), field.group(2));
        }
        if (!v2) {
            send(exchange, 200, Collections.singletonMap("entities", entities));
            return;
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("model", text(request, "modelId") + ":" + text(request, "modelVersion"));
        response.put("experiment", text(request, "experimentGroup") + "/" + text(request, "experimentId"));
        response.put("fields", fields);
        send(exchange, 200, response);
    }

    private static String text(JsonObject object, String name) {
        return object != null && object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
