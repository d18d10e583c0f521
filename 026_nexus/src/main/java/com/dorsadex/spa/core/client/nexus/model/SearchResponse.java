/*
 * Holds one page of artifact results plus the token for fetching the next page.
 */
package com.dorsadex.spa.core.client.nexus.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a Nexus 3 search or listing; a non-null continuation token asks for the next page.
 */
public class SearchResponse {
    private List<Artifact> items = new ArrayList<>();
    private String continuationToken;

    public SearchResponse() {
    }

    /**
     * A null list gives a fresh empty list, which is not stored.
     */
    public List<Artifact> getItems() {
        return items != null ? items : new ArrayList<>();
    }

    public String getContinuationToken() {
        return continuationToken;
    }
}
