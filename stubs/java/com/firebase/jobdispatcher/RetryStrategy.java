// Stand-in for Firebase JobDispatcher's RetryStrategy (the library is served by no registry).
package com.firebase.jobdispatcher;

public final class RetryStrategy {
    /** Waits 30 s after the first failure, doubling up to an hour, as the library does. */
    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy(true, 30, 3600);
    final boolean exponential;
    final int initialSeconds, maximumSeconds;

    RetryStrategy(boolean exponential, int initialSeconds, int maximumSeconds) {
        this.exponential = exponential;
        this.initialSeconds = initialSeconds;
        this.maximumSeconds = maximumSeconds;
    }

    long delaySeconds(int failures) {
        long delay = exponential ? (long) initialSeconds << Math.min(failures - 1, 20) : (long) initialSeconds * failures;
        return Math.min(delay, maximumSeconds);
    }
}
