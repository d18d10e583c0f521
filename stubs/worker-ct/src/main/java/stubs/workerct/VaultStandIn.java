package stubs.workerct;

/*
 * Stand-in for a HashiCorp Vault server with the AppRole auth method and a KV version 2 secrets
 * engine, in memory:
 *   POST /v1/auth/approle/login {"role_id","secret_id"} -> {"auth":{"client_token",...}} for the one
 *        configured role, 400 otherwise
 *   GET /v1/{mount}/data/{path}            -> {"data":{"data":{...},"metadata":{"version":n}}} or 404
 *   POST|PUT /v1/{mount}/data/{path} {"data":{...}} -> a new version
 *   DELETE /v1/{mount}/data/{path}         -> 204
 * KV calls need the login's token in X-Vault-Token (403 otherwise).
 * Run: --port=8200 --role-id=worker-role --secret-id=worker-secret
 *      [--seed=mount/path:key=value,key2=value2;mount/path2:key=value]
 */

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class VaultStandIn {
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final String roleId;
    private final String secretId;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, Map<String, Object>> secrets = new ConcurrentHashMap<>();
    private final Map<String, Integer> versions = new ConcurrentHashMap<>();

    private VaultStandIn(int port, String roleId, String secretId) throws IOException {
        this.roleId = roleId;
        this.secretId = secretId;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/", this::handle);
        server.start();
    }

    public static VaultStandIn start(int port, String roleId, String secretId) throws IOException {
        return new VaultStandIn(port, roleId, secretId);
    }

    public static void main(String[] argv) throws IOException {
        Args args = new Args(argv);
        VaultStandIn vault = start(args.getInt("port", 8200), args.get("role-id", "worker-role"), args.get("secret-id", "worker-secret"));
        String seeds = args.get("seed", null);
        for (String seed : seeds == null ? new String[0] : seeds.split(";")) {
            String[] pathAndValues = seed.split(":", 2);
            Map<String, Object> values = new LinkedHashMap<>();
            for (String pair : pathAndValues[1].split(",")) {
                values.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            String[] mountAndPath = pathAndValues[0].split("/", 2);
            vault.put(mountAndPath[0], mountAndPath[1], values);
        }
        System.out.println("Vault stand-in on http://127.0.0.1:" + vault.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void put(String mount, String path, Map<String, Object> values) {
        String key = mount + "/" + path;
        secrets.put(key, new LinkedHashMap<>(values));
        versions.merge(key, 1, Integer::sum);
    }

    public Map<String, Object> get(String mount, String path) {
        return secrets.get(mount + "/" + path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/v1/".length());
        String method = exchange.getRequestMethod();
        if (path.equals("auth/approle/login") && method.equals("POST")) {
            login(exchange);
            return;
        }
        if (!tokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("X-Vault-Token")))) {
            json(exchange, 403, Map.of("errors", new String[]{"permission denied"}));
            return;
        }
        int data = path.indexOf("/data/");
        if (data < 0) {
            json(exchange, 404, Map.of("errors", new String[0]));
            return;
        }
        String mount = path.substring(0, data);
        String secretPath = path.substring(data + "/data/".length());
        switch (method) {
            case "GET" -> read(exchange, mount, secretPath);
            case "POST", "PUT" -> write(exchange, mount, secretPath);
            case "DELETE" -> {
                secrets.remove(mount + "/" + secretPath);
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
            }
            default -> json(exchange, 405, Map.of("errors", new String[]{"unsupported operation"}));
        }
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> body = GSON.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                new TypeToken<Map<String, String>>() { }.getType());
        if (!roleId.equals(body.get("role_id")) || !secretId.equals(body.get("secret_id"))) {
            json(exchange, 400, Map.of("errors", new String[]{"invalid role or secret ID"}));
            return;
        }
        String token = "s." + UUID.randomUUID();
        tokens.add(token);
        Map<String, Object> auth = new HashMap<>();
        auth.put("client_token", token);
        auth.put("accessor", UUID.randomUUID().toString());
        auth.put("policies", new String[]{"default", "worker"});
        auth.put("lease_duration", 3600);
        auth.put("renewable", true);
        json(exchange, 200, Map.of("auth", auth));
    }

    private void read(HttpExchange exchange, String mount, String path) throws IOException {
        Map<String, Object> values = get(mount, path);
        if (values == null) {
            json(exchange, 404, Map.of("errors", new String[0]));
            return;
        }
        Map<String, Object> metadata = Map.of("version", versions.get(mount + "/" + path), "created_time", Instant.now().toString());
        json(exchange, 200, Map.of("data", Map.of("data", values, "metadata", metadata)));
    }

    private void write(HttpExchange exchange, String mount, String path) throws IOException {
        Map<String, Map<String, Object>> body = GSON.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                new TypeToken<Map<String, Map<String, Object>>>() { }.getType());
        put(mount, path, body.get("data"));
        json(exchange, 200, Map.of("data", Map.of("version", versions.get(mount + "/" + path), "created_time", Instant.now().toString())));
    }

    private static void json(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
