package com.dorsadex.spoke.junit.delay;

/**
 * Abstracts sleeping away.
 *
 */
public interface Sleeper {
  
  /**
   * Sleeps for given number of milliseconds.
   * 
   * @param millis number of milliseconds to sleep.
   * @throws InterruptedException if the sleep is interrupted
   */
  void sleep(int millis) throws InterruptedException;
}
