package com.dorsadex.spoke.ctclient;

import java.util.List;
import java.util.Map;

/**
 * Error of a Control Tower call: a non-2xx answer (code, headers and body kept) or a failure to
 * send or read. Unchecked, so callers catch it only where they handle a status code.
 */
public class ApiException extends RuntimeException {
    private int code = 0;
    private Map<String, List<String>> responseHeaders = null;
    private String responseBody = null;

    public ApiException(Throwable throwable) {
        super(throwable);
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, int code, Map<String, List<String>> responseHeaders, String responseBody) {
        super(message);
        this.code = code;
        this.responseHeaders = responseHeaders;
        this.responseBody = responseBody;
    }

    public ApiException(int code, Map<String, List<String>> responseHeaders, String responseBody) {
        this("HTTP " + code + ": " + responseBody, code, responseHeaders, responseBody);
    }

    public int getCode() {
        return code;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
