/*
 * Value object describing one requested index: a covered element class, a covering element class
 * and an IndexType, built either from an @Index annotation or from explicit values. Equality and
 * hash code use all three fields, which is what lets sets of IndexData collapse duplicate
 * requests.
 */
package com.dorsadex.vds.nlp.uima.model.cache;

import com.google.common.base.Objects;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.Index;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.IndexType;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

public final class IndexData {

    private Class<? extends Element> covered;

    private Class<? extends Element> covering;

    private IndexType type;

    public IndexData(final Index index) {
        covered = index.covered();
        covering = index.covering();
        type = index.type();
    }

    public IndexData(final Class<? extends Element> covered, final Class<? extends Element> covering, final IndexType type) {
        this.covered = covered;
        this.covering = covering;
        this.type = type;
    }

    public final IndexType getType() {
        return type;
    }

    public final void setType(final IndexType type) {
        this.type = type;
    }

    public final Class<? extends Element> getCovered() {
        return covered;
    }

    /**
     * Changing covered, covering or type alters hashCode, so an instance already stored in a
     * hash-based set or map has to be removed before it is changed and re-added after.
     */
    public final void setCovered(final Class<? extends Element> covered) {
        this.covered = covered;
    }

    public final void setCovering(final Class<? extends Element> covering) {
        this.covering = covering;
    }

    public final Class<? extends Element> getCovering() {
        return covering;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        // Requires the exact same runtime class; the class is final, so this matches only
        // IndexData.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final IndexData data = (IndexData) o;

        return Objects.equal(covered, data.covered)
                       && Objects.equal(covering, data.covering)
                       && type == data.type;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(covered, covering, type);
    }
}
