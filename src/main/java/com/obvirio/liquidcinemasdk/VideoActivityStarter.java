/*
 * Runnable whose only action is calling handleScreenTap on the given activity.
 */
package com.obvirio.liquidcinemasdk;

final class VideoActivityStarter implements Runnable {
    private VideoActivityAbs activity;

    VideoActivityStarter(VideoActivityAbs a) {
        activity = a;
    }

    @Override
    public final void run() {
        activity.handleScreenTap();
    }
}
