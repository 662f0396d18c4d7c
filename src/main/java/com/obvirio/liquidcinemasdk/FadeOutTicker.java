/*
 * Steps a fade-out in 100 ms ticks. Each tick passes remaining/duration to applyFade and reposts
 * until the remaining time is used up.
 */
package com.obvirio.liquidcinemasdk;

import android.os.Handler;

// Referenced classes of package com.obvirio.liquidcinemasdk:
//            FadeOutStarter, VideoHelper

final class FadeOutTicker
    implements Runnable
{

    FadeOutTicker(FadeOutStarter fadeoutstarter, Handler handler1)
    {
        starter = fadeoutstarter;
        handler = handler1;
        remainingMs = fadeoutstarter.durationMs;
        progress = 0.0F;
    }

    public final void run()
    {
        remainingMs = remainingMs - 100F;
        // With durationMs 300, ticks give about 0.67, 0.33 and then 0, and the 0 tick does not
        // repost.
        progress = (1.0F * remainingMs) / starter.durationMs;
        if (!starter.helper.isPlayerFadingOut && !starter.helper.isStillBranch)
            starter.listener.applyFade(progress);
        // Unlike the fade-in, ending here does not call skipEvents.
        if (remainingMs > 0.0F)
            handler.postDelayed(this, 100L);
    }

    private FadeOutStarter starter;
    private Handler handler;
    private float remainingMs;
    private float progress;
}
