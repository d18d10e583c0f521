/*
 * The empty target list means this annotation cannot be placed on any declaration. It can appear
 * only as an element of Indexes.
 */
package com.dorsadex.vds.sdk.api.nlp.fe.annotation;

import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A covered/covering lookup a feature extractor makes, so the document can cache it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Index {
    Class<? extends Element> covered();

    Class<? extends Element> covering();

    // Chooses which direction of the covered/covering pair is cached.
    IndexType type();
}
