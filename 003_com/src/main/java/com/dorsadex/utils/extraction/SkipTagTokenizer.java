/*
 * Maps plain-text positions onto a marked-up document and puts tags back in at those positions.
 * The constructor strips every <...> run, records each remaining character's document offset, and
 * keeps a lowercased plain text. restoreTag accepts a record only when its text matches at its
 * plain index. processedDoc then writes closing and opening tags at the document offsets of the
 * accepted records' first characters and just past their last ones.
 */
package com.dorsadex.utils.extraction;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * Puts extraction tags back into a document by plain-text position, skipping the markup already in
 * it. A tag opens right before its first character and closes right after its last; enclosing tags
 * open before and close after the tags they hold.
 */
public class SkipTagTokenizer {

    private final String document;
    private final int documentsCount;
    private final boolean includeConfidence;
    /**
     * Document offset of each plain-text character.
     */
    private final int[] offsets;
    private final String plainText;
    private final List<TagRecord> restored = new ArrayList<>();

    /**
     * @param document           the document without extraction tags
     * @param documentsCount     how many tagged documents voted (the confidence's denominator)
     * @param includeConfidence  whether restored tags get confidence="votes/documents"
     */
    public SkipTagTokenizer(String document, int documentsCount, boolean includeConfidence) {
        this.document = document;
        this.documentsCount = documentsCount;
        this.includeConfidence = includeConfidence;
        List<Integer> positions = new ArrayList<>();
        StringBuilder plain = new StringBuilder();
        int i = 0;
        while (i < document.length()) {
            // A '<' with no later '>' is kept as text, so "a<b" gives plain text "a<b", while
            // "a<b>c" gives "ac".
            int tagEnd = document.charAt(i) == '<' ? document.indexOf('>', i) : -1;
            if (tagEnd != -1) {
                i = tagEnd + 1;
            } else {
                positions.add(i);
                plain.append(document.charAt(i));
                i++;
            }
        }
        // offsets[k] is the document index of plain character k; for "x<i>yz" the plain text is
        // "xyz" and the offsets are 0, 4 and 5.
        offsets = positions.stream().mapToInt(Integer::intValue).toArray();
        // Only the plain text is lowercased; the document keeps its case, and record text is
        // compared as given.
        plainText = plain.toString().toLowerCase();
    }

    /**
     * Restores the tag when its text stands at its position; false when it does not.
     *
     * @param addedRecords the records restored so far (kept by the caller)
     */
    public boolean restoreTag(TagRecord record, List<TagRecord> addedRecords) {
        // An empty cell is matched against the NBSP marker text, so the marker must stand in the
        // document at that index.
        String text = record.isEmptyCell() ? TextAggregationProcessor.NBSP : record.getText();
        int start = record.getIndex();
        // Bounds are checked first so that startsWith and the later offsets lookups stay inside
        // the array: index 5 with text of length 3 needs at least 8 plain characters.
        if (text.isEmpty() || start < 0 || start + text.length() > plainText.length()
                || !plainText.startsWith(text, start)) {
            return false;
        }
        // Accepted records are kept in order for processedDoc; nothing is written into the
        // document until then.
        restored.add(record);
        return true;
    }

    /**
     * The document with the restored tags and without empty-cell markers.
     */
    public String processedDoc() {
        // A TreeSet sorts and deduplicates the insertion points, so the document is copied once
        // from left to right and all tags sharing an offset are written together.
        TreeSet<Integer> boundaries = new TreeSet<>();
        for (TagRecord record : restored) {
            boundaries.add(offsets[record.getIndex()]);
            // The closing point is one past the last character's offset, and the opening point is
            // the first character's offset, so markup around the tagged text stays outside the new
            // tag: for "x<i>yz", a record at index 1 with length 2 gives points 4 and 6.
            boundaries.add(offsets[end(record)] + 1);
        }
        StringBuilder result = new StringBuilder();
        int copied = 0;
        for (int offset : boundaries) {
            // Copies the untouched slice of the document up to this point before writing the tags
            // that belong there.
            result.append(document, copied, offset);
            copied = offset;
            // closing tags first: inner (later starting, shorter) ones before outer ones
            restored.stream().filter(r -> offsets[end(r)] + 1 == offset)
                    .sorted(Comparator.comparingInt(TagRecord::getIndex).reversed().thenComparingInt(SkipTagTokenizer::length))
                    .forEach(r -> result.append("</").append(r.getTagName()).append('>'));
            // Openings come after the closings at the same offset, so adjacent tags come out as
            // </a><b>; records that reach further open first and so enclose the shorter ones.
            restored.stream().filter(r -> offsets[r.getIndex()] == offset)
                    .sorted(Comparator.comparingInt(SkipTagTokenizer::end).reversed())
                    .forEach(r -> result.append(openingTag(r)));
        }
        // Appends the rest after the last point unchanged; with no restored records this is the
        // whole document.
        result.append(document.substring(copied));
        // Every NBSP occurrence is removed, including the one inside a restored empty-cell tag,
        // which then wraps nothing.
        return result.toString().replace(TextAggregationProcessor.NBSP, "");
    }

    private String openingTag(TagRecord record) {
        // Attributes are appended straight after the tag name, so getAttributes must supply its
        // own leading space.
        StringBuilder tag = new StringBuilder("<").append(record.getTagName()).append(record.getAttributes());
        if (includeConfidence) {
            // Confidence is written as votes over documentsCount: 3 votes out of 5 documents gives
            // confidence="3/5".
            tag.append(" confidence=\"").append(record.getConfidence()).append('/').append(documentsCount).append('"');
        }
        if (record.getTabIndexes() != null && !record.getTabIndexes().isEmpty()) {
            // A TreeSet sorts and deduplicates the tab indexes, and its "[1, 3]" text is stripped
            // of brackets and spaces, so {3, 1, 3} becomes tabnumber="1,3".
            tag.append(" tabnumber=\"").append(new TreeSet<>(record.getTabIndexes()).toString().replaceAll("[\\[\\] ]", "")).append('"');
        }
        return tag.append('>').toString();
    }

    private static int length(TagRecord record) {
        return record.isEmptyCell() ? TextAggregationProcessor.NBSP.length() : record.getText().length();
    }

    private static int end(TagRecord record) {
        // Index of the last plain character: index 4 with length 3 ends at 6.
        return record.getIndex() + length(record) - 1;
    }
}
