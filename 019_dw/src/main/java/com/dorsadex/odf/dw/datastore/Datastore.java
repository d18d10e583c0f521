/*
 * Annotation on an entity class that selects its DatastoreType; when it is present without a type,
 * the default is VERSIONED.
 */
package com.dorsadex.odf.dw.datastore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Datastore {
    DatastoreType type() default DatastoreType.VERSIONED;
}
