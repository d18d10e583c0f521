/*
 * Pauses before a test method runs, for a time taken either from a value fixed at construction or
 * from the method's @Delay annotation. beforeTestExecution asks getDelayTime for the length and
 * passes only positive values to the Sleeper. A fixed value always wins over the annotation.
 */
package com.dorsadex.spoke.junit.delay;

import com.dorsadex.spoke.junit.retry.RetryTest;

import java.util.OptionalInt;

import org.junit.jupiter.api.extension.BeforeTestExecutionCallback;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.platform.commons.support.AnnotationSupport;

public class DelayTestExtension implements BeforeTestExecutionCallback {
  private final Sleeper sleeper;
  private final OptionalInt delay;
  
  public DelayTestExtension() {
    this(new RealSleeper(), OptionalInt.empty());
  }
  
  public DelayTestExtension(Sleeper sleeper, int delay) {
    this(sleeper, OptionalInt.of(delay));
  }
  
  DelayTestExtension(Sleeper sleeper, OptionalInt delay) {
    this.sleeper = sleeper;
    this.delay = delay;
  }

  @Override
  public void beforeTestExecution(ExtensionContext context) throws Exception {
    var delayTime = getDelayTime(context);
    if (delayTime > 0) {
      sleeper.sleep(delayTime);
    }
  }

  /**
   * An empty fixed delay falls back to the annotation, while a fixed value of 0 or less means no
   * sleep at all.
   */
  public int getDelayTime(ExtensionContext context) {
    return delay.orElseGet(() -> getDelayFromAnnotation(context));
  }
  
  private int getDelayFromAnnotation(ExtensionContext context) {
    return context.getTestMethod()
        .filter(method -> !AnnotationSupport.findAnnotation(method, RetryTest.class).isPresent())
        .flatMap(m -> AnnotationSupport.findAnnotation(m, Delay.class))
        .map(Delay::value)
        .orElse(0);
  }
}
