/*
 * Steps a fade-in in 100 ms ticks. Each tick passes elapsed/duration to the player's applyFade and
 * reposts itself until that ratio reaches 1.
 */
package com.obvirio.liquidcinemasdk;

import android.os.Handler;

// Referenced classes of package com.obvirio.liquidcinemasdk:
//            FadeInStarter, VideoHelper

final class FadeInTicker
    implements Runnable
{

    FadeInTicker(FadeInStarter fadeinstarter, Handler handler1)
    {
        starter = fadeinstarter;
        handler = handler1;
        elapsedMs = 0.0F;
        progress = 1.0F;
    }

    public final void run()
    {
        elapsedMs = elapsedMs + 100F;
        // With durationMs 500, ticks give 0.2, 0.4, 0.6, 0.8, 1.0, so there are five ticks and the
        // last one calls skipEvents(false).
        progress = (1.0F * elapsedMs) / starter.durationMs;
        // While fading out or on a still branch, the fade value is not applied, but the timer
        // keeps counting toward the end.
        if (!starter.helper.isPlayerFadingOut && !starter.helper.isStillBranch)
            starter.listener.applyFade(progress);
        // events are resumed once the fade-in is complete
        if (progress < 1.0F)
            handler.postDelayed(this, 100L);
        else
            starter.helper.activityInterface.skipEvents(false);
    }

    private FadeInStarter starter;
    private Handler handler;
    private float elapsedMs;
    private float progress;
}
