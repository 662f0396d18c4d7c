/*
 * Runs one countdown step on the UI thread. It shows UpNextActivity's current seconds and then
 * decrements them. At zero it shows the value, cancels autoplay and schedules the next item after
 * 200 ms.
 */
package com.obvirio.liquidcinemasdk;

import android.os.Handler;

final class CountdownTickRunnable implements Runnable {
    final CountdownTask task;

    CountdownTickRunnable(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        // Example: starting at 2, the ticks show 2, 1, then 0, and only the zero tick moves on.
        if (task.activity.countdownSeconds == 0) {
            task.activity.countdownView.setText(Util.padTwoDigits(task.activity.countdownSeconds + ""));
            task.activity.cancelAutoPlay();

            // new Handler() binds to this thread's looper, which is the UI looper because the tick
            // arrives through runOnUiThread.
            Handler handler = new Handler();
            handler.postDelayed(new DelayedFinishRunnable(this), 200);

        } else {
            task.activity.countdownView.setText(Util.padTwoDigits(task.activity.countdownSeconds + ""));
            task.activity.countdownSeconds -= 1;
        }
    }
}
