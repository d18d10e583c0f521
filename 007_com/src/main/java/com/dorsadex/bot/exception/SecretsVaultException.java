/*
 * An unchecked exception for vault errors that carries only a message.
 */
package com.dorsadex.bot.exception;

public class SecretsVaultException extends RuntimeException {

    public SecretsVaultException(String message) {
        super(message);
    }
}
