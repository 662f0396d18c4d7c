/*
 * Driven by a Timer passed in with a StartTimerClickListener. On each tick it checks the
 * listener's helper and, while the player is not playing, resets the second video player and
 * starts it again with the helper's movie path.
 */
package com.obvirio.liquidcinemasdk;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

// Restarts the player with the movie path until playback has begun, then stops the timer.
final class PlaybackCheckTask extends TimerTask {
    private Timer timer;
    private StartTimerClickListener listener;

    PlaybackCheckTask(StartTimerClickListener listener, Timer timer) {
        this.listener = listener;
        this.timer = timer;
    }

    @Override
    public final void run() {
        if (!this.listener.helper.isPlayerPlaying()) {
            Log.e("testlive", "isVideoplayed fall");
            this.listener.helper.getVideoPlayer2().reset();
            this.listener.helper.getVideoPlayer2().start(this.listener.helper.moviePath);
        } else {
            Log.e("testlive", "isVideoplayed true");
            // Cancelling the given timer stops any further ticks once playback is confirmed.
            this.timer.cancel();
        }
    }
}
