/*
 * Begins a video fade-in. run posts a FadeInTicker on a new Handler, first tick after 100 ms, and
 * that ticker reads this object's helper, player and duration.
 */
package com.obvirio.liquidcinemasdk;

import android.os.Handler;

// Referenced classes of package com.obvirio.liquidcinemasdk:
//            FadeInTicker, VideoHelper

final class FadeInStarter
    implements Runnable
{

    FadeInStarter(VideoHelper videoHelper, BasePlayer basePlayer, float durationMs)
    {
        helper = videoHelper;
        listener = basePlayer;
        this.durationMs = durationMs;
    }

    public final void run()
    {
        // A null player or a duration of zero or less returns without posting, so no fade ticks
        // run.
        if (listener == null || durationMs <= 0.0F)
        {
            return;
        } else
        {
            Handler handler = new Handler();
            handler.postDelayed(new FadeInTicker(this, handler), 100L);
            return;
        }
    }

    final VideoHelper helper;
    final BasePlayer listener;
    final float durationMs;
}
