/*
 * Hands out one invocation context per attempt and decides whether another attempt follows. next
 * raises the attempt count and asks the InvocationProvider for the context. failure is called from
 * outside once per failed attempt and raises the failure count that hasNext compares against.
 */
package com.dorsadex.spoke.junit.retry;

import java.util.Iterator;
import java.util.NoSuchElementException;

class RetryingIterator implements Iterator<RetryTestInvocationContext> {
  private final int maxAttempts;
  private final InvocationProvider invocationProvider;
  
  private int attempt;
  private int failures;
  private boolean revoked;
  
  public RetryingIterator(int maxAttempts, InvocationProvider invocationProvider) {
    this.maxAttempts = maxAttempts;
    this.invocationProvider = invocationProvider;
  }

  public int getCurrentAttempt() {
    return attempt;
  }
  
  public void failure() {
    failures++;
  }
  
  /**
   * Prevents further iterations. The test will complete with the current result.
   */
  public void revoke() {
    revoked = true;
  }

  @Override
  public boolean hasNext() {
    if (revoked) {
      return false;
    }
    
    // The first attempt is always allowed unless the iterator has been revoked.
    if (attempt == 0) {
      return true;
    }
    
    // Equality holds only while every attempt so far has failed. For example, with a maximum of 3,
    // attempt 1 fails (1 == 1) so attempt 2 runs; if attempt 2 passes (1 != 2), iteration stops.
    var lastAttemptFailed = attempt == failures;
    var maxAttemptsReached = attempt == maxAttempts;
    return lastAttemptFailed && !maxAttemptsReached;
  }

  @Override
  public RetryTestInvocationContext next() {
    if (revoked) {
      throw new IllegalStateException("Iterator has been already revoked");
    } else if (!hasNext()) {
      throw new NoSuchElementException();
    }
    
    attempt++;

    return invocationProvider.createContextFor(attempt, maxAttempts);
  }
}
