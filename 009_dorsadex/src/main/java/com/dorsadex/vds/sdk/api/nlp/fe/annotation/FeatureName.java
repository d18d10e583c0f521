/*
 * Runtime-retained type annotation that gives an extractor class a string identifier readable by
 * reflection.
 */
package com.dorsadex.vds.sdk.api.nlp.fe.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The identifier of a feature extractor.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FeatureName {
    String value();
}
