/*
 * Runnable that toggles the video helper's media controls, skipped when the activity has no helper
 * or while VideoHelper.IS_VR_ON is set.
 */
package com.obvirio.liquidcinemasdk;

final class VideoHelperRefresher implements Runnable {
    private VideoActivityAbs activity;

    VideoHelperRefresher(VideoActivityAbs a) {
        activity = a;
    }

    @Override
    public final void run() {
        if (activity.getMVideoHelper() != null && !VideoHelper.IS_VR_ON) {
            activity.getMVideoHelper().toggleMediaControls();
        }
    }
}
