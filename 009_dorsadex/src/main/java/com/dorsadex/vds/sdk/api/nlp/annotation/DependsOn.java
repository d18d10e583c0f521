/*
 * Runtime-retained class annotation that lists Element subtypes as class literals, so a
 * component's required types can be read by reflection.
 */
package com.dorsadex.vds.sdk.api.nlp.annotation;

import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The element types a component needs in the document.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DependsOn {
    Class<? extends Element>[] value();
}
