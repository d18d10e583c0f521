/*
 * Checked exception that every secret store operation throws, with an optional cause carrying the
 * underlying IO or Vault error.
 */
package com.dorsadex.secretmanagement.exception;

public class SecretManagementException extends Exception {

    public SecretManagementException(String message) {
        super(message);
    }

    public SecretManagementException(String message, Throwable cause) {
        super(message, cause);
    }
}
