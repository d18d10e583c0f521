/*
 * Holds an immutable table of text rows and converts it to and from the canonical form, where each
 * row is a parenthesized run of quoted Base64 cells. Cells are written and read by RList's
 * formatItems and parseItems.
 */
package com.dorsadex.studio.rpa.recorder.api.types;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Table of texts, row by row. Canonical form: {@code [('<cell>','<cell>'),('<cell>')]}, each cell
 * Base64 (UTF-8) encoded.
 */
public class RTable implements RDataType<RTable> {

    /**
     * Captures everything between a pair of parentheses; Base64 cells never contain ')', so a row
     * always ends at its own closing parenthesis.
     */
    private static final Pattern ROW = Pattern.compile("\\(([^)]*)\\)");

    private final List<List<String>> rows;

    /**
     * Both the outer list and each row are copied and made read-only, so getRows can hand them out
     * directly.
     */
    public RTable(List<? extends List<String>> rows) {
        List<List<String>> copy = new ArrayList<>();
        for (List<String> row : rows) {
            copy.add(Collections.unmodifiableList(new ArrayList<>(row)));
        }
        this.rows = Collections.unmodifiableList(copy);
    }

    public List<List<String>> getRows() {
        return rows;
    }

    static RTable parse(String canonical) {
        List<List<String>> rows = new ArrayList<>();
        Matcher matcher = ROW.matcher(canonical);
        // Only parenthesized groups count, so the outer brackets and the commas between rows are
        // skipped; "()" gives an empty row and "[]" gives no rows.
        while (matcher.find()) {
            rows.add(RList.parseItems(matcher.group(1).trim()));
        }
        return new RTable(rows);
    }

    @Override
    public RecorderDataType getDataType() {
        return RecorderDataType.TABLE;
    }

    @Override
    public String toCanonicalRepresentation() {
        List<String> formatted = new ArrayList<>();
        for (List<String> row : rows) {
            formatted.add("(" + RList.formatItems(row) + ")");
        }
        return "[" + String.join(",", formatted) + "]";
    }

    @Override
    public Object toJavaValue() {
        // Nested copy: scripts get mutable rows that are separate from the stored ones.
        List<List<String>> copy = new ArrayList<>();
        for (List<String> row : rows) {
            copy.add(new ArrayList<>(row));
        }
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RTable && rows.equals(((RTable) obj).rows);
    }

    @Override
    public int hashCode() {
        return rows.hashCode();
    }

    @Override
    public String toString() {
        return rows.toString();
    }
}
