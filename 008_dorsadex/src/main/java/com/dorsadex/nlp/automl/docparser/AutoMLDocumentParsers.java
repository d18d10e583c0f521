/*
 * Static factory methods that each return a newly built document parser with a preset filter list
 * and options for one task type. Every text parser is built with createGolds, and only the IE
 * parser adds a descriptor processor. Calls never share instances.
 */
package com.dorsadex.nlp.automl.docparser;

import com.google.common.collect.Lists;
import com.dorsadex.automl.image.docparser.json.AutoMLImageDocumentParser;
import com.dorsadex.nlp.uima.annotator.ie.IeWhitespaceFilter;
import com.dorsadex.nlp.uima.annotator.ie.OcrVariantsRemover;

import java.util.Collections;

/**
 * Default collection of Auto ML Document Parsers.
 */
public class AutoMLDocumentParsers {

    private AutoMLDocumentParsers() {
    }

    public static AutoMLDocumentParser getIeEnsembleDocumentParser() {
        return new AutoMLIeEnsembleDocumentParser.Builder()
                .filters(Collections.singletonList(IeWhitespaceFilter.class))
                .createGolds()
                .build();
    }

    public static AutoMLDocumentParser getClassificationEnsembleDocumentParser() {
        // Filter order matters: OcrVariantsRemover is listed before IeWhitespaceFilter, and the
        // base parser instantiates filters in list order.
        return new AutoMLClassificationEnsembleDocumentParser.Builder()
                .setLowerCase(false)
                .filters(Lists.newArrayList(OcrVariantsRemover.class, IeWhitespaceFilter.class))
                .createGolds()
                .build();
    }

    public static AutoMLDocumentParser getIeDocumentParser() {
        return new AutoMLIeDocumentParser.Builder()
                .elementDescriptorProcessor(new GoldFieldDescriptorProcessor("^$|[\\p{Cntrl}\\p{Punct}\\p{Space}\\h]+"))
                .filters(Collections.singletonList(IeWhitespaceFilter.class))
                .createGolds()
                .build();
    }

    public static AutoMLDocumentParser getClassificationParser() {
        return new AutoMLClassificationDocumentParser.Builder()
                .setLowerCase(false)
                .filters(Lists.newArrayList(OcrVariantsRemover.class, IeWhitespaceFilter.class))
                .createGolds()
                .build();
    }

    public static AutoMLDocumentParser getMatchingDocumentParser() {
        // No filters are configured for matching, unlike the other text parsers.
        return new AutoMLMatchingDocumentParser.Builder()
                .lowerCase(false)
                .createGolds()
                .build();
    }

    public static AutoMLDocumentParser getImageDocumentParser() {
        return new AutoMLImageDocumentParser();
    }
}
