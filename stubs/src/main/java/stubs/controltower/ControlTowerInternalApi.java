/*
 * One handler on the context path reads the whole body, picks the endpoint by path suffix and
 * method, and always closes the exchange in its finally block. All state lives in concurrent maps
 * and synchronized lists, and the getters return copies, so a test can read what a bot sent while
 * the server keeps running. A secure entry changes only by compare-and-swap against the entry read
 * at the start of the request, so if another request changes it in between, update or reset
 * answers false.
 */
package stubs.controltower;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the internal API of Control Tower that bot plugins call (the part of the Control
 * Tower stand-in beside {@link ControlTowerStandIn} that bots reach), not the real server: a
 * small HTTP server on 127.0.0.1 keeping its state in memory.
 * <ul>
 * <li>{@code POST <ctx>/internal-api/v2/dorsadex/internal/task/file}: starts a run on a known
 * campaign from a create-task request (JSON, main data Base64 CSV) and keeps the task; an unknown
 * campaign or undecodable data gives 400 with {@code {message, detailedMessage}}.</li>
 * <li>{@code POST <ctx>/internal-api/v1/secrets-vault/entry[/put|/update|/reset|/delete]} (form
 * fields alias, key, value): the secure store; get answers the entry or 404, the others true or
 * false.</li>
 * <li>{@code GET <ctx>/internal-api/v1/recorder-scripts/<uuid>}: recorder scripts by uuid.</li>
 * <li>{@code POST <ctx>/internal-api/v1/bot-plugins/execution-log}: keeps the plugin execution log a
 * task sends (JSON).</li>
 * </ul>
 * Run it with {@code java stubs.controltower.ControlTowerInternalApi [port [contextPath [campaignUuid | scriptUuid=scriptFile]...]]}:
 * the campaigns task-start may start, and the recorder scripts, each read from its file.
 */
public class ControlTowerInternalApi implements AutoCloseable {

    private final HttpServer server;
    private final String contextPath;
    private final Set<String> campaigns = ConcurrentHashMap.newKeySet();
    private final List<JsonObject> tasks = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Map<String, Object>> secrets = new ConcurrentHashMap<>();
    private final Map<String, String> recorderScripts = new ConcurrentHashMap<>();
    private final List<JsonObject> executionLogs = Collections.synchronizedList(new ArrayList<>());

    private ControlTowerInternalApi(int port, String contextPath) throws IOException {
        this.contextPath = contextPath;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(contextPath + "/internal-api/", this::handle);
        server.start();
    }

    public static ControlTowerInternalApi start(int port, String contextPath) throws IOException {
        return new ControlTowerInternalApi(port, contextPath);
    }

    public static void main(String[] args) throws IOException {
        ControlTowerInternalApi api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085,
                args.length > 1 ? args[1] : "/ct");
        for (int i = 2; i < args.length; i++) {
            String[] script = args[i].split("=", 2);
            if (script.length == 2) {
                api.putRecorderScript(script[0], Files.readString(Path.of(script[1])));
            } else {
                api.addCampaign(args[i]);
            }
        }
        System.out.println("Control Tower internal API stand-in at " + api.getHost() + api.contextPath);
    }

    /**
     * The value for the bot's internalApplicationHost; internalApplicationContextPath is the
     * context path.
     */
    public String getHost() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void addCampaign(String uuid) {
        campaigns.add(uuid);
    }

    /**
     * The create-task requests accepted, with the run uuid given to each.
     */
    public List<JsonObject> getTasks() {
        return new ArrayList<>(tasks);
    }

    public Map<String, Object> getSecret(String alias) {
        return secrets.get(alias);
    }

    /**
     * The plugin execution logs received, in order.
     */
    public List<JsonObject> getExecutionLogs() {
        return new ArrayList<>(executionLogs);
    }

    public void putRecorderScript(String uuid, String script) {
        recorderScripts.put(uuid, script);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(contextPath.length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        try {
            if (path.equals("/internal-api/v2/dorsadex/internal/task/file") && isPost(exchange)) {
                startTask(exchange, new String(body, StandardCharsets.UTF_8));
            } else if (path.startsWith("/internal-api/v1/secrets-vault/entry") && isPost(exchange)) {
                secretsVault(exchange, path.substring("/internal-api/v1/secrets-vault/entry".length()),
                        parseForm(new String(body, StandardCharsets.UTF_8)));
            } else if (path.equals("/internal-api/v1/bot-plugins/execution-log") && isPost(exchange)) {
                executionLogs.add(Http.GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class));
                exchange.sendResponseHeaders(200, -1);
            } else if (path.startsWith("/internal-api/v1/recorder-scripts/") && "GET".equals(exchange.getRequestMethod())) {
                String uuid = path.substring("/internal-api/v1/recorder-scripts/".length());
                String script = recorderScripts.get(uuid);
                if (script == null) {
                    error(exchange, 404, "Recorder script " + uuid + " not found");
                } else {
                    Map<String, String> dto = new LinkedHashMap<>();
                    dto.put("uuid", uuid);
                    dto.put("recorderScript", script);
                    send(exchange, 200, dto);
                }
            } else {
                error(exchange, 404, "No endpoint " + exchange.getRequestMethod() + " " + path);
            }
        } finally {
            exchange.close();
        }
    }

    private void startTask(HttpExchange exchange, String json) throws IOException {
        JsonObject request = Http.GSON.fromJson(json, JsonObject.class);
        String campaignUuid = request.has("campaignUuid") && !request.get("campaignUuid").isJsonNull()
                ? request.get("campaignUuid").getAsString() : null;
        if (campaignUuid == null || !campaigns.contains(campaignUuid)) {
            error(exchange, 400, "Campaign " + campaignUuid + " does not exist");
            return;
        }
        String csv;
        try {
            csv = new String(Base64.getDecoder().decode(request.get("mainData").getAsString()), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            error(exchange, 400, "Main data is not Base64 encoded");
            return;
        }
        int records = (int) csv.lines().filter(line -> !line.isBlank()).count();
        String runUuid = UUID.randomUUID().toString();
        request.addProperty("runUuid", runUuid);
        tasks.add(request);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("runUuid", runUuid);
        response.put("campaignUuid", campaignUuid);
        response.put("records", records);
        send(exchange, 200, response);
    }

    private void secretsVault(HttpExchange exchange, String operation, Map<String, String> form) throws IOException {
        String alias = form.get("alias");
        if (alias == null || alias.isEmpty()) {
            error(exchange, 400, "alias is required");
            return;
        }
        Map<String, Object> entry = secrets.get(alias);
        switch (operation) {
            case "":
                if (entry == null) {
                    error(exchange, 404, "No secure entry " + alias);
                } else {
                    send(exchange, 200, entry);
                }
                return;
            case "/put":
                send(exchange, 200, entry == null && secrets.putIfAbsent(alias, entry(alias, form.get("key"), form.get("value"))) == null);
                return;
            case "/update":
                send(exchange, 200, entry != null && secrets.replace(alias, entry, entry(alias, form.get("key"), form.get("value"))));
                return;
            case "/reset":
                send(exchange, 200, entry != null && secrets.replace(alias, entry, entry(alias, null, null)));
                return;
            case "/delete":
                send(exchange, 200, secrets.remove(alias) != null);
                return;
            default:
                error(exchange, 404, "No secrets vault operation " + operation);
        }
    }

    private static Map<String, Object> entry(String alias, String key, String value) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("alias", alias);
        entry.put("key", key);
        entry.put("value", value);
        entry.put("lastUpdateDate", System.currentTimeMillis());
        return entry;
    }

    private static boolean isPost(HttpExchange exchange) {
        return "POST".equals(exchange.getRequestMethod());
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        Http.parseUrlEncoded(text).forEach((name, values) -> form.put(name, values.getFirst()));
        return form;
    }

    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        Map<String, String> error = new LinkedHashMap<>();
        error.put("message", status == 404 ? "Not Found" : "Bad Request");
        error.put("detailedMessage", message);
        send(exchange, status, error);
    }

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        Http.send(exchange, Http.Response.json(status, body));
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
