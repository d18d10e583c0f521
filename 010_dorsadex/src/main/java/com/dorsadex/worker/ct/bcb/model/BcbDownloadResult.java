/*
 * Pairs a downloaded bundle's file path with its SHA-1 hash string; both are set once by the
 * constructor and only read afterwards.
 */
package com.dorsadex.worker.ct.bcb.model;

import java.nio.file.Path;

public class BcbDownloadResult {
    private final Path path;
    private final String sha1Hash;

    public BcbDownloadResult(Path path, String sha1Hash) {
        this.path = path;
        this.sha1Hash = sha1Hash;
    }

    public Path getPath() {
        return path;
    }

    public String getSha1Hash() {
        return sha1Hash;
    }
}
