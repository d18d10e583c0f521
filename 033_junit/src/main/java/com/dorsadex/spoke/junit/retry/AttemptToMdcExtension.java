/*
 * Puts the retry attempt into the MDC under "attempt" for one test invocation, e.g. "attempt 2 of
 * 3", and removes it after that invocation. RetryTestExtension creates one instance per attempt,
 * with the numbers fixed at construction.
 */
package com.dorsadex.spoke.junit.retry;

import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.BeforeEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.slf4j.MDC;

public class AttemptToMdcExtension implements BeforeEachCallback, AfterEachCallback {
  public static final String MDC_KEY = "attempt";
  
  private final int attempt;
  private final int maxAttempts;
  
  public AttemptToMdcExtension(int attempt, int maxAttempts) {
    this.attempt = attempt;
    this.maxAttempts = maxAttempts;
  }
  
  @Override
  public void beforeEach(ExtensionContext context) {
    MDC.put(MDC_KEY, String.format("attempt %d of %d", attempt, maxAttempts));
  }

  @Override
  public void afterEach(ExtensionContext context) {
    MDC.remove(MDC_KEY);
  }

}
