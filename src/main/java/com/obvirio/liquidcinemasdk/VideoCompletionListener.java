/*
 * A MediaPlayer completion listener that finishes the InstructionVideoActivity when playback
 * reaches the end, so the screen closes by itself after the video.
 */
package com.obvirio.liquidcinemasdk;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    private final InstructionVideoActivity activity;

    VideoCompletionListener(final InstructionVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(final MediaPlayer player) {
        activity.finish();
    }
}
