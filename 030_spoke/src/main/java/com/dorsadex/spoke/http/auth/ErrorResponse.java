package com.dorsadex.spoke.http.auth;

import org.apiguardian.api.API;

/**
 * @param code          error code
 * @param message       detailed error message
 */
@API(status = API.Status.INTERNAL)
public record ErrorResponse(String code, String message) {
}
