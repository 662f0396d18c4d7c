/*
 * Moves UpNextActivity on to the next item, reaching the activity through the tick and its task.
 * Any exception from that call is swallowed.
 */
package com.obvirio.liquidcinemasdk;

final class DelayedFinishRunnable implements Runnable {
    private CountdownTickRunnable tickRunnable;

    DelayedFinishRunnable(CountdownTickRunnable tickRunnable) {
        this.tickRunnable = tickRunnable;
    }

    public void run() {
        try {
            UpNextActivity.playNextItem(tickRunnable.task.activity);
        } catch (Exception ignored) {}
    }
}
