/*
 * Lowers a MediaPlayer's volume from full to 0 in 100 ms ticks, reposting itself on the given
 * Handler, and then stops, resets and releases that player. Volume is set only when the helper has
 * no spatial decoder.
 */
package com.obvirio.liquidcinemasdk;

import android.media.MediaPlayer;
import android.os.Handler;

// Referenced classes of package com.obvirio.liquidcinemasdk:
//            VideoHelper

final class MusicFadeOutRunnable
    implements Runnable
{

    MusicFadeOutRunnable(VideoHelper videoHelper, int i, MediaPlayer mediaplayer, Handler handler1)
    {
        helper = videoHelper;
        durationMs =i ;
        player = mediaplayer;
        handler = handler1;
        // The countdown starts at the full duration, so the first tick sets
        // (duration-100)/duration, for example 0.9 for 1000 ms.
        remainingMs = i;
        volume = 0.0F;
    }

    public final void run()
    {
        // Checked on every tick, so a paused player is restarted while it fades.
        if (!player.isPlaying()){
			player.start();
        }
          
        remainingMs = remainingMs - 100F;
        // With 1000 ms, ticks give 0.9, 0.8 … 0.0, and the 0.0 tick takes the release branch
        // instead of reposting.
        volume = (1.0F * remainingMs) / durationMs;
        if (helper.spatDecoderFile == null)
        {
            MediaPlayer mediaplayer = player;
            float f = volume;
            mediaplayer.setVolume(f, f);
        }
        // lowers the volume every 100 ms and releases the player once silent
        if (remainingMs > 0.0F)
        {
            handler.postDelayed(this, 100L);
        } else
        {
            // stop, then reset, then release; once this runs, the MediaPlayer object cannot be
            // used again.
            player.stop();
            player.reset();
            player.release();
            
        }
		
    }

    private VideoHelper helper;
    private Handler handler;
    private MediaPlayer player;
    private float remainingMs;
    private int durationMs;
    private float volume;
}
