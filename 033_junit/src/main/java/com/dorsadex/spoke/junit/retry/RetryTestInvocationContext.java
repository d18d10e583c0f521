/*
 * Describes one retry attempt to JUnit: a display name such as "flaky() (attempt 2 of 3)", built
 * from the fixed name and numbers, and the extensions that apply to that invocation only.
 */
package com.dorsadex.spoke.junit.retry;

import java.util.List;

import org.junit.jupiter.api.extension.Extension;
import org.junit.jupiter.api.extension.TestTemplateInvocationContext;

class RetryTestInvocationContext implements TestTemplateInvocationContext {
  private final String testName;
  private final int attempt;
  private final int maxAttempts;
  private final List<Extension> additionalExtensions;

  public RetryTestInvocationContext(String testName, int attempt, int maxAttempts, List<Extension> additionalExtensions) {
    this.testName = testName;
    this.attempt = attempt;
    this.maxAttempts = maxAttempts;
    this.additionalExtensions = additionalExtensions;
  }

  @Override
  public String getDisplayName(int invocationIndex) {
    // invocationIndex is ignored; the stored attempt number is used instead.
    return String.format("%s (attempt %d of %d)", testName, attempt, maxAttempts);
  }
  

  @Override
  public List<Extension> getAdditionalExtensions() {
    return additionalExtensions;
  }
}
