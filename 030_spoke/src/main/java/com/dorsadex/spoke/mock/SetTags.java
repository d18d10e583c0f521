package com.dorsadex.spoke.mock;

import com.dorsadex.spoke.xml.XmlEngine;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.STABLE;

/**
 * Sets new tags to the business process.
 */
@API(status = STABLE, since = "2.0.4")
public class SetTags implements Modification {

    private final String tags;
    private final boolean append;

    private SetTags(String tags, boolean append) {
        this.tags = tags;
        this.append = append;
    }

    @Override
    public String getName() {
        // For example, append("x") is logged as "Append Tags 'x'" and to("x") as "Set Tags 'x'".
        return String.format("%s Tags '%s'", append ? "Append" : "Set", tags);
    }

    @Override
    public void applyTo(ModifiedBusinessProcess process, XmlEngine xmlEngine) {
        // Appending adds to the existing tags. Otherwise the tags are replaced by the given value.
        if (append) {
            process.appendTags(tags);
        } else {
            process.setTags(tags);
        }
    }

    /**
     * Creates a builder that replaces the business process tags.
     */
    @API(status = STABLE, since = "2.0.4")
    public static Modification.Builder to(String tags) {
        return () -> new SetTags(tags, false);
    }

    /**
     * Creates a builder that appends to the business process tags.
     */
    @API(status = STABLE, since = "2.0.4")
    public static Modification.Builder append(String tags) {
        return () -> new SetTags(tags, true);
    }
}
