/*
 * Reads a text file line by line and returns the set of hashes of its trimmed, non-blank lines, so
 * names match the hashes used elsewhere.
 */
package com.dorsadex.automl.util;

import com.dorsadex.automl.fe.util.FeatureExtractorHashUtils;
import com.dorsadex.vds.sdk.api.exception.SdkException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Reads the names of the continuous features, one per line, and gives their name hashes.
 */
public class ContinuousFeaturesReader {

    private final Path path;

    public ContinuousFeaturesReader(Path path) {
        this.path = path;
    }

    public Set<Long> read() {
        // Files.lines decodes UTF-8 and try-with-resources closes the stream. Blank lines are
        // dropped and duplicates collapse: lines " a", "" and "a" give one hash.
        try (Stream<String> lines = Files.lines(path)) {
            return lines.map(String::trim)
                    .filter(line -> !line.isEmpty())
                    .map(FeatureExtractorHashUtils::generateHash)
                    .collect(Collectors.toSet());
        } catch (IOException e) {
            // An IOException from opening or reading becomes an SdkException that names the path.
            throw new SdkException(String.format("Error reading file %s.", path), e);
        }
    }
}
