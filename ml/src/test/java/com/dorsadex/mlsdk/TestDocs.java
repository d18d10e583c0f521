/*
 * Test helper that builds documents and runs extractors over them. table and text create a
 * document from plain text, then add layout annotations and whitespace-split tokens with explicit
 * character offsets. run wires the lifecycle executor, the cache builder and the document cache in
 * a fixed order, and gathers feature names per focus element text.
 */
package com.dorsadex.mlsdk;

import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.vds.nlp.uima.model.cache.DefaultCacheBuilder;
import com.dorsadex.vds.nlp.uima.model.lifecycle.LifecycleEventExecutor;
import com.dorsadex.vds.nlp.uima.util.AutoMLDocumentFactory;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.model.Cell;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.Line;
import com.dorsadex.vds.sdk.api.nlp.model.Page;
import com.dorsadex.vds.sdk.api.nlp.model.Row;
import com.dorsadex.vds.sdk.api.nlp.model.Table;
import com.dorsadex.vds.sdk.api.nlp.model.Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Builds small documents for the tests and runs feature extractors over them the way the library
 * drives them: lifecycle init with a cache builder, index cache, document start, extract per focus
 * element, document complete.
 */
final class TestDocs {

    private TestDocs() {
    }

    /**
     * One page holding one table: cells separated by one space, rows by a new line. Each row is
     * also a line, each space-free word of a cell a token.
     */
    static AutoMLDocument table(String[][] rows) {
        // Example: rows {{"a","b c"},{"d"}} give "a b c\nd\n", with cell spans [0,1), [2,5) and
        // [6,7); separators and newlines belong to no cell.
        StringBuilder text = new StringBuilder();
        List<int[]> cellSpans = new ArrayList<>();
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length; c++) {
                if (c > 0) {
                    text.append(' ');
                }
                int begin = text.length();
                text.append(rows[r][c]);
                // Each entry holds begin, end, row and column, so cells can be added after the
                // page and table that enclose them.
                cellSpans.add(new int[]{begin, text.length(), r, c});
            }
            text.append('\n');
        }
        // The cast is needed because add, initializeCache and cleanCache are called on
        // AutoMLDocument.
        AutoMLDocument doc = (AutoMLDocument) AutoMLDocumentFactory.createIeDocument("<html/>", text.toString());
        doc.add(Page.descriptor().setPageIndex(0).setBegin(0).setEnd(text.length()));
        // The table spans the whole text, trailing newline included, while rows and lines stop
        // before their newline.
        doc.add(Table.descriptor().setBegin(0).setEnd(text.length()));
        int lineBegin = 0;
        for (int r = 0; r < rows.length; r++) {
            // Every row ends with a newline, so indexOf always finds one for the current row.
            int lineEnd = text.indexOf("\n", lineBegin);
            doc.add(Row.descriptor().setRowIndex(r).setBegin(lineBegin).setEnd(lineEnd));
            doc.add(Line.descriptor().setLineIndex(r).setBegin(lineBegin).setEnd(lineEnd));
            // Skips the newline so the next row starts at its first character.
            lineBegin = lineEnd + 1;
        }
        for (int[] span : cellSpans) {
            doc.add(Cell.descriptor().setRowIndex(span[2]).setColumnIndex(span[3]).setBegin(span[0]).setEnd(span[1]));
            // Tokens are cut per cell span, so a cell such as "b c" gives two tokens, and no token
            // crosses a cell boundary.
            addTokens(doc, span[0], span[1]);
        }
        return doc;
    }

    /**
     * A plain text with one token per space-free word.
     */
    static AutoMLDocument text(String text) {
        AutoMLDocument doc = (AutoMLDocument) AutoMLDocumentFactory.createIeDocument("<html/>", text);
        addTokens(doc, 0, text.length());
        return doc;
    }

    /**
     * Adds one token for each maximal run of non-whitespace in [begin, end). For example, "a  b"
     * gives tokens [0,1) and [3,4); an empty or all-whitespace range adds none.
     */
    static void addTokens(AutoMLDocument doc, int begin, int end) {
        String text = doc.getText();
        int i = begin;
        while (i < end) {
            while (i < end && Character.isWhitespace(text.charAt(i))) {
                i++;
            }
            int start = i;
            while (i < end && !Character.isWhitespace(text.charAt(i))) {
                i++;
            }
            // Stops a trailing whitespace run from adding a zero-length token.
            if (i > start) {
                doc.add(Token.descriptor().setBegin(start).setEnd(i));
            }
        }
    }

    /**
     * Runs the extractors over every focus element of the type and returns the feature names per
     * focus element text (joined with '|' for elements of equal text), in document order.
     */
    static <F extends Element> Map<String, List<String>> run(AutoMLDocument doc, Class<F> focusClass,
                                                             List<FeatureExtractor<F>> extractors) {
        LifecycleEventExecutor executor = LifecycleEventExecutor.getInstance();
        DefaultCacheBuilder cacheBuilder = new DefaultCacheBuilder();
        // Every extractor is initialised with an empty parameter map before its index needs are
        // collected.
        executor.executeInit(extractors, new HashMap<>(), cacheBuilder, focusClass);
        // The raw Class cast lets getClass()'s wildcard type be passed to findIndexes; index data
        // is registered for the focus type.
        extractors.forEach(fe -> cacheBuilder.addIndexData(executor.findIndexes((Class) fe.getClass()), focusClass));
        // The cache must be built from all extractors' indexes before any document-start handler
        // or extract call reads it.
        doc.initializeCache(cacheBuilder.getIndexes());
        Map<String, List<String>> result = new LinkedHashMap<>();
        try {
            extractors.forEach(fe -> executor.executeOnDocumentStart(fe, doc, focusClass));
            for (F focus : doc.findAll(focusClass)) {
                List<String> names = extractors.stream()
                        .flatMap(fe -> fe.extract(doc, focus).stream())
                        .map(Feature::getName)
                        .collect(Collectors.toList());
                // Results are keyed by element text. A repeat of the same text appends "|" and its
                // names, so two "x" tokens giving [A] and [B] end up as [A, |, B]; LinkedHashMap
                // keeps first-seen order.
                result.merge(focus.getText(), names, (a, b) -> {
                    List<String> merged = new ArrayList<>(a);
                    merged.add("|");
                    merged.addAll(b);
                    return merged;
                });
            }
            executor.executeOnDocumentComplete(extractors, doc, focusClass);
        } finally {
            // The cache is cleaned even if an extractor throws, while executeDestroy below runs
            // only when no exception escaped.
            doc.cleanCache();
        }
        executor.executeDestroy(extractors);
        return result;
    }

    static <F extends Element> Map<String, List<String>> run(Document doc, Class<F> focusClass, FeatureExtractor<F>... extractors) {
        // The cast fails for any Document that is not an AutoMLDocument, and List.of rejects null
        // extractors.
        return run((AutoMLDocument) doc, focusClass, List.of(extractors));
    }
}
