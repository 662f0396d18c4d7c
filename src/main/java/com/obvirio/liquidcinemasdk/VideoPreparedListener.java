/*
 * Once the media player has prepared the instruction video, hides the loading wheel if one was
 * given and starts playback in the video view.
 */
package com.obvirio.liquidcinemasdk;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import com.obvirio.liquidcinemasdk.view.ProgressWheel;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    private ProgressWheel progressWheel;
    private VideoView videoView;
    private InstructionVideoActivity activity;

    VideoPreparedListener(final InstructionVideoActivity activity, final ProgressWheel progressWheel, final VideoView videoView) {
        this.activity = activity;
        this.progressWheel = progressWheel;
        this.videoView = videoView;
    }

    @Override
    public final void onPrepared(final MediaPlayer player) {
        if (this.progressWheel != null) {
            this.progressWheel.setVisibility(View.GONE);
        }
        // Unlike the wheel, videoView is not null-checked, so it must be supplied.
        this.videoView.start();
    }
}
