/*
 * Builds the invocation context for one numbered attempt out of maxAttempts.
 */
package com.dorsadex.spoke.junit.retry;

interface InvocationProvider {
  RetryTestInvocationContext createContextFor(int attempt, int maxAttempts);
}
