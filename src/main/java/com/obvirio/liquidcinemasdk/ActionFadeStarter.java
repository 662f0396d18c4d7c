/*
 * Runs a found action one second later. run posts a DelayedActionFadeStart, which reads this
 * object's helper, branch id and action.
 */
package com.obvirio.liquidcinemasdk;

import android.os.Handler;

import com.obvirio.liquidcinemasdk.events.Action;

// Referenced classes of package com.obvirio.liquidcinemasdk:
//            DelayedActionFadeStart, VideoHelper

final class ActionFadeStarter
    implements Runnable
{

    ActionFadeStarter(VideoHelper videoHelper, String branchId, Action action)
    {
        helper = videoHelper;
        this.branchId = branchId;
        this.action = action;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so run must be called on a thread that
     * has one.
     */
    public final void run()
    {
        (new Handler()).postDelayed(new DelayedActionFadeStart(this), 1000L);
    }

    final VideoHelper helper;
    final String branchId;
    final Action action;
}
