/*
 * Runs a @RetryTest method as a JUnit test template, repeating it while attempts fail, up to the
 * annotation's limit. provideTestTemplateInvocationContexts puts a RetryingIterator into the
 * extension store and streams its contexts. handleTestExecutionException finds that iterator,
 * counts the failure and decides whether the attempt is aborted or the whole test fails. Each
 * attempt's context carries an AttemptToMdcExtension and, when @Delay is present, a
 * DelayTestExtension whose pause grows with the attempt number.
 */
package com.dorsadex.spoke.junit.retry;

import com.dorsadex.spoke.junit.delay.Delay;
import com.dorsadex.spoke.junit.delay.DelayTestExtension;
import com.dorsadex.spoke.junit.delay.RealSleeper;
import com.dorsadex.spoke.junit.delay.Sleeper;

import java.lang.reflect.Method;
import java.util.Objects;
import java.util.Optional;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.Extension;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.TestExecutionExceptionHandler;
import org.junit.jupiter.api.extension.TestTemplateInvocationContext;
import org.junit.jupiter.api.extension.TestTemplateInvocationContextProvider;
import org.junit.platform.commons.support.AnnotationSupport;
import org.opentest4j.TestAbortedException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RetryTestExtension implements TestTemplateInvocationContextProvider, TestExecutionExceptionHandler {
  private static final Logger logger = LoggerFactory.getLogger(RetryTestExtension.class);
  
  public static final ExtensionContext.Namespace NAMESPACE = ExtensionContext.Namespace.create(RetryTestExtension.class);
  
  /**
   * This is the base sleeper, which AttemptBasedSleeper wraps for each attempt; the
   * package-private constructor lets another Sleeper be passed in.
   */
  private final Sleeper sleeper;
  
  public RetryTestExtension() {
    this(new RealSleeper());
  }

  RetryTestExtension(Sleeper sleeper) {
    this.sleeper = sleeper;
  }

  @Override
  public boolean supportsTestTemplate(ExtensionContext context) {
    var method = context.getRequiredTestMethod();
    if (AnnotationSupport.findAnnotation(method, RetryTest.class).isPresent()) {
      if (AnnotationSupport.findAnnotation(method, Test.class).isPresent()) {
        throw new IllegalStateException(String.format("@RetryTest and @Test annotations should not be used together on %s", method));
      }
      return true;
    }
    return false;
  }

  @Override
  public Stream<TestTemplateInvocationContext> provideTestTemplateInvocationContexts(ExtensionContext context) {
    var store = context.getStore(NAMESPACE);
    
    // The iterator is stored under its class key so the exception handler, which runs in each
    // invocation's child context, reaches the same iterator through the store's lookup of parent
    // contexts.
    var retryingIterator = newRetryingIterator(context, context.getRequiredTestMethod());
    store.put(RetryingIterator.class, retryingIterator);
    
    // The stream is lazy, so hasNext is asked about the next attempt only after the previous
    // attempt has run and any failure has been counted.
    return StreamSupport.stream(Spliterators.spliteratorUnknownSize(retryingIterator, Spliterator.ORDERED), false);
  }

  @Override
  public void handleTestExecutionException(ExtensionContext context, Throwable throwable) {
    var store = context.getStore(NAMESPACE);
    var retryingIterator = (RetryingIterator)store.get(RetryingIterator.class, RetryingIterator.class);
    if (retryingIterator != null) {
      // The failure must be counted before hasNext, which compares failures with the attempt
      // number.
      retryingIterator.failure();
      
      var message = String.format("Test '%s' failed", context.getDisplayName());
      // A failure with attempts left becomes a TestAbortedException, so that attempt is reported
      // as aborted and the next one runs. The last failure becomes an AssertionError carrying the
      // cause. For example, with 3 attempts, failures on attempts 1 and 2 abort them, and a
      // failure on attempt 3 fails the test.
      if (retryingIterator.hasNext()) {
        logger.warn("{}: {}", message, throwable.getMessage());
        throw new TestAbortedException(message, throwable);
      } else {
        logger.error("{}.", message, throwable);
        throw new AssertionError(message, throwable);
      }
    }
  }
  
  private RetryingIterator newRetryingIterator(ExtensionContext context, Method testMethod) {
    return AnnotationSupport.findAnnotation(testMethod, RetryTest.class)
      .map(annotation -> {
        // retrytest.enabled=true/false overrides any default in the annotation 
        var explicitSetting = System.getProperty("retrytest.enabled");
        var enabled = annotation.enabledByDefault();
        // Only the exact strings "true" and "false" override enabledByDefault; any other value or
        // an unset property keeps the annotation's setting.
        if (Objects.equals(explicitSetting, "true")) {
          enabled = true;
        } else if (Objects.equals(explicitSetting, "false")) {
          enabled = false;
        }
        // When retries are disabled, the iterator allows a single attempt.
        return new RetryingIterator(enabled ? annotation.value() : 1, createInvocationProvider(annotation, context, testMethod));
      })
      .orElseThrow(() -> new IllegalStateException(String.format("Cannot find @RetryTest annotation on %s", testMethod)));
  }
  
  private InvocationProvider createInvocationProvider(RetryTest annotation, ExtensionContext context, Method testMethod) {
    // The iterator calls this once per attempt. The display name shows annotation.value() as the
    // total, and the extension list holds the MDC extension plus the delay extension only when
    // @Delay is present.
    return (attempt, maxAttempts) -> new RetryTestInvocationContext(context.getDisplayName(), attempt, annotation.value(), 
        Stream.of(supportDelayTestExtension(testMethod, attempt), addAttemptToMDC(attempt, maxAttempts))
            .flatMap(Optional::stream)
            .collect(Collectors.toList()));
  }

  private Optional<Extension> supportDelayTestExtension(Method testMethod, int attempt) {
    return AnnotationSupport.findAnnotation(testMethod, Delay.class)
        .map(delayAnnotation -> new DelayTestExtension(new AttemptBasedSleeper(sleeper, attempt - 1), delayAnnotation.value()));
  }
  
  private Optional<Extension> addAttemptToMDC(int attempt, int maxAttempts) {
    return Optional.of(new AttemptToMdcExtension(attempt, maxAttempts));
  }
}
