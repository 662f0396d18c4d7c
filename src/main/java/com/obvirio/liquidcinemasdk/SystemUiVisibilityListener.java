/*
 * Reacts to system UI visibility changes during the instruction video, keeping the last flags seen
 * in the activity's resumePosition so that repeats are ignored. When the flags become
 * SYSTEM_UI_FLAG_VISIBLE, it leaves full screen and posts ShowControlsRunnable after 200 ms. Any
 * other value returns to full screen.
 */
package com.obvirio.liquidcinemasdk;

import android.os.Handler;
import android.util.Log;
import android.view.View;

final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    final InstructionVideoActivity activity;

    SystemUiVisibilityListener(final InstructionVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSystemUiVisibilityChange(final int visibility) {
        if (visibility == this.activity.resumePosition) {
            return;
        }
        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
            Log.e("test3", "setOnSystemUiVisibilityChangeListener() showMediaController");
            Util.setFullScreen(false, this.activity);
            new Handler().postDelayed(new ShowControlsRunnable(this), 200L);
        }
        if (visibility != View.SYSTEM_UI_FLAG_VISIBLE) {
            Log.e("test3", "setOnSystemUiVisibilityChangeListener() hideMediaController");
            Util.setFullScreen(true, this.activity);
        }
        this.activity.resumePosition = visibility;
    }
}
