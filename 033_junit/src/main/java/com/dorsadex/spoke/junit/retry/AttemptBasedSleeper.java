package com.dorsadex.spoke.junit.retry;

import com.dorsadex.spoke.junit.delay.Sleeper;

/**
 * Sleeps for a multiple of actual sleep based on how many attempts had elapsed.
 * 
 *
 */
class AttemptBasedSleeper implements Sleeper {
  private final Sleeper actualSleeper;
  private final int attempt;
  
  public AttemptBasedSleeper(Sleeper actualSleeper, int attempt) {
    this.actualSleeper = actualSleeper;
    this.attempt = attempt;
  }

  @Override
  public void sleep(int millis) throws InterruptedException {
    // With attempt 2 and 1000 ms this sleeps 2000 ms. Attempt 0 never sleeps.
    actualSleeper.sleep(millis * attempt);
  }
}
