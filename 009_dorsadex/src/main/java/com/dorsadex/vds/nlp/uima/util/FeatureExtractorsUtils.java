package com.dorsadex.vds.nlp.uima.util;

import com.google.common.collect.Iterables;
import com.dorsadex.vds.sdk.api.nlp.model.Cell;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.Row;
import com.dorsadex.vds.sdk.api.nlp.model.Table;

import java.util.Collection;

public class FeatureExtractorsUtils {

    private static final String FEATURE_NAME_PART_SEPARATOR = "_";

    private FeatureExtractorsUtils() {
    }

    /**
     * Find the {@link Cell} covering or covered by the specified element.
     *
     * @param document the document
     * @param element  the element
     * @return Found cell or null.
     */
    public static Cell getFocusCell(Document document, Element element) {
        // A covering cell is preferred over a covered one. Among several, the first in the
        // collection's order wins. If no cell is found, the result is null.
        Cell focusCell = null;

        if (element instanceof Cell) {
            focusCell = (Cell)element;
        } else {
            Collection<Cell> cells = document.findCovering(Cell.class, element);

            if (cells == null || cells.isEmpty()) {
                cells = document.findCovered(Cell.class, element);
            }

            if (cells != null && !cells.isEmpty()) {
                focusCell = Iterables.getFirst(cells, null);
            }
        }

        return focusCell;
    }

    /**
     * Find the {@link Table} covering or covered by the specified element.
     *
     * @param document the document
     * @param element  the element
     * @return Found table or null.
     */
    public static Table getFocusTable(Document document, Element element) {
        // Same lookup order as getFocusCell, for tables.
        Table focusTable = null;

        if (element instanceof Table) {
            focusTable = (Table)element;
        } else {
            Collection<Table> tables = document.findCovering(Table.class, element);

            if (tables == null || tables.isEmpty()) {
                tables = document.findCovered(Table.class, element);
            }

            if (tables != null && !tables.isEmpty()) {
                focusTable = Iterables.getFirst(tables, null);
            }
        }

        return focusTable;
    }

    /**
     * Find the {@link Row} covering or covered by the specified element.
     *
     * @param document the document
     * @param element  the element
     * @return Found row or null.
     */
    public static Row getFocusRow(Document document, Element element) {
        // Same lookup order as getFocusCell, for rows.
        Row focusRow = null;

        if (element instanceof Row) {
            focusRow = (Row)element;
        } else {
            Collection<Row> rows = document.findCovering(Row.class, element);

            if (rows == null || rows.isEmpty()) {
                rows = document.findCovered(Row.class, element);
            }

            if (rows != null && !rows.isEmpty()) {
                focusRow = Iterables.getFirst(rows, null);
            }
        }

        return focusRow;
    }

    /**
     * Gets the index of the first character in content at or after the specified index that is not an empty char
     * (a char with code less than or equal to space).
     *
     * @param content - content where to search char index
     * @param startFrom - index from which to start search
     * @return index of the found char, or -1 if there is none
     */
    public static int getIndexOfFollowingNonEmptyChar(String content, int startFrom) {
        // A startFrom at or past the end gives -1; a negative startFrom throws. For example, "
        // ab" from 0 gives 2.
        int i = startFrom;
        while (i < content.length() && isEmptyChar(content.charAt(i))) {
            i++;
        }
        if (i == content.length()) {
            return -1;
        }

        return i;
    }

    /**
     * Gets the index of the last character in content before the specified index that is not an empty char
     * (a char with code less than or equal to space).
     *
     * @param content - content where to search char index
     * @param startFrom - index before which to start search
     * @return index of the found char, or -1 if there is none
     */
    public static int getIndexOfPreviousNonEmptyChar(String content, int startFrom) {
        // The scan runs from startFrom - 1 down to 0, so startFrom itself is excluded. For
        // example, "ab  " with 4 gives 1. A startFrom of 0 gives -1, and one past the length
        // throws.
        int i = startFrom - 1;
        while (i > 0 && isEmptyChar(content.charAt(i))) {
            i--;
        }
        if (i == 0 && isEmptyChar(content.charAt(i))) {
            return -1;
        }

        return i;
    }

    private static boolean isEmptyChar(char c) {
        // Every char up to U+0020 counts as empty, including tab, newline and other control chars;
        // U+00A0 does not.
        return c <= ' ';
    }

    /**
     * Gets a substring from the specified text between {@code begin} (inclusively) and {@code end} (exclusively),
     * with leading and trailing empty chars (chars with code less than or equal to space) removed.
     *
     * @param parentText parent text which length is equal or more than {@code end} index.
     * @param begin start of returning substring
     * @param end end of returning substring
     * @return trimmed content substring, or an empty string if only empty chars are in range
     */
    public static String getTrimmedTextByIndexes(String parentText, int begin, int end) {
        // For example, " ab  c " with begin 0 and end 7 gives first index 1 and last index 5, so
        // the result is "ab  c".
        int firstIndex = getIndexOfFollowingNonEmptyChar(parentText, begin);
        if (firstIndex < 0) {
            return "";
        }

        int lastIndex = getIndexOfPreviousNonEmptyChar(parentText, end);
        // The forward search is not bounded by end. If the range is all blank, it may find a char
        // past end, and that case is caught here.
        if (lastIndex < firstIndex) {
            return "";
        }

        return parentText.substring(firstIndex, lastIndex + 1);
    }

    /**
     * Joins all the parts of the feature name into a single string using '_' as the separator.
     */
    public static String createFeatureName(String... parts) {
        // For example, ("cell", "row") gives "cell_row"; no parts gives "".
        return String.join(FEATURE_NAME_PART_SEPARATOR, parts);
    }
}
