/*
 * Declares the operations every secret store client offers: read, write and delete a string map
 * addressed by mount and path, and closeSession to release whatever the client holds. Every
 * failure surfaces as SecretManagementException.
 */
package com.dorsadex.secretmanagement;

import com.dorsadex.secretmanagement.exception.SecretManagementException;

import java.util.Map;

/**
 * Secrets as string maps, addressed by mount and path.
 */
public interface ISecretManagementService {

    /**
     * The secret's values, or null when there is no secret at that path.
     */
    Map<String, String> readSecret(String mount, String path) throws SecretManagementException;

    void writeSecret(String mount, String path, Map<String, String> values) throws SecretManagementException;

    /**
     * False when there was nothing to delete.
     */
    boolean deleteSecret(String mount, String path) throws SecretManagementException;

    void closeSession() throws SecretManagementException;
}
