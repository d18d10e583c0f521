package com.dorsadex.spoke.junit.stagger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.junit.jupiter.api.extension.ExtendWith;

/**
 * Causes the test class instance to sleep for some amount of time before any
 * test methods execute.
 */
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@ExtendWith(StaggerClassExtension.class)
public @interface StaggerClass {

  /**
   * The amount of time to wait for before tests will run
   */
  int value() default 1_000;

}
