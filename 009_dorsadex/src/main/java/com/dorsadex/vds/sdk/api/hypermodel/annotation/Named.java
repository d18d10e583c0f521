/*
 * Runtime-retained method annotation that carries a string name, so the name can be read by
 * reflection while the program runs.
 */
package com.dorsadex.vds.sdk.api.hypermodel.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a configuration method, so it can be looked up by name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Named {
    /**
     * The name the method is looked up by.
     */
    String value();
}
