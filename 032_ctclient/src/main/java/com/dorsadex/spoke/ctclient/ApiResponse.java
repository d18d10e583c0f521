/*
 * Wraps one decoded answer body, and every API class in this client unwraps it at once with
 * getData.
 */
package com.dorsadex.spoke.ctclient;

/**
 * The decoded body of one answered call.
 */
public class ApiResponse<T> {
    private final T data;

    public ApiResponse(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
