/*
 * Creates a temporary file in the default temp directory, writes the given text to it and returns
 * it as a File.
 */
package com.dorsadex.odf.tools.csv;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Writes text to a new temporary file that is removed when the JVM exits.
 */
public class TemporaryFiles {

    public File create(String prefix, String suffix, String content) {
        try {
            Path file = Files.createTempFile(prefix, suffix);
            // Registered before writing, so the file is removed at exit even if the write below
            // fails.
            file.toFile().deleteOnExit();
            // Always UTF-8, whatever the platform default.
            Files.writeString(file, content, StandardCharsets.UTF_8);
            return file.toFile();
        } catch (IOException e) {
            // IOException becomes unchecked, so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
    }
}
