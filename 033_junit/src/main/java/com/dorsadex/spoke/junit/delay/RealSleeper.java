/*
 * Sleeps the calling thread for the given milliseconds and logs each pause; zero or negative
 * values return at once without logging.
 */
package com.dorsadex.spoke.junit.delay;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RealSleeper implements Sleeper {
  private static final Logger logger = LoggerFactory.getLogger(RealSleeper.class);
  
  @Override
  public void sleep(int millis) throws InterruptedException {
    if (millis > 0) {
      logger.info("Sleeping for {} ms", millis);
      TimeUnit.MILLISECONDS.sleep(millis);
    }
  }
 
}
