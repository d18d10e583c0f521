/*
 * Implements the AutoML client over java.net.http. Each public operation names a method, a path
 * and an optional body, and call turns these into one request with correlation, instance and auth
 * headers. send then delivers that request, retrying failed connections. Replies outside 2xx
 * become AutoMlServicesException with the service's message, and 2xx bodies are parsed with Gson
 * into the requested type. The HttpClient is built once per instance and reused for every call.
 */
package com.dorsadex.spa.automl.client;

import com.dorsadex.spa.automl.client.dto.AutoMlResponse;
import com.dorsadex.spa.automl.client.dto.models.ExecuteRequest;
import com.dorsadex.spa.automl.client.dto.models.ExecuteResponse;
import com.dorsadex.spa.automl.client.dto.trainings.StartTrainingRequest;
import com.dorsadex.spa.automl.client.dto.trainings.StartTrainingResponse;
import com.dorsadex.spa.automl.client.dto.trainings.Training;
import com.dorsadex.spa.automl.client.exception.AutoMlServicesException;
import com.dorsadex.utils.gson.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpConnectTimeoutException;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpStatusCode;

/**
 * The AutoML services REST API over JDK HTTP: {@code POST /models/{id}/execute},
 * {@code POST /trainings}, {@code GET /trainings/{modelId}}, JSON both ways. Headers
 * X-BP-Instance-UUID and X-Correlation-ID go with every call; the service echoes the correlation id.
 */
class HttpAutoMlServicesClient implements AutoMlServicesClient {

    static final String BP_INSTANCE_HEADER = "X-BP-Instance-UUID";
    static final String CORRELATION_HEADER = "X-Correlation-ID";

    private final AutoMlServicesConnectionConfig config;
    private final HttpClient httpClient;

    HttpAutoMlServicesClient(AutoMlServicesConnectionConfig config) {
        this.config = config;
        HttpClient.Builder builder = HttpClient.newBuilder();
        // The connect timeout belongs to the HttpClient, so it is set once here; the read timeout
        // is set per request in call.
        if (config.getConnectTimeoutMillis() > 0) {
            builder.connectTimeout(Duration.ofMillis(config.getConnectTimeoutMillis()));
        }
        this.httpClient = builder.build();
    }

    @Override
    public AutoMlResponse<ExecuteResponse> modelExecute(String bpInstanceUuid, UUID correlationId, String modelId,
            ExecuteRequest request) {
        // The model id is percent-encoded so that an id with slashes or spaces stays one path
        // segment: "a b/c" becomes "a%20b%2Fc".
        return call("POST", "/models/" + encode(modelId) + "/execute", request, bpInstanceUuid, correlationId,
                ExecuteResponse.class);
    }

    @Override
    public AutoMlResponse<StartTrainingResponse> trainStart(String bpInstanceUuid, UUID correlationId,
            StartTrainingRequest request) {
        return call("POST", "/trainings", request, bpInstanceUuid, correlationId, StartTrainingResponse.class);
    }

    @Override
    public AutoMlResponse<Training> trainStatus(String bpInstanceUuid, UUID correlationId, String modelId) {
        // A GET has no body, so call sends noBody and no Content-Type header.
        return call("GET", "/trainings/" + encode(modelId), null, bpInstanceUuid, correlationId, Training.class);
    }

    private <T> AutoMlResponse<T> call(String method, String path, Object body, String bpInstanceUuid,
            UUID correlationId, Class<T> responseType) {
        // removeEnd drops one trailing slash, so an endpoint "base/" plus "/trainings" gives
        // "base/trainings". A malformed endpoint makes URI.create throw IllegalArgumentException,
        // and a null correlation id throws NullPointerException.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(StringUtils.removeEnd(config.getEndpoint(), "/") + path))
                .header("Accept", "application/json")
                .header(CORRELATION_HEADER, correlationId.toString());
        // The instance header is sent only when an instance uuid is given; the correlation header
        // is always sent.
        if (bpInstanceUuid != null) {
            request.header(BP_INSTANCE_HEADER, bpInstanceUuid);
        }
        if (config.getUsername() != null) {
            // The credentials are "user:password" in UTF-8, then Base64-encoded; a null password
            // gives "user:".
            String credentials = config.getUsername() + ":" + StringUtils.defaultString(config.getPassword());
            request.header("Authorization", "Basic "
                    + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        }
        if (config.getReadTimeoutMillis() > 0) {
            // Bounds the wait for the response; when the timeout passes, send gets an
            // HttpTimeoutException, which is not retried.
            request.timeout(Duration.ofMillis(config.getReadTimeoutMillis()));
        }
        if (body == null) {
            request.method(method, HttpRequest.BodyPublishers.noBody());
        } else {
            // Only calls with a body declare Content-Type; the body is serialised with the shared
            // GsonUtils.GSON instance.
            request.header("Content-Type", "application/json")
                    .method(method, HttpRequest.BodyPublishers.ofString(GsonUtils.GSON.toJson(body)));
        }
        HttpResponse<String> response = send(request.build());
        // Integer division groups status codes by hundreds, so 200 to 299 pass, while 404 gives 4
        // and throws.
        if (response.statusCode() / 100 != 2) {
            throw new AutoMlServicesException(HttpStatusCode.valueOf(response.statusCode()), errorMessage(response.body()));
        }
        // When the reply has no correlation header, the caller's own id goes into the metadata; a
        // header value that is not a UUID makes fromString throw IllegalArgumentException.
        UUID answeredId = response.headers().firstValue(CORRELATION_HEADER).map(UUID::fromString).orElse(correlationId);
        // Gson gives null for an empty body, so the response body is then null.
        return new AutoMlResponse<>(new AutoMlResponse.MetaData(answeredId), GsonUtils.GSON.fromJson(response.body(), responseType));
    }

    /**
     * Tries again (as many times as configured) when the service cannot be reached.
     */
    private HttpResponse<String> send(HttpRequest request) {
        IOException failure = null;
        // attempt runs from 0 through retries, so retries 2 allows three sends and retries 0
        // allows one; attempts follow each other with no pause.
        for (int attempt = 0; attempt <= config.getRetries(); attempt++) {
            try {
                return httpClient.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            } catch (IOException e) {
                failure = e;
                // Only failures to connect are retried; any other IOException, such as a read
                // timeout, ends the loop at once and is still reported as unreachable.
                if (!(e instanceof ConnectException || e instanceof HttpConnectTimeoutException)) {
                    break;
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing, so code higher up the stack still
                // sees the interruption.
                Thread.currentThread().interrupt();
                throw new IllegalStateException("AutoML services call was interrupted", e);
            }
        }
        // Reached after every attempt has failed to connect, or after a failure of another kind
        // broke out early; the last IOException is the cause.
        throw new IllegalStateException("AutoML services at " + config.getEndpoint() + " cannot be reached", failure);
    }

    /**
     * The "message" of a JSON error body, else the body as it came.
     */
    private static String errorMessage(String body) {
        try {
            // {"message":"model missing"} gives "model missing". A JSON body that is not an
            // object, or an object without a primitive message such as {"error":"x"}, gives the
            // whole body, and so does a body that fails to parse.
            JsonElement json = GsonUtils.GSON.fromJson(body, JsonElement.class);
            if (json != null && json.isJsonObject()) {
                JsonObject object = json.getAsJsonObject();
                if (object.has("message") && object.get("message").isJsonPrimitive()) {
                    return object.get("message").getAsString();
                }
            }
        } catch (JsonParseException notJson) {
            // the body is plain text
        }
        return body;
    }

    private static String encode(String value) {
        // URLEncoder does form encoding, which writes a space as '+'. Replacing that with %20
        // gives path encoding, and a literal '+' is unaffected because it was already written as
        // %2B. A null value makes encode throw NullPointerException.
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
