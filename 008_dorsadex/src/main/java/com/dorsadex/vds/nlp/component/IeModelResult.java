/*
 * The tags list starts empty, so a missing "tags" key gives no tags rather than null.
 */
package com.dorsadex.vds.nlp.component;

import java.util.ArrayList;
import java.util.List;

/**
 * The extraction result of an IE model on one document.
 */
public class IeModelResult {

    private List<ExtractionTag> tags = new ArrayList<>();

    public List<ExtractionTag> getTags() {
        return tags;
    }
}
