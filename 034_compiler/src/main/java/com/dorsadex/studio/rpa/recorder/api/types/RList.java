/*
 * Holds an immutable list of texts and converts it to and from the bracketed canonical form. Items
 * are Base64-encoded inside single quotes, so commas or quotes in the text never clash with the
 * separators. RTable reuses parseItems and formatItems for its rows.
 */
package com.dorsadex.studio.rpa.recorder.api.types;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * List of texts. Canonical form: {@code ['<item>','<item>']}, each item Base64 (UTF-8) encoded.
 */
public class RList implements RDataType<RList> {

    private final List<String> items;

    /**
     * Copies the input and wraps it read-only, so later changes to the caller's list don't show
     * here and getItems can hand out the field.
     */
    public RList(List<String> items) {
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
    }

    public List<String> getItems() {
        return items;
    }

    static RList parse(String canonical) {
        String inner = canonical.trim();
        // Drops the first and last characters, the brackets, without checking them; "[]" leaves ""
        // and yields an empty list.
        inner = inner.substring(1, inner.length() - 1).trim();
        return new RList(parseItems(inner));
    }

    /**
     * Items of a comma-separated run of quoted Base64 texts.
     */
    static List<String> parseItems(String quotedItems) {
        List<String> result = new ArrayList<>();
        // The early return is needed: splitting "" gives one empty piece, and the substring below
        // would then fail.
        if (quotedItems.isEmpty()) {
            return result;
        }
        // Base64 text has no commas, so splitting cannot cut an item; e.g. 'YQ==','Yg==' gives "a"
        // and "b".
        for (String quoted : quotedItems.split(",")) {
            String encoded = quoted.trim();
            encoded = encoded.substring(1, encoded.length() - 1);
            result.add(new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8));
        }
        return result;
    }

    static String formatItems(List<String> items) {
        List<String> quoted = new ArrayList<>();
        for (String item : items) {
            quoted.add("'" + Base64.getEncoder().encodeToString(item.getBytes(StandardCharsets.UTF_8)) + "'");
        }
        return String.join(",", quoted);
    }

    @Override
    public RecorderDataType getDataType() {
        return RecorderDataType.LIST;
    }

    @Override
    public String toCanonicalRepresentation() {
        return "[" + formatItems(items) + "]";
    }

    @Override
    public Object toJavaValue() {
        // Returns a fresh mutable copy, so a script can change it without touching this value.
        return new ArrayList<>(items);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RList && items.equals(((RList) obj).items);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
