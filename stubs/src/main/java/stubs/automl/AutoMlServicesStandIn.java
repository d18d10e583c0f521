package stubs.automl;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the AutoML services, not the real ones: a small HTTP server on 127.0.0.1.
 * <ul>
 * <li>{@code POST /trainings {id, artifactId, parameters}} starts training model "id" on the fields
 * named in parameters.fields (400 without them); it is RUNNING until {@code trainingMillis} have
 * passed, then COMPLETED.</li>
 * <li>{@code GET /trainings/{modelId}} reports that training (404 for an unknown model).</li>
 * <li>{@code POST /models/{modelId}/execute {document, parameters}} runs a COMPLETED model (409
 * before): for each trained field it gives the value written as "field: value" in the document,
 * plus the document's word count.</li>
 * </ul>
 * Calls echo X-Correlation-ID. With a username set, calls need that Basic account (401 otherwise).
 * Run it with {@code java stubs.automl.AutoMlServicesStandIn [port [username password]]}.
 */
public class AutoMlServicesStandIn implements AutoCloseable {

    private static final Gson GSON = new Gson();
    private static final Pattern EXECUTE = Pattern.compile("/models/([^/]+)/execute");
    private static final Pattern TRAINING = Pattern.compile("/trainings/([^/]+)");

    private final HttpServer server;
    private final String username;
    private final String password;
    private final long trainingMillis;
    private final Map<String, Training> trainings = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private AutoMlServicesStandIn(int port, String username, String password, long trainingMillis) throws IOException {
        this.username = username;
        this.password = password;
        this.trainingMillis = trainingMillis;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AutoMlServicesStandIn start(int port, String username, String password, long trainingMillis) throws IOException {
        return new AutoMlServicesStandIn(port, username, password, trainingMillis);
    }

    public static void main(String[] args) throws IOException {
        AutoMlServicesStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8086,
                args.length > 2 ? args[1] : null, args.length > 2 ? args[2] : null, 2000);
        System.out.println("AutoML services stand-in at " + standIn.getEndpoint());
    }

    public String getEndpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Each request received: "METHOD path bpInstance body".
     */
    public List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + path + " "
                    + exchange.getRequestHeaders().getFirst("X-BP-Instance-UUID") + " " + body);
            String correlationId = exchange.getRequestHeaders().getFirst("X-Correlation-ID");
            if (correlationId != null) {
                exchange.getResponseHeaders().set("X-Correlation-ID", correlationId);
            }
            if (!authorized(exchange, username, password)) {
                send(exchange, 401, error("Unauthorized"));
                return;
            }
            Matcher execute = EXECUTE.matcher(path);
            Matcher training = TRAINING.matcher(path);
            if ("POST".equals(exchange.getRequestMethod()) && "/trainings".equals(path)) {
                startTraining(exchange, GSON.fromJson(body, JsonObject.class));
            } else if ("GET".equals(exchange.getRequestMethod()) && training.matches()) {
                Training known = trainings.get(training.group(1));
                if (known == null) {
                    send(exchange, 404, error("Model " + training.group(1) + " has no training"));
                } else {
                    send(exchange, 200, known.describe());
                }
            } else if ("POST".equals(exchange.getRequestMethod()) && execute.matches()) {
                executeModel(exchange, execute.group(1), GSON.fromJson(body, JsonObject.class));
            } else {
                send(exchange, 404, error("No endpoint " + exchange.getRequestMethod() + " " + path));
            }
        } finally {
            exchange.close();
        }
    }

    private void startTraining(HttpExchange exchange, JsonObject request) throws IOException {
        JsonObject parameters = request.has("parameters") ? request.getAsJsonObject("parameters") : new JsonObject();
        String fields = parameters.has("fields") ? parameters.get("fields").getAsString() : "";
        if (fields.isBlank() || !request.has("id") || request.get("id").getAsString().isBlank()) {
            send(exchange, 400, error("A training needs a model id and fields"));
            return;
        }
        Training training = new Training(request.get("id").getAsString(),
                request.has("artifactId") ? request.get("artifactId").getAsString() : null, fields.split("\\s*,\\s*"),
                System.currentTimeMillis());
        trainings.put(training.id, training);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("id", training.id);
        response.put("trainingStatus", training.status());
        send(exchange, 200, response);
    }

    private void executeModel(HttpExchange exchange, String modelId, JsonObject request) throws IOException {
        Training training = trainings.get(modelId);
        if (training == null) {
            send(exchange, 404, error("Model " + modelId + " does not exist"));
            return;
        }
        if (!"COMPLETED".equals(training.status())) {
            send(exchange, 409, error("Model " + modelId + " is still training"));
            return;
        }
        String document = request.has("document") ? request.get("document").getAsString() : "";
        Map<String, Object> output = new LinkedHashMap<>();
        for (String field : training.fields) {
            Matcher value = Pattern.compile("(?im)^\\s*" + Pattern.quote(field) + "\\s*:\\s*(.*?)\\s*$").matcher(document);
            output.put(field, value.find() ? value.group(1) : null);
        }
        output.put("words", document.isBlank() ? 0 : document.trim().split("\\s+").length);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("modelId", modelId);
        response.put("output", output);
        send(exchange, 200, response);
    }

    static boolean authorized(HttpExchange exchange, String username, String password) {
        if (username == null) {
            return true;
        }
        String expected = "Basic " + Base64.getEncoder().encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
        return expected.equals(exchange.getRequestHeaders().getFirst("Authorization"));
    }

    private static Map<String, String> error(String message) {
        return Collections.singletonMap("message", message);
    }

    static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private final class Training {
        private final String id;
        private final String artifactId;
        private final String[] fields;
        private final long startedAt;

        private Training(String id, String artifactId, String[] fields, long startedAt) {
            this.id = id;
            this.artifactId = artifactId;
            this.fields = fields;
            this.startedAt = startedAt;
        }

        private String status() {
            return System.currentTimeMillis() - startedAt >= trainingMillis ? "COMPLETED" : "RUNNING";
        }

        private Map<String, Object> describe() {
            Map<String, Object> description = new LinkedHashMap<>();
            description.put("id", id);
            description.put("artifactId", artifactId);
            description.put("trainingStatus", status());
            description.put("parameters", Collections.singletonMap("fields", String.join(",", fields)));
            return description;
        }
    }
}
