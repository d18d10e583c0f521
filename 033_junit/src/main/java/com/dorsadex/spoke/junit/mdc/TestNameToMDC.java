package com.dorsadex.spoke.junit.mdc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.junit.jupiter.api.extension.ExtendWith;

/**
 * Adds the name of a JUnit test and/or class to the MDC via the key {@link TestNameToMdcExtension#MDC_KEY}.
 * 
 * 
 */
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@ExtendWith(TestNameToMdcExtension.class)
public @interface TestNameToMDC {

}
