/*
 * Raises a MediaPlayer's volume from 0 to full in 100 ms ticks, reposting itself on the given
 * Handler. The player is started if it is not playing, and volume is set only when the helper has
 * no spatial decoder.
 */
package com.obvirio.liquidcinemasdk;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

// Referenced classes of package com.obvirio.liquidcinemasdk:
//            VideoHelper

final class MusicFadeInRunnable
    implements Runnable
{

    MusicFadeInRunnable(VideoHelper videoHelper, MediaPlayer mediaplayer, int i, Handler handler1)
    {
        helper = videoHelper;
        player = mediaplayer;
        durationMs = i;
        handler = handler1;
        elapsedMs = 0.0F;
        volume = 0.0F;
    }

    public final void run()
    {
        try
        {
        	// Checked on every tick, so a player that stopped partway through is started again.
        	if (!player.isPlaying()){
            player.start();
        	}
           
            elapsedMs = elapsedMs + 100F;
            // durationMs is an int, but 1.0F makes this float division. With 1000 ms, ticks give
            // 0.1, 0.2 … 1.0 over ten ticks.
            volume = (1.0F * elapsedMs) / durationMs;
            Log.e("seekto", (new StringBuilder()).append("volume: ").append(volume).toString());
            // With a spatial decoder present, the MediaPlayer volume is left as it is, though
            // ticks still run.
            if (helper.spatDecoderFile == null)
            {
                MediaPlayer mediaplayer = player;
                float f = volume;
                mediaplayer.setVolume(f, f);
            }
            // The tick that reaches durationMs does not repost, so the last volume applied is 1.0
            // when the duration is a multiple of 100.
            if (elapsedMs < durationMs)
                handler.postDelayed(this, 100L);
    
        }
        catch(Exception exception)
        {
        	// An exception ends the fade, because the repost is skipped.
        	Log.e("VideoHelper", (new StringBuilder()).append("musicFadeIn() error: ").append(exception.getMessage()).toString());
        }
    }

    private VideoHelper helper;
    private Handler handler;
    private MediaPlayer player;
    private float elapsedMs;
    private int durationMs;
    private float volume;
}
