/*
 * Loads a naive Bayes ratio table from a UTF-8 CSV file into memory once, then serves it by column
 * and by feature. Category names come from the header and values are read by position, so the i-th
 * entry of the documents list and of each ratio list belongs to the i-th category.
 */
package com.dorsadex.nlp.uima.annotator;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

/**
 * Naive Bayes ratio table: a CSV whose header is "feature" followed by the categories, whose row
 * "__documents__" holds the share of documents of each category, and whose other rows hold the
 * ratio of each feature per category.
 */
public class MnbCsvExtractor {

    public static final String DOCUMENTS_ROW = "__documents__";

    private final List<String> categories = new ArrayList<>();
    private final List<Double> documents = new ArrayList<>();
    private final Map<String, List<Double>> ratios = new HashMap<>();

    private MnbCsvExtractor() {
    }

    public static MnbCsvExtractor load(File file) throws IOException {
        MnbCsvExtractor extractor = new MnbCsvExtractor();
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8);
             CSVParser parser = new CSVParser(reader, CSVFormat.RFC4180)) {
            // The first record is the header, and its first column, the feature column name, is
            // skipped.
            boolean header = true;
            for (CSVRecord record : parser) {
                if (header) {
                    for (int i = 1; i < record.size(); i++) {
                        extractor.categories.add(record.get(i));
                    }
                    header = false;
                    continue;
                }
                List<Double> values = new ArrayList<>();
                for (int i = 1; i < record.size(); i++) {
                    // A value that is not a number aborts loading with NumberFormatException, and
                    // the reader is still closed by the try block.
                    values.add(Double.parseDouble(record.get(i)));
                }
                if (DOCUMENTS_ROW.equals(record.get(0))) {
                    // A repeated documents row appends its values to the list rather than
                    // replacing it.
                    extractor.documents.addAll(values);
                } else {
                    // A repeated feature name keeps the later row.
                    extractor.ratios.put(record.get(0), values);
                }
            }
        }
        return extractor;
    }

    public List<String> getCategories() {
        return categories;
    }

    public List<Double> getDocuments() {
        return documents;
    }

    public List<Double> getRatio(String feature) {
        // Returns null for a feature not in the file.
        return ratios.get(feature);
    }
}
