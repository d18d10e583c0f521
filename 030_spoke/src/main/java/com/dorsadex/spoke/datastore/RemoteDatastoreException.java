/*
 * Wraps an unsuccessful datastore response of any of three response types. The first error's
 * message becomes the exception message, and the error list and raw response JSON are kept for
 * callers.
 */
package com.dorsadex.spoke.datastore;

import com.google.gson.JsonElement;
import com.dorsadex.spoke.ctclient.model.Error;
import com.dorsadex.spoke.ctclient.model.RestResponseSelectDataDTO;
import com.dorsadex.spoke.ctclient.model.RestResponseboolean;
import com.dorsadex.spoke.ctclient.model.RestResponselong;

import java.util.List;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.INTERNAL;

/**
 * An exception that is thrown when an unsuccessful/exceptional result happens during Datastore API call.
 * Wraps objects represented by {@link RestResponseboolean}, {@link RestResponseSelectDataDTO} and {@link RestResponselong}.
 *
 */
@API(status = INTERNAL, since = "2.0.4")
public class RemoteDatastoreException extends RuntimeException {

    /**
     * Both fields are transient, so they are left out and read back as null if the exception is
     * serialized.
     */
    private final transient List<Error> errors;
    private final transient JsonElement jsonElement;

    public RemoteDatastoreException(final RestResponseSelectDataDTO response) {
        super(extractMessage(response.getErrors()));
        this.errors = response.getErrors();
        this.jsonElement = response.getJsonElement();
    }

    public RemoteDatastoreException(final RestResponseboolean response) {
        super(extractMessage(response.getErrors()));
        this.errors = response.getErrors();
        this.jsonElement = response.getJsonElement();
    }

    public RemoteDatastoreException(final RestResponselong response) {
        super(extractMessage(response.getErrors()));
        this.errors = response.getErrors();
        this.jsonElement = response.getJsonElement();
    }

    public List<Error> getErrors() {
        return errors;
    }

    public JsonElement getJsonElement() {
        return jsonElement;
    }

    private static String extractMessage(List<Error> errors) {
        // A null or empty error list gives an empty message; errors after the first are reachable
        // only through getErrors.
        return errors != null && !errors.isEmpty() ? errors.get(0).getMessage() : "";
    }

    @Override
    public String toString() {
        // Appends the raw response JSON on its own line after the usual class-and-message text.
        return String.format("%s%nResponse json: %s", super.toString(), jsonElement);
    }

}
