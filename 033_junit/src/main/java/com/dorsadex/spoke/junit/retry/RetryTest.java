package com.dorsadex.spoke.junit.retry;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.junit.jupiter.api.TestTemplate;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * Runs the test method again after a failure, up to a number of attempts; failed attempts before
 * the last are reported as aborted. Use it in place of {@code @Test}.
 * The system property retrytest.enabled (true/false) overrides enabledByDefault.
 */
@Target({ElementType.METHOD, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@TestTemplate
@ExtendWith(RetryTestExtension.class)
public @interface RetryTest {
  /**
   * The maximum number of attempts.
   */
  int value() default 3;

  /**
   * Whether failed attempts are retried when retrytest.enabled is not set.
   */
  boolean enabledByDefault() default true;
}
