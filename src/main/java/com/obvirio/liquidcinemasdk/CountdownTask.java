/*
 * A timer task that, on each run, posts one countdown tick to the UpNextActivity UI thread,
 * because the tick changes views.
 */
package com.obvirio.liquidcinemasdk;

import java.util.TimerTask;

public final class CountdownTask extends TimerTask {
    final UpNextActivity activity;

    public CountdownTask(UpNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CountdownTickRunnable(this));
    }
}
