/*
 * Holds one extraction tag whose identity is fixed at construction: name, attributes, lowercased
 * text and tab numbers. Its placement is set afterwards through setters: index, occurrence, tab
 * indexes and confidence. Equality and hashing use only name, attributes, text and occurrence, so
 * two records of the same tag compare equal even when their index, confidence or tab sets differ.
 */
package com.dorsadex.utils.extraction;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * One extraction tag found in a tagged document: its name, attributes and (lowercased) text, where
 * it is in the plain text and how many tagged documents agree on it.
 */
public class TagRecord {

    /**
     * Must not be null, because equals calls tagName.equals without a check.
     */
    private final String tagName;
    private final String attributes;
    private final String text;
    /**
     * Parsed once in the constructor; the getter returns this live set, so callers can add to it.
     */
    private final Set<Integer> tabNumbers = new HashSet<>();
    /**
     * Replaced as a whole by setTabIndexes, which stores the set it is given without copying it.
     */
    private Set<Integer> tabIndexes = new HashSet<>();
    private int index;
    private int occurrence;
    private int confidence;

    /**
     * @param attributes the tag's attributes as written, each with a leading space
     * @param tabnumber  comma separated tab numbers, may be empty
     */
    public TagRecord(String tagName, String attributes, String text, String tabnumber) {
        this.tagName = tagName;
        // Null attributes become the empty string, so equals, hashCode and toString never meet
        // null here.
        this.attributes = StringUtils.defaultString(attributes);
        // Lowercased with the default locale, so "Total" and "TOTAL" give equal records; null text
        // becomes empty.
        this.text = StringUtils.defaultString(text).toLowerCase();
        // StringUtils.split treats each comma and each space as a separator and drops empty
        // pieces: "1, 3,,x" gives "1", "3" and "x", and isNumeric skips "x". A digit run too large
        // for an int makes Integer.valueOf throw NumberFormatException.
        for (String number : StringUtils.split(StringUtils.defaultString(tabnumber), ", ")) {
            if (StringUtils.isNumeric(number)) {
                tabNumbers.add(Integer.valueOf(number));
            }
        }
    }

    public String getTagName() {
        return tagName;
    }

    public String getAttributes() {
        return attributes;
    }

    public String getText() {
        return text;
    }

    /**
     * A tag that had no text; it stands on the empty-cell marker.
     */
    public boolean isEmptyCell() {
        return TextAggregationProcessor.NBSP.equals(text);
    }

    public Set<Integer> getTabNumbers() {
        return tabNumbers;
    }

    public Set<Integer> getTabIndexes() {
        return tabIndexes;
    }

    public void setTabIndexes(Set<Integer> tabIndexes) {
        this.tabIndexes = tabIndexes;
    }

    /**
     * Position of the tag's first character in the plain text.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Which occurrence of its text in the plain text the tag stands on (1-based).
     */
    public int getOccurrence() {
        return occurrence;
    }

    /**
     * Set the occurrence before using the record in a hash set or as a map key: hashCode includes
     * it, and a later change leaves the record in the wrong bucket.
     */
    public void setOccurrence(int occurrence) {
        this.occurrence = occurrence;
    }

    public int getConfidence() {
        return confidence;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    /**
     * The same tag: name, attributes, text and occurrence (what is found, not how often).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TagRecord)) {
            return false;
        }
        TagRecord that = (TagRecord) o;
        return occurrence == that.occurrence && tagName.equals(that.tagName) && attributes.equals(that.attributes)
                && text.equals(that.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tagName, attributes, text, occurrence);
    }

    @Override
    public String toString() {
        // Example: tag td with attributes ' class="a"', text "x" and index 12 prints as <td
        // class="a">x@12.
        return "<" + tagName + attributes + ">" + text + "@" + index;
    }
}
