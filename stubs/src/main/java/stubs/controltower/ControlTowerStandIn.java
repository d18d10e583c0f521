/*
 * Each request goes by path prefix to the Keycloak branch, the connectors branch or the Control
 * Tower branch. The Control Tower branch checks the session and the CSRF token before it hands the
 * request to a Router filled once in the constructor. A thrown Failure becomes its own status, and
 * any other exception becomes a 500. Sessions, tokens and secrets live only in memory and are
 * served on daemon threads, so they are gone after close or exit.
 */
package stubs.controltower;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import stubs.controltower.Http.Failure;
import stubs.controltower.Http.Request;
import stubs.controltower.Http.Response;
import stubs.controltower.Http.Router;

/**
 * Stand-in for Control Tower, the outside server that spoke drives through its REST client, and
 * for the Keycloak realm in front of it. Not the real server: a small HTTP server on 127.0.0.1
 * that answers the endpoints spoke calls, keeping real state in memory (see
 * {@link BusinessProcesses} and {@link Datastores}).
 * <ul>
 * <li>Control Tower API under {@code <url>/<any path>/api}: form login at {@code .../api/dologin}
 * gives a session cookie and a CSRF token. Without a known session a GET answers 401 and any
 * other call 403 with the "no token was found to compare" message; with one, a changing call
 * needs the session's token in the CSRF header.</li>
 * <li>Keycloak under {@code <url>/auth}: password grant tokens for the admin client and for the
 * control tower client (which also needs its secret), the admin client list and client secrets.</li>
 * <li>{@code <url>/connectors}: lists the connectors (none) for a bearer token of the control
 * tower client.</li>
 * </ul>
 * Run it with {@code java stubs.controltower.ControlTowerStandIn [port [username password]]}.
 */
public class ControlTowerStandIn implements AutoCloseable {

    public static final String CSRF_HEADER = "X-CSRF-TOKEN";
    public static final String SESSION_COOKIE = "SESSION";
    public static final String ADMIN_CLIENT = "admin-cli";
    public static final String CONTROL_TOWER_CLIENT = "wf-control-tower";

    private final HttpServer server;
    private final String username;
    private final String password;
    private final Map<String, String> csrfTokensBySession = new ConcurrentHashMap<>();
    private final Map<String, String> clientsByToken = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> secrets = new LinkedHashMap<>();
    private final Map<String, String> keycloakClients = new LinkedHashMap<>();
    private final String controlTowerClientSecret = UUID.randomUUID().toString();
    private final BusinessProcesses businessProcesses = new BusinessProcesses();
    private final Datastores datastores = new Datastores();
    private final Router api = new Router();

    private ControlTowerStandIn(int port, String username, String password) throws IOException {
        this.username = username;
        this.password = password;
        keycloakClients.put(UUID.randomUUID().toString(), ADMIN_CLIENT);
        keycloakClients.put(UUID.randomUUID().toString(), CONTROL_TOWER_CLIENT);
        addApiRoutes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "control-tower-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /**
     * Starts the stand-in on 127.0.0.1; port 0 picks a free port.
     */
    public static ControlTowerStandIn start(int port, String username, String password) throws IOException {
        return new ControlTowerStandIn(port, username, password);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public String getApiRoot() {
        return getUrl() + "/ct/api";
    }

    public String getKeycloakUrl() {
        return getUrl() + "/auth";
    }

    @Override
    public void close() throws Exception {
        server.stop(0);
        datastores.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        String user = args.length > 2 ? args[1] : "spoke";
        String pwd = args.length > 2 ? args[2] : "spoke";
        ControlTowerStandIn standIn = start(port, user, pwd);
        System.out.println("Control Tower stand-in listening. Spoke settings:");
        System.out.println("control-tower.url=" + standIn.getUrl());
        System.out.println("control-tower.api.root=" + standIn.getApiRoot());
        System.out.println("control-tower.username=" + user);
        System.out.println("control-tower.password=" + pwd);
        System.out.println("keycloak.url=" + standIn.getKeycloakUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String path = exchange.getRequestURI().getPath();
            int apiIndex = path.indexOf("/api/");
            if (path.startsWith("/auth/")) {
                response = keycloak(new Request(exchange, path.substring("/auth".length())));
            } else if (path.equals("/connectors") || path.startsWith("/connectors/")) {
                Request request = new Request(exchange, path);
                requireBearer(request, CONTROL_TOWER_CLIENT);
                response = Response.json(new JsonArray());
            } else if (apiIndex >= 0) {
                response = controlTower(new Request(exchange, path.substring(apiIndex + "/api".length())));
            } else {
                response = Http.error(404, "Not found: " + path);
            }
        } catch (Failure failure) {
            response = Http.error(failure.status, failure.getMessage());
        } catch (Exception e) {
            response = Http.error(500, e.toString());
        }
        Http.send(exchange, response);
    }

    // ---- Control Tower

    private Response controlTower(Request request) throws Exception {
        if (request.path.equals("/dologin") && request.method.equals("POST")) {
            return login(request);
        }
        // As a session-based server with CSRF protection: a changing request without a known
        // session finds no token to compare; a reading one is just unauthenticated.
        String session = request.cookie(SESSION_COOKIE);
        boolean reading = request.method.equals("GET") || request.method.equals("HEAD");
        if (session == null || !csrfTokensBySession.containsKey(session)) {
            return reading ? Http.error(401, "Full authentication is required to access this resource")
                    : Http.error(403, "Could not verify the provided CSRF token because no token was found to compare.");
        }
        if (!reading && !csrfTokensBySession.get(session).equals(request.header(CSRF_HEADER))) {
            return Http.error(403, "Invalid CSRF token found for the request");
        }
        return api.route(request);
    }

    private Response login(Request request) {
        JsonObject body = new JsonObject();
        if (!username.equals(request.form("j_username")) || !password.equals(request.form("j_password"))) {
            body.addProperty("success", false);
            body.addProperty("error", "Bad credentials");
            return Response.json(body);
        }
        String session = UUID.randomUUID().toString();
        String token = UUID.randomUUID().toString();
        csrfTokensBySession.put(session, token);
        body.addProperty("success", true);
        body.addProperty("csrfHeaderName", CSRF_HEADER);
        body.addProperty("csrfToken", token);
        return Response.json(body).header("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/; HttpOnly");
    }

    private void addApiRoutes() {
        BusinessProcesses bp = businessProcesses;
        api.add("POST", "/v1/bundles/import", r -> Response.json(bp.importBundle(r.part("bundle").content(),
                        r.requiredForm("md5"), r.form("conflictResolution"))))
                .add("GET", "/v1/bundles/import/{uuid}", r -> Response.json(bp.importStatus(r.group("uuid"))))
                .add("PUT", "/v1/bpInstances/end", r -> {
                    bp.end(stringList(r.json()));
                    return Response.empty();
                })
                .add("PUT", "/v1/bpInstances/delete", r -> {
                    bp.delete(stringList(r.json()));
                    return Response.empty();
                })
                .add("GET", "/v1/bpInstances/{uuid}", r -> Response.json(bp.instanceJson(r.group("uuid"))))
                .add("PUT", "/v1/bpInstances/{uuid}", r -> {
                    bp.update(r.group("uuid"), r.json().getAsJsonObject());
                    return Response.empty();
                })
                .add("PUT", "/v1/bpInstances/{uuid}/run", r -> Response.text("text/plain", bp.run(r.group("uuid"))))
                .add("GET", "/v1/bpInstances/{uuid}/children", r -> Response.json(bp.children(r.group("uuid"))))
                .add("POST", "/v1/bpInstances/{uuid}/results/final", r -> Response.json(bp.finalResults(r.group("uuid"),
                        r.queryInt("page", 0), r.queryInt("size", 20), r.json().getAsJsonObject())))
                .add("POST", "/v1/bpInstances/{uuid}/results/download/{format}", r -> {
                    if (!r.group("format").equals("CSV")) {
                        throw new Failure(400, "Unsupported format " + r.group("format"));
                    }
                    return Response.file("result.csv", "text/csv", bp.resultCsv(r.group("uuid"), r.json().getAsJsonObject()));
                })
                .add("GET", "/v1/bpInstances/{uuid}/results/statistics", r -> Response.json(bp.statistics(r.group("uuid"))))
                .add("DELETE", "/v1/bpManagement/{uuid}", r -> {
                    bp.deleteBusinessProcess(r.group("uuid"));
                    return Response.empty();
                })
                .add("POST", "/v1/fileuploads", r -> {
                    JsonObject uploaded = new JsonObject();
                    uploaded.addProperty("uuid", bp.upload(r.part("file").content()));
                    return Response.json(uploaded);
                })
                .add("GET", "/v1/events/composite/{uuid}", r -> Response.json(bp.events(r.group("uuid"),
                        r.queryInt("page", 0), r.queryInt("size", 50), r.query("sortDir"))))
                .add("GET", "/v1/tasks/{uuid}/steps", r -> Response.json(bp.steps(r.group("uuid"))))
                .add("GET", "/v1/tasks/{uuid}/details", r -> Response.json(bp.stepDetails(r.group("uuid"))))
                .add("GET", "/v1/manualInstances/{uuid}/mainData", r -> Response.file("main-data.csv", "text/csv", bp.stepInputCsv(r.group("uuid"))))
                .add("POST", "/v1/botInstances/{uuid}/results", r -> Response.file("result-data.json", "application/json",
                        Http.GSON.toJson(bp.stepResults(r.group("uuid"), r.queryInt("page", 0), r.queryInt("size", 100), r.json().getAsJsonObject()))))
                .add("GET", "/v1/definitions", r -> Response.json(bp.definitionsOfVariation(required(r.query("useCaseVersionUuid"), "useCaseVersionUuid"),
                        r.queryInt("page", 0), r.queryInt("size", 20))))
                .add("GET", "/v1/definitions/{uuid}/instances", r -> Response.json(bp.definitionInstances(r.group("uuid"),
                        r.queryInt("page", 0), r.queryInt("size", 20), r.query("sortDir"))))
                .add("GET", "/v1/usecases", r -> Response.json(bp.useCases(r.query("code"), r.query("flavor"), r.query("version"))))
                .add("GET", "/v1/usecases/versions/{uuid}", r -> Response.json(bp.variationJson(r.group("uuid"))))
                .add("DELETE", "/v1/usecases/versions/{uuid}", r -> {
                    bp.deleteVariation(r.group("uuid"));
                    return Response.empty();
                })
                .add("POST", "/v1/usecases/versions/{uuid}/copy", r -> Response.json(bp.copyVariation(r.group("uuid"),
                        "true".equals(r.query("copyConfiguration")))))
                .add("PUT", "/v1/usecases/versions/{uuid}/rename", r -> {
                    bp.rename(r.group("uuid"), BusinessProcesses.text(r.json().getAsJsonObject(), "flavor"));
                    return Response.empty();
                })
                .add("GET", "/v1/usecases/versions/{uuid}/configuration", r -> Response.json(bp.configuration(r.group("uuid"))))
                .add("POST", "/v1/usecases/versions/{uuid}/configuration", r -> {
                    bp.updateConfiguration(r.group("uuid"), r.json());
                    return Response.empty();
                })
                .add("GET", "/v1/usecases/{code}/versions/{version}", r -> Response.json(bp.variationByCodeAndVersion(r.group("code"), r.group("version"))))
                .add("DELETE", "/v1/usecases/{code}/versions/{version}/flavors/{flavor}", r -> {
                    bp.deleteVariation(r.group("code"), r.group("version"), r.group("flavor"));
                    return Response.empty();
                })
                .add("POST", "/v1/secrets/{alias}/put", r -> putSecret(r.group("alias"), r.requiredForm("key"), r.requiredForm("value"), false))
                .add("POST", "/v1/secrets/{alias}/update", r -> putSecret(r.group("alias"), r.requiredForm("key"), r.requiredForm("value"), true))
                .add("POST", "/v1/datastores/execute", r -> Response.json(datastores.execute(r.requiredForm("query"))))
                .add("GET", "/v1/datastores/select", r -> Response.json(datastores.select(required(r.query("query"), "query"),
                        Integer.parseInt(required(r.query("maxRows"), "maxRows")))))
                .add("POST", "/v1/datastores/{name}/createOrUpdate", r -> Response.json(datastores.createOrUpdate(r.group("name"), r.json().getAsJsonObject())))
                .add("POST", "/v1/datastores/{name}/insert", r -> Response.json(datastores.insert(r.group("name"), r.json().getAsJsonObject())));
    }

    /** A put of an existing key answers 409, an update of a missing one 404. */
    private synchronized Response putSecret(String alias, String key, String value, boolean update) {
        Map<String, String> entries = secrets.computeIfAbsent(alias, a -> new LinkedHashMap<>());
        if (!update && entries.containsKey(key)) {
            throw new Failure(409, "Secret '%s' already exists in '%s'".formatted(key, alias));
        }
        if (update && !entries.containsKey(key)) {
            throw new Failure(404, "No secret '%s' in '%s'".formatted(key, alias));
        }
        entries.put(key, value);
        return Response.empty();
    }

    /** Forgets every login, as a restarted server or timed-out sessions would. */
    public void expireSessions() {
        csrfTokensBySession.clear();
    }

    /** The value stored in the secrets vault, for checking what was put there. */
    public synchronized String getSecret(String alias, String key) {
        return secrets.getOrDefault(alias, Map.of()).get(key);
    }

    // ---- Keycloak

    private Response keycloak(Request request) {
        // The realm segment is matched by any name and never checked, unlike Keycloak, which
        // answers 404 for a realm that does not exist.
        if (request.path.matches("/realms/[^/]+/protocol/openid-connect/token") && request.method.equals("POST")) {
            String clientId = request.requiredForm("client_id");
            boolean knownClient = keycloakClients.containsValue(clientId);
            boolean secretOk = !CONTROL_TOWER_CLIENT.equals(clientId) || controlTowerClientSecret.equals(request.form("client_secret"));
            if (!"password".equals(request.form("grant_type")) || !knownClient || !secretOk
                    || !username.equals(request.form("username")) || !password.equals(request.form("password"))) {
                return Http.error(401, "invalid_grant");
            }
            String token = UUID.randomUUID().toString();
            clientsByToken.put(token, clientId);
            JsonObject body = new JsonObject();
            body.addProperty("access_token", token);
            body.addProperty("token_type", "Bearer");
            return Response.json(body);
        }
        if (request.path.matches("/realms/[^/]+/[^/]+/admin/clients/?") && request.method.equals("GET")) {
            requireBearer(request, ADMIN_CLIENT);
            JsonArray clients = new JsonArray();
            keycloakClients.forEach((id, clientId) -> {
                JsonObject client = new JsonObject();
                client.addProperty("id", id);
                client.addProperty("clientId", clientId);
                clients.add(client);
            });
            return Response.json(clients);
        }
        var secretPath = java.util.regex.Pattern.compile("/realms/[^/]+/[^/]+/admin/clients/([^/]+)/client-secret").matcher(request.path);
        if (secretPath.matches() && request.method.equals("GET")) {
            requireBearer(request, ADMIN_CLIENT);
            if (!CONTROL_TOWER_CLIENT.equals(keycloakClients.get(secretPath.group(1)))) {
                throw new Failure(404, "No confidential client " + secretPath.group(1));
            }
            JsonObject secret = new JsonObject();
            secret.addProperty("type", "secret");
            secret.addProperty("value", controlTowerClientSecret);
            return Response.json(secret);
        }
        throw new Failure(404, "Not found: " + request.path);
    }

    private void requireBearer(Request request, String clientId) {
        String authorization = request.header("Authorization");
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        if (token == null || !clientId.equals(clientsByToken.get(token))) {
            throw new Failure(401, "A bearer token of client " + clientId + " is required");
        }
    }

    private static List<String> stringList(JsonElement json) {
        List<String> values = new ArrayList<>();
        json.getAsJsonArray().forEach(e -> values.add(e.getAsString()));
        return values;
    }

    private static String required(String value, String name) {
        if (value == null) {
            throw new Failure(400, "Required parameter '" + name + "' is not present");
        }
        return value;
    }
}
