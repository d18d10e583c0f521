/*
 * HTTP core behind the api classes. buildCall hands off to buildRequest, which builds the URL from
 * basePath, path and escaped query pairs in buildUrl and picks a body by method and Content-Type.
 * execute or executeAsync then runs the call, and handleResponse turns a 2xx answer into an object
 * via deserialize, or anything else into an ApiException. basePath, the OkHttpClient and the JSON
 * codec are shared by every later call.
 */
package com.dorsadex.spoke.ctclient;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * Sends the calls the api classes build: URL from base path and query, JSON, form or multipart
 * body, and decodes the answer with {@link JSON}.
 */
public class ApiClient {
    /**
     * The default target until setBasePath is called; paths are appended to it as they are, with
     * no separator added.
     */
    private String basePath = "http://localhost/dorsadex/api";
    /**
     * Replaced wholesale by setHttpClient; calls built afterwards use the new client.
     */
    private OkHttpClient httpClient;
    private JSON json;

    public ApiClient() {
        httpClient = new OkHttpClient.Builder().build();
        json = new JSON();
    }

    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public ApiClient setHttpClient(OkHttpClient newHttpClient) {
        this.httpClient = newHttpClient;
        return this;
    }

    public JSON getJSON() {
        return json;
    }

    /**
     * null gives the empty text. A collection is joined with commas without escaping, e.g. [1, 2]
     * gives "1,2"; anything else uses String.valueOf.
     */
    public String parameterToString(Object param) {
        if (param == null) {
            return "";
        } else if (param instanceof Collection) {
            StringBuilder b = new StringBuilder();
            for (Object o : (Collection<?>) param) {
                if (b.length() > 0) {
                    b.append(",");
                }
                b.append(o);
            }
            return b.toString();
        }
        return String.valueOf(param);
    }

    /**
     * A null value, or an empty collection, gives no pair; a collection is joined with commas.
     */
    public List<Pair> parameterToPair(String name, Object value) {
        List<Pair> params = new ArrayList<>();
        // For example, ("ids", [3, 4]) gives one pair ids=3,4, while ("ids", []) or ("page", null)
        // gives none; a null or empty name also gives none.
        if (name == null || name.isEmpty() || value == null || (value instanceof Collection && ((Collection<?>) value).isEmpty())) {
            return params;
        }
        params.add(new Pair(name, parameterToString(value)));
        return params;
    }

    public String escapeString(String str) {
        // URLEncoder writes a space as "+", which a query parser may read as a literal plus.
        // Swapping it for %20 is unambiguous, and a real plus is already encoded as %2B, e.g. "a
        // b+c" gives a%20b%2Bc.
        return URLEncoder.encode(str, StandardCharsets.UTF_8).replaceAll("\\+", "%20");
    }

    /**
     * A JSON type when offered, else the first one; none gives null (no Accept header).
     */
    public String selectHeaderAccept(String[] accepts) {
        if (accepts.length == 0) {
            return null;
        }
        for (String accept : accepts) {
            if (isJsonMime(accept)) {
                return accept;
            }
        }
        // With no JSON type offered, all types are joined with commas, e.g. {"text/csv",
        // "text/plain"} gives "text/csv,text/plain".
        return String.join(",", accepts);
    }

    /**
     * A JSON type when offered, else the first one; none gives application/json.
     */
    public String selectHeaderContentType(String[] contentTypes) {
        if (contentTypes.length == 0 || contentTypes[0].equals("*/*")) {
            return "application/json";
        }
        for (String contentType : contentTypes) {
            if (isJsonMime(contentType)) {
                return contentType;
            }
        }
        return contentTypes[0];
    }

    public boolean isJsonMime(String mime) {
        return mime != null && (mime.equals("*/*") || mime.matches("(?i)^(application/json|[^;/ \t]+/[^;/ \t]+[+]json)[ \t]*(;.*)?$"));
    }

    public Call buildCall(String path, String method, List<Pair> queryParams, List<Pair> collectionQueryParams, Object body,
                          Map<String, String> headerParams, Map<String, Object> formParams, String[] authNames,
                          ApiCallback callback) throws ApiException {
        Request request = buildRequest(path, method, queryParams, collectionQueryParams, body, headerParams, formParams);
        // Only the request is used here; the call is not started, see execute and executeAsync.
        return httpClient.newCall(request);
    }

    /**
     * The call of one operation of the api classes: the given Accept, and a JSON body or, when
     * form parameters (names and values in turn, a null value left out) are given, a form:
     * multipart when one of them is a file.
     */
    public Call buildCall(String method, String path, List<Pair> queryParams, Object body, String accept,
                          Object... formNamesAndValues) throws ApiException {
        Map<String, Object> form = new LinkedHashMap<>();
        // Names and values are read two at a time and a pair whose value is null is skipped;
        // LinkedHashMap keeps the form fields in the order given.
        for (int i = 0; i < formNamesAndValues.length; i += 2) {
            if (formNamesAndValues[i + 1] != null) {
                form.put((String) formNamesAndValues[i], formNamesAndValues[i + 1]);
            }
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", accept);
        // Chosen from the argument count, not from the filtered map, so form arguments whose
        // values are all null still give an empty url-encoded form. A File value anywhere switches
        // to multipart.
        headers.put("Content-Type", formNamesAndValues.length == 0 ? "application/json"
                : form.values().stream().anyMatch(File.class::isInstance) ? "multipart/form-data" : "application/x-www-form-urlencoded");
        return buildCall(path, method, queryParams, List.of(), body, headers, form, new String[0], null);
    }

    /**
     * Query parameters from names and values in turn; a null value gives no pair.
     */
    public List<Pair> queryParams(Object... namesAndValues) {
        List<Pair> params = new ArrayList<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            // For example, queryParams("page", 2, "filter", null) gives just page=2.
            params.addAll(parameterToPair((String) namesAndValues[i], namesAndValues[i + 1]));
        }
        return params;
    }

    public Request buildRequest(String path, String method, List<Pair> queryParams, List<Pair> collectionQueryParams, Object body,
                                Map<String, String> headerParams, Map<String, Object> formParams) throws ApiException {
        String url = buildUrl(path, queryParams, collectionQueryParams);
        Request.Builder reqBuilder = new Request.Builder().url(url);
        // header replaces any earlier value of the same name.
        for (Entry<String, String> header : headerParams.entrySet()) {
            reqBuilder.header(header.getKey(), header.getValue());
        }
        String contentType = headerParams.get("Content-Type");
        // A missing Content-Type header means a JSON body.
        if (contentType == null) {
            contentType = "application/json";
        }
        RequestBody reqBody;
        // OkHttp rejects a GET or HEAD that has a body and a POST, PUT or PATCH that has none. So
        // GET and HEAD send no body, and a null body becomes an empty one below.
        if (!permitsRequestBody(method)) {
            reqBody = null;
        } else if ("application/x-www-form-urlencoded".equals(contentType)) {
            reqBody = buildRequestBodyFormEncoding(formParams);
        } else if ("multipart/form-data".equals(contentType)) {
            reqBody = buildRequestBodyMultipart(formParams);
        } else if (body == null) {
            // DELETE may go without a body; other methods get an empty body of the declared type.
            reqBody = "DELETE".equals(method) ? null : RequestBody.create(new byte[0], MediaType.parse(contentType));
        } else {
            reqBody = serialize(body, contentType);
        }
        return reqBuilder.method(method, reqBody).build();
    }

    private static boolean permitsRequestBody(String method) {
        // Method names are compared case-sensitively, so they must be upper case.
        return !method.equals("GET") && !method.equals("HEAD");
    }

    public String buildUrl(String path, List<Pair> queryParams, List<Pair> collectionQueryParams) {
        StringBuilder url = new StringBuilder(basePath).append(path);
        // A path that already has a query string gets further pairs with & instead of a second ?.
        String prefix = path.contains("?") ? "&" : "?";
        List<Pair> all = new ArrayList<>(queryParams);
        all.addAll(collectionQueryParams);
        for (Pair param : all) {
            // Pairs with a null value are skipped, and names and values are escaped. For example,
            // path /events with level=WARN and q="a b" gives basePath +
            // /events?level=WARN&q=a%20b.
            if (param.getValue() != null) {
                url.append(prefix).append(escapeString(param.getName())).append("=").append(escapeString(param.getValue()));
                prefix = "&";
            }
        }
        return url.toString();
    }

    public RequestBody serialize(Object obj, String contentType) throws ApiException {
        // Checked in this order: raw bytes and files are sent as they are, other objects are
        // JSON-encoded under a JSON type, and only a String may go with a non-JSON type; anything
        // else throws.
        if (obj instanceof byte[]) {
            return RequestBody.create((byte[]) obj, MediaType.parse(contentType));
        } else if (obj instanceof File) {
            return RequestBody.create((File) obj, MediaType.parse(contentType));
        } else if (isJsonMime(contentType)) {
            return RequestBody.create(json.serialize(obj), MediaType.parse(contentType));
        } else if (obj instanceof String) {
            return RequestBody.create((String) obj, MediaType.parse(contentType));
        }
        throw new ApiException("Content type \"" + contentType + "\" is not supported");
    }

    public RequestBody buildRequestBodyFormEncoding(Map<String, Object> formParams) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Entry<String, Object> param : formParams.entrySet()) {
            // Values go through parameterToString, so a collection becomes one comma-joined field.
            formBuilder.add(param.getKey(), parameterToString(param.getValue()));
        }
        return formBuilder.build();
    }

    public RequestBody buildRequestBodyMultipart(Map<String, Object> formParams) {
        MultipartBody.Builder mpBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Entry<String, Object> param : formParams.entrySet()) {
            // A file becomes a file part named after the file, with a type guessed from its name;
            // other values become text parts.
            if (param.getValue() instanceof File file) {
                MediaType mediaType = MediaType.parse(guessContentTypeFromFile(file));
                mpBuilder.addFormDataPart(param.getKey(), file.getName(), RequestBody.create(file, mediaType));
            } else {
                mpBuilder.addFormDataPart(param.getKey(), parameterToString(param.getValue()));
            }
        }
        return mpBuilder.build();
    }

    public String guessContentTypeFromFile(File file) {
        String contentType = URLConnection.guessContentTypeFromName(file.getName());
        // Guessed from the file name only; when no type is known, application/octet-stream is
        // used.
        return contentType == null ? "application/octet-stream" : contentType;
    }

    public <T> ApiResponse<T> execute(Call call) throws ApiException {
        // With no return type, a successful answer yields null data.
        return execute(call, null);
    }

    public <T> ApiResponse<T> execute(Call call, Type returnType) throws ApiException {
        // The try closes the response and its body whatever happens; transport failures become
        // ApiException.
        try (Response response = call.execute()) {
            T data = handleResponse(response, returnType);
            return new ApiResponse<>(data);
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }

    public <T> void executeAsync(Call call, ApiCallback<T> callback) {
        executeAsync(call, null, callback);
    }

    public <T> void executeAsync(Call call, final Type returnType, final ApiCallback<T> callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No response exists here, so the status is 0 and the headers are null.
                callback.onFailure(new ApiException(e), 0, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result;
                // try (response) closes the answer before either callback runs; its status and
                // headers stay readable.
                try (response) {
                    result = handleResponse(response, returnType);
                } catch (ApiException e) {
                    callback.onFailure(e, response.code(), response.headers().toMultimap());
                    return;
                }
                // Called outside the try, so an exception thrown by onSuccess is not reported
                // through onFailure.
                callback.onSuccess(result, response.code(), response.headers().toMultimap());
            }
        });
    }

    public <T> T handleResponse(Response response, Type returnType) throws ApiException {
        if (response.isSuccessful()) {
            // A 204 answer, or a call with no requested type, gives null without reading the body.
            if (returnType == null || response.code() == 204) {
                return null;
            }
            return deserialize(response, returnType);
        }
        // Any non-2xx code throws, carrying the reason phrase and the status code.
        throw new ApiException(response.message(), response.code());
    }

    @SuppressWarnings("unchecked")
    public <T> T deserialize(Response response, Type returnType) throws ApiException {
        // A File return type streams the body to a temporary file instead of decoding it.
        if (returnType.equals(File.class)) {
            return (T) downloadFileFromResponse(response);
        }
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            // Reads the whole body into memory; an empty body gives null rather than a parse
            // failure.
            String respBody = body.string();
            if (respBody.isEmpty()) {
                return null;
            }
            return json.deserialize(respBody, returnType);
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }

    /**
     * Writes the body to a temporary file named after the Content-Disposition filename.
     */
    public File downloadFileFromResponse(Response response) throws ApiException {
        try {
            File file = prepareDownloadFile(response);
            // The try closes the sink, so the file is flushed before it is returned.
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(response.body().source());
            }
            return file;
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }

    public File prepareDownloadFile(Response response) throws IOException {
        String filename = null;
        String contentDisposition = response.header("Content-Disposition");
        if (contentDisposition != null && !contentDisposition.isEmpty()) {
            // Captures the filename up to a quote or whitespace, e.g. attachment;
            // filename="report.csv" gives report.csv.
            Matcher matcher = Pattern.compile("filename=['\"]?([^'\"\\s]+)['\"]?").matcher(contentDisposition);
            if (matcher.find()) {
                // Only the last path segment is kept, whether it is separated by / or by \.
                filename = new File(matcher.group(1)).getName().replaceAll(".*[/\\\\]", "");
            }
        }
        String prefix;
        String suffix = null;
        if (filename == null) {
            prefix = "download-";
            suffix = "";
        } else {
            // The last dot splits name and extension: report.csv gives prefix report- and suffix
            // .csv, while readme gives prefix readme- and a null suffix, for which
            // Files.createTempFile uses .tmp.
            int pos = filename.lastIndexOf(".");
            if (pos == -1) {
                prefix = filename + "-";
            } else {
                prefix = filename.substring(0, pos) + "-";
                suffix = filename.substring(pos);
            }
            // A very short name such as a.pdf would give the prefix a-, so the fixed download-
            // prefix is used instead, keeping the suffix .pdf.
            if (prefix.length() < 3) {
                prefix = "download-";
            }
        }
        // Creates an empty file with a unique name in the default temp directory; it is not
        // deleted automatically.
        return Files.createTempFile(prefix, suffix).toFile();
    }
}
