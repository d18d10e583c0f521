/*
 * Reads and writes the CSV files used by the heuristic feature search. Per-extractor tp/fp counts
 * are read from every file under a directory tree, and scored results are written to, and read
 * back from, a single statistics file. Column names come from the fixed header lists, and the
 * statistics writer and reader share STATISTIC_HEADERS. IO failures surface as SdkException for
 * the directory reader and as UncheckedIOException for the statistics file.
 */
package com.dorsadex.automl.search.heuristic.util;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.dorsadex.automl.search.heuristic.HeuristicResult;
import com.dorsadex.automl.search.heuristic.ie.IeFeatureExtractorResult;
import com.dorsadex.nlp.uima.api.writer.FeatureFileUtils;
import com.dorsadex.vds.sdk.api.exception.SdkException;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVRecord;

public class HeuristicUtils {
    public static final String FE_ID = "fe_id";
    public static final String FEATURE_NAME = "fname";
    public static final String CLASS_NAME = "class_name";
    public static final String FEATURE_VALUE = "fvalue";
    public static final String TP = "tp";
    public static final String FP = "fp";
    public static final String SCORE = "score";

    /**
     * The parsers bind these names to columns by position, so input files must keep exactly this
     * column order.
     */
    public static final ImmutableList<String> IE_HEADERS = ImmutableList.of(FE_ID, FEATURE_NAME, TP, FP);
    public static final ImmutableList<String> BINARY_CLASS_HEADERS = ImmutableList.of(FE_ID, FEATURE_NAME, FEATURE_VALUE, CLASS_NAME);
    public static final ImmutableList<String> STATISTIC_HEADERS = ImmutableList.of(FE_ID, FEATURE_NAME, SCORE);


    private HeuristicUtils() {
    }

    /**
     * Files.walk visits the tree recursively, or yields only path itself when it is a regular
     * file. Every regular file is parsed, and all rows are concatenated into one list in walk
     * order. A non-numeric fname, tp or fp value throws NumberFormatException and aborts the whole
     * read.
     */
    public static List<IeFeatureExtractorResult> readIeDocumentFeResult(Path path) {
        List<IeFeatureExtractorResult> results = new ArrayList<>();
        try (Stream<Path> paths = Files.walk(path)) {
            paths.filter(filePath -> filePath.toFile().isFile())
                    .forEach(p -> {
                        // withHeader supplies the column names and withSkipHeaderRecord drops each
                        // file's own first line, so that line is never read as data even when it
                        // is not a header.
                        try (CSVParser parser = new CSVParser(FeatureFileUtils.createReader(p), CSVFormat.RFC4180.withHeader(Iterables.toArray(IE_HEADERS, String.class)).withSkipHeaderRecord())) {

                            for (CSVRecord record : parser) {
                                results.add(new IeFeatureExtractorResult.Builder()
                                        .featureExtractorId(record.get(FE_ID))
                                        .featureNameHash(Long.parseLong(record.get(FEATURE_NAME)))
                                        .tp(Integer.valueOf(record.get(TP)))
                                        .fp(Integer.valueOf(record.get(FP)))
                                        .build());
                            }
                        } catch (IOException e) {
                            // Rethrown unchecked because the forEach lambda cannot throw
                            // IOException; the first unreadable file stops the walk.
                            throw new SdkException(String.format("Error reading file %s.", p), e);
                        }
                    });
        } catch (IOException e) {
            throw new SdkException(String.format("Error getting files from path %s.", path), e);
        }
        return results;
    }


    /**
     * Writes the header row, then one row per result in the collection's iteration order. An
     * existing statisticsFile is truncated and overwritten.
     */
    public static void saveHeuristicStatistics(Collection<HeuristicResult> heuristicResults,
                                               Path statisticsFile) {
        try (CSVPrinter printer = new CSVPrinter(Files.newBufferedWriter(statisticsFile, StandardCharsets.UTF_8),
                CSVFormat.RFC4180.withHeader(Iterables.toArray(STATISTIC_HEADERS, String.class)))) {

            for (HeuristicResult heuristicResult : heuristicResults) {
                printer.printRecord(heuristicResult.getComponentId(),
                        heuristicResult.getFeatureHash(),
                        heuristicResult.getScore()
                );
            }

        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reverses saveHeuristicStatistics: the first line is skipped as a header and each later row
     * becomes a HeuristicResult. For example, the row fe1,42,0.5 gives component id fe1, hash 42
     * and score 0.5.
     */
    public static List<HeuristicResult> readHeuristicStatistics(Path resultFilePath) {
        try (CSVParser parser = new CSVParser(FeatureFileUtils.createReader(resultFilePath), CSVFormat.RFC4180.
                withHeader(Iterables.toArray(STATISTIC_HEADERS, String.class)).withSkipHeaderRecord())) {

            List<HeuristicResult> result = new ArrayList<>();

            for (CSVRecord record : parser) {
                result.add(new HeuristicResult.Builder()
                        .componentId(record.get(FE_ID))
                        .featureHash(Long.parseLong(record.get(FEATURE_NAME)))
                        .score(Double.parseDouble(record.get(SCORE)))
                        .build());
            }

            return result;

        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
