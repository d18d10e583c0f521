/*
 * Gives one way to open feature files, choosing gzip decompression by file name alone.
 */
package com.dorsadex.nlp.uima.api.writer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;

public class FeatureFileUtils {

    /**
     * Holds static helpers only, so it cannot be instantiated.
     */
    private FeatureFileUtils() {
    }

    /**
     * UTF-8 reader of a feature file; files ending in ".gz" are read through gzip.
     */
    public static BufferedReader createReader(Path path) throws IOException {
        // Checks the suffix only. A gzip file with another name is read as plain text, and a
        // non-gzip file named ".gz" fails when the stream is opened.
        if (path.toString().endsWith(".gz")) {
            return new BufferedReader(new InputStreamReader(new GZIPInputStream(Files.newInputStream(path)), StandardCharsets.UTF_8));
        }
        return Files.newBufferedReader(path, StandardCharsets.UTF_8);
    }
}
