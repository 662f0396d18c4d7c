/*
 * Switches branch one second later. run posts a DelayedBranchFadeStart, which calls switchToBranch
 * with the stored branchId on the Looper of the thread that called run.
 */
package com.obvirio.liquidcinemasdk;

import android.os.Handler;

// Referenced classes of package com.obvirio.liquidcinemasdk:
//            DelayedBranchFadeStart, VideoHelper

final class BranchFadeStarter
    implements Runnable
{

    BranchFadeStarter(VideoHelper videoHelper, String branchId)
    {
        helper = videoHelper;
        this.branchId = branchId;
    }

    public final void run()
    {
        (new Handler()).postDelayed(new DelayedBranchFadeStart(this), 1000L);
    }

    final VideoHelper helper;
    final String branchId;
}
