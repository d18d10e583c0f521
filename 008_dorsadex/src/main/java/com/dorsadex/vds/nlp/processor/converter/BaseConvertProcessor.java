/*
 * Drives the conversion of feature files into a trainer's input format, leaving only the choice of
 * data writer to subclasses through createDataWriter. process resolves the output folder and the
 * input files. convertFeatures then creates one writer, feeds it every instance line found and
 * calls finish once at the end. Settings come from a self-typed Builder whose chained setters
 * return the subclass builder, so subclasses add their own options and build method on top.
 */
package com.dorsadex.vds.nlp.processor.converter;

import com.dorsadex.mlbridge.ml.DataWriter;
import com.dorsadex.nlp.uima.api.FeatureConverter;
import com.dorsadex.nlp.uima.api.writer.FeatureFileUtils;
import com.dorsadex.nlp.uima.api.writer.UnifiedInstanceToInstanceConverter;
import com.dorsadex.nlp.uima.util.AutoMlFileUtils;
import com.dorsadex.vds.sdk.api.exception.SdkException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base logic of converting features into format required for trainers as liblinear or vowpal wabbit.
 */
public abstract class BaseConvertProcessor implements FeatureConverter {

    private static Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    protected String modelFolder;
    protected String preferredClassOrderJson;
    protected String featureSource;
    protected String l2NormFile;
    protected String logNormFile;

    public <T extends BaseConvertProcessor, B extends Builder<T, B>> BaseConvertProcessor(final Builder<T, B> builder) {
        modelFolder = builder.modelFolder;
        featureSource = builder.featureSource;
        preferredClassOrderJson = builder.preferredClassOrderJson;
        l2NormFile = builder.l2NormFile;
        logNormFile = builder.logNormFile;
    }

    protected abstract DataWriter<String> createDataWriter(File outputFile) throws IOException;

    public void process() {
        logger.info("features folder : {}", modelFolder);

        // If the model folder setting names a file, its parent directory becomes the output
        // folder, e.g. a/b/model.bin becomes a/b.
        File outputFolder = new File(modelFolder);
        if (outputFolder.isFile()) {
            outputFolder = outputFolder.getParentFile();
        }
        // without an explicit feature source, the unified training file in the model folder is used
        final boolean isProcessJsonFile = featureSource != null;
        final File featureDir = isProcessJsonFile ? new File(featureSource) : new File(outputFolder, "unified.training");

        // The logged time covers reading, converting and the writer's finish call.
        final long startConvOpsMs = System.currentTimeMillis();
        convertFeatures(outputFolder, featureDir, isProcessJsonFile);
        logger.info("conversion time: {} (ms)", (System.currentTimeMillis() - startConvOpsMs));
    }

    private void convertFeatures(final File outputFolder, final File featureDir, final boolean isProcessJsonFile) {
        final UnifiedInstanceToInstanceConverter converter = new UnifiedInstanceToInstanceConverter();
        try {
            // With a feature source, its entries are listed by readFeaturePaths; otherwise the
            // single unified training file is the only input.
            final List<Path> featurePaths = isProcessJsonFile ? readFeaturePaths(featureDir) : Collections.singletonList(featureDir.toPath());

            // One writer, given the output folder, is shared by every input file, so all converted
            // instances go to one output. finish runs only after the last file and is skipped if
            // any step throws.
            final DataWriter<String> dataWriter = createDataWriter(outputFolder);
            for (final Path featureQueuePath : featurePaths) {
                convertFile(featureQueuePath, converter, dataWriter);
            }
            dataWriter.finish();
        } catch (final Exception e) {
            // Any failure, including an SdkException thrown from inside a line handler, is wrapped
            // in a new SdkException, so callers see one unchecked exception type.
            throw new SdkException(e);
        }
    }

    private void convertFile(final Path path, final UnifiedInstanceToInstanceConverter converter, final DataWriter<String> dataWriter)
        throws Exception {
        // Lines are handled in order while the reader is open, and the reader is closed even when
        // a line handler throws.
        try (final BufferedReader reader = FeatureFileUtils.createReader(path)) {
            reader.lines()
                .forEach(line -> {
                    try {
                        if (line.startsWith("{")) {
                            final Optional<String> result = converter.convert(line);
                            // write the converted instance to the data writer
                            result.ifPresent(dataWriter::write);
                        } else {
                            // a line that is not JSON is a path to another feature file
                            convertFile(Paths.get(line), converter, dataWriter);
                        }
                    } catch (final Exception e) {
                        // The stream lambda cannot throw checked exceptions, so failures are
                        // rethrown unchecked with the name of the file being read; for nested
                        // files this wraps once per level.
                        throw new SdkException("Error during converting and saving feature. Feature file: " + path.toString(), e);
                    }
                });
        }
    }

    private static List<Path> readFeaturePaths(final File featuresFile) throws IOException {
        // A regular file is read as a list of feature file paths, one per line, collected before
        // the line stream closes.
        if (featuresFile.isFile()) {
            try (final Stream<String> lines = Files.lines(featuresFile.toPath())) {
                return lines.map(name -> Paths.get(name)).collect(Collectors.toList());
            }
        }
        // Otherwise the source is treated as a directory and the entries from
        // AutoMlFileUtils.listFiles are used.
        try (final Stream<Path> lines = AutoMlFileUtils.listFiles(featuresFile.toPath())) {
            return lines.collect(Collectors.toList());
        }
    }

    public abstract static class Builder<T extends BaseConvertProcessor, B extends Builder<T, B>> {

        private String modelFolder;
        private String preferredClassOrderJson;
        private String featureSource;
        private String l2NormFile;
        private String logNormFile;

        public B modelFolder(final String modelFolder) {
            this.modelFolder = modelFolder;
            return self();
        }

        public B preferredClassOrderJson(final String preferredClassOrderJson) {
            this.preferredClassOrderJson = preferredClassOrderJson;
            return self();
        }

        public B featureSource(final String featureSource) {
            this.featureSource = featureSource;
            return self();
        }

        public B l2NormFile(final String l2NormFile) {
            this.l2NormFile = l2NormFile;
            return self();
        }

        public B logNormFile(final String logNormFile) {
            this.logNormFile = logNormFile;
            return self();
        }

        /**
         * The unchecked cast holds because each concrete builder names itself as B, e.g.
         * ConvertJSON2VowpalProcessor.Builder extends Builder<ConvertJSON2VowpalProcessor,
         * ConvertJSON2VowpalProcessor.Builder>.
         */
        private B self() {
            //noinspection unchecked
            return (B) this;
        }

        public abstract T build();
    }
}
