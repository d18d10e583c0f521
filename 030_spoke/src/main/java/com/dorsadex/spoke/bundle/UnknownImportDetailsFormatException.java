/*
 * Unchecked exception raised when an import-detail value cannot be parsed as JSON.
 */
package com.dorsadex.spoke.bundle;

public class UnknownImportDetailsFormatException extends RuntimeException {
    public UnknownImportDetailsFormatException(String message, Throwable cause) {
        super(message, cause);
    }

}
