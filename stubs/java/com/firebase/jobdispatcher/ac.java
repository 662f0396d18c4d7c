// Stand-in for Firebase JobDispatcher's Trigger under the minified name its caller uses:
// a(start, end) = Trigger.executionWindow(start, end) in seconds.
package com.firebase.jobdispatcher;

public final class ac {
    final int windowStart, windowEnd;

    private ac(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }

    public static ac a(int windowStart, int windowEnd) {
        return new ac(windowStart, windowEnd);
    }
}
