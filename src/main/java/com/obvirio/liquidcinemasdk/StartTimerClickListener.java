/*
 * Dialog button handler that opens the helper's movie path on the video player. Just before that,
 * it schedules a PlaybackCheckTask to run at once and then every 10 seconds on a new Timer.
 */
package com.obvirio.liquidcinemasdk;

import android.content.DialogInterface;

import java.util.Timer;

// Referenced classes of package com.obvirio.liquidcinemasdk:
//            VideoHelper

final class StartTimerClickListener
    implements android.content.DialogInterface.OnClickListener
{

    StartTimerClickListener(VideoHelper videoHelper)
    {
        helper = videoHelper;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Timer timer = new Timer();
        timer.schedule(new PlaybackCheckTask(this,timer), 0L, 10000L);
        helper.getVideoPlayer2().open(helper.moviePath);
    }

    final VideoHelper helper;
}
