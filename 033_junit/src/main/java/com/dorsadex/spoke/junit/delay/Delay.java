package com.dorsadex.spoke.junit.delay;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.junit.jupiter.api.extension.ExtendWith;

/**
 * Pauses before running the test method for a given number of milliseconds.
 * Can be used in conjunction with the RetryTest annotation.
 * 
 */
@Target({ElementType.METHOD, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@ExtendWith(DelayTestExtension.class)
public @interface Delay {
  /**
   * The number of milliseconds to sleep before the test.
   */
  int value() default 1000;
}
