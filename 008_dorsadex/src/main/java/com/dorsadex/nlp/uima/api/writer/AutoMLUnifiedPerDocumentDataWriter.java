/*
 * Each write call produces one numbered JSON-lines file with one short-named instance per line. It
 * then appends that file's absolute path as a line to the list file, so the list grows in write
 * order. The counter lives in the writer, so numbering starts at zero for each new writer
 * instance.
 */
package com.dorsadex.nlp.uima.api.writer;

import com.dorsadex.mlbridge.ml.SequenceDataWriter;
import com.dorsadex.vds.sdk.api.exception.SdkException;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;

/**
 * Writes the unified instances of each document (one sequence) to its own feature file under
 * "features/" of the output folder, and lists that file in "unified.training", which the feature
 * converters read.
 */
public class AutoMLUnifiedPerDocumentDataWriter implements SequenceDataWriter<UnifiedInstance> {

    public static final String UNIFIED_TRAINING_FILE = "unified.training";

    private final Path featuresFolder;
    private final Path listFile;
    /**
     * Number of the next document file, incremented on every write.
     */
    private int documentCount;

    public AutoMLUnifiedPerDocumentDataWriter(File outputDirectory) {
        this.featuresFolder = outputDirectory.toPath().resolve("features");
        this.listFile = outputDirectory.toPath().resolve(UNIFIED_TRAINING_FILE);
    }

    @Override
    public void write(List<UnifiedInstance> sequence) {
        try {
            // Called on every write; it does nothing once the folder exists.
            Files.createDirectories(featuresFolder);
            // Uses a six-digit zero-padded number: the first call writes document-000000.fe and
            // the tenth writes document-000009.fe. Past 999999 the name simply gets longer.
            Path documentFile = featuresFolder.resolve(String.format("document-%06d.fe", documentCount++));
            try (Writer writer = Files.newBufferedWriter(documentFile, StandardCharsets.UTF_8)) {
                for (UnifiedInstance instance : sequence) {
                    writer.write(UnifiedFeatureGsonFieldNamePolicy.GSON.toJson(instance));
                    writer.write(System.lineSeparator());
                }
            }
            // The path is listed only after the document file is closed, so every listed file is
            // complete. CREATE and APPEND keep the earlier entries.
            Files.write(listFile, (documentFile.toAbsolutePath() + System.lineSeparator()).getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            // Throws an unchecked exception because write does not declare IOException.
            throw new SdkException("Cannot write unified features to " + featuresFolder, e);
        }
    }

    @Override
    public void finish() {
        // Every document file is complete when write returns.
    }
}
