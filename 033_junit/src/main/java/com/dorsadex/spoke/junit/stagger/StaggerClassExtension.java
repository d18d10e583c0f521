/*
 * Delays an annotated test class before its tests run, by the milliseconds given on the nearest
 * StaggerClass annotation. Each delay holds a semaphore permit, so classes sharing the one-permit
 * default semaphore sleep one after another.
 */
package com.dorsadex.spoke.junit.stagger;

import com.dorsadex.spoke.junit.delay.RealSleeper;
import com.dorsadex.spoke.junit.delay.Sleeper;

import java.util.concurrent.Semaphore;

import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.platform.commons.support.AnnotationSupport;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StaggerClassExtension implements BeforeAllCallback {

  /**
   * Static, so every instance built with the no-argument constructor competes for this single
   * permit.
   */
  private static final Semaphore PRODUCTION_SEMAPHORE;

  static {
    PRODUCTION_SEMAPHORE = new Semaphore(1);
  }
  private static final Logger logger = LoggerFactory.getLogger(StaggerClassExtension.class);

  private final Semaphore semaphore;
  private final Sleeper sleeper;

  public StaggerClassExtension() {
    this(PRODUCTION_SEMAPHORE, new RealSleeper());
  }

  /**
   * Lets callers supply their own semaphore and sleeper in place of the shared permit and a real
   * sleep.
   */
  StaggerClassExtension(final Semaphore semaphore, final Sleeper sleeper) {
    this.semaphore = semaphore;
    this.sleeper = sleeper;
  }

  @Override
  public void beforeAll(final ExtensionContext context) throws Exception {
    final int delayTime = getDelayFromAnnotation(context);
    // Unannotated classes get 0 and, like negative values, skip the semaphore entirely.
    if (delayTime > 0) {
      semaphore.acquire();
      try {
        logger.info("Delaying execution of test class for {} ms", delayTime);
        sleeper.sleep(delayTime);
      } catch (InterruptedException ignored) {
        Thread.currentThread().interrupt();
      } finally {
        semaphore.release();
      }
    }
  }

  private int getDelayFromAnnotation(final ExtensionContext context) {
    return context.getTestClass()
        .flatMap(testClass -> AnnotationSupport.findAnnotation(testClass, StaggerClass.class))
        .map(StaggerClass::value)
        .orElse(0);
  }

}
