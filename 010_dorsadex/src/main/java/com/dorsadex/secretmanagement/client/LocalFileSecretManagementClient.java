/*
 * Stores each secret as a JSON object of string values in a file under a configured folder, with
 * one subfolder per mount. The constructor reads the folder from the settings map. Every operation
 * then maps mount and path to a file through file(), so reads, writes and deletes for the same
 * mount and path always touch the same file. IO errors become SecretManagementException, and since
 * the folder is the only state, closeSession has nothing to release.
 */
package com.dorsadex.secretmanagement.client;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dorsadex.secretmanagement.ISecretManagementService;
import com.dorsadex.secretmanagement.exception.SecretManagementException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Keeps each secret as a JSON object in {folder}/{mount}/{path}.json, the folder being
 * wf.sms.local.file.path. Plain text on disk: for development only.
 */
public class LocalFileSecretManagementClient implements ISecretManagementService {
    public static final String FOLDER_PATH = "wf.sms.local.file.path";

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final TypeReference<Map<String, String>> SECRET_TYPE = new TypeReference<>() {
    };

    private final Path folder;

    public LocalFileSecretManagementClient(Map<String, Object> configuration) throws SecretManagementException {
        // Any object is accepted and turned into a path through toString(); only a missing key
        // fails here.
        Object folderPath = configuration.get(FOLDER_PATH);
        if (folderPath == null) {
            throw new SecretManagementException(FOLDER_PATH + " is not set");
        }
        this.folder = Paths.get(folderPath.toString());
    }

    @Override
    public Map<String, String> readSecret(String mount, String path) throws SecretManagementException {
        Path file = file(mount, path);
        // A missing file means no secret, giving the null the interface promises rather than an
        // exception.
        if (!Files.exists(file)) {
            return null;
        }
        try {
            return MAPPER.readValue(file.toFile(), SECRET_TYPE);
        } catch (IOException e) {
            throw new SecretManagementException("Can not read secret " + path, e);
        }
    }

    @Override
    public void writeSecret(String mount, String path, Map<String, String> values) throws SecretManagementException {
        Path file = file(mount, path);
        try {
            // Creates the mount folder, and any folders that a path with separators implies,
            // before writing; an existing file is overwritten with exactly the given values.
            Files.createDirectories(file.getParent());
            MAPPER.writeValue(file.toFile(), values);
        } catch (IOException e) {
            throw new SecretManagementException("Can not write secret " + path, e);
        }
    }

    @Override
    public boolean deleteSecret(String mount, String path) throws SecretManagementException {
        try {
            // Returns true only when a file existed and was removed.
            return Files.deleteIfExists(file(mount, path));
        } catch (IOException e) {
            throw new SecretManagementException("Can not delete secret " + path, e);
        }
    }

    @Override
    public void closeSession() {
        // nothing is held open
    }

    private Path file(String mount, String path) {
        // Example: folder /s, mount app and path db give /s/app/db.json.
        return folder.resolve(mount).resolve(path + ".json");
    }
}
