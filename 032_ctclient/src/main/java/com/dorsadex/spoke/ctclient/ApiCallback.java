/*
 * ApiClient.executeAsync invokes exactly one of the two methods per call; a network failure
 * arrives with status 0 and null headers.
 */
package com.dorsadex.spoke.ctclient;

import java.util.List;
import java.util.Map;

/**
 * Callback of the async form of an operation.
 */
public interface ApiCallback<T> {
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);
}
