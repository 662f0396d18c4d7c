/*
 * Second step of the delayed branch switch. When the one-second post fires, it logs and calls
 * switchToBranch with the branch id held by its BranchFadeStarter.
 */
package com.obvirio.liquidcinemasdk;

import android.util.Log;

// Referenced classes of package com.obvirio.liquidcinemasdk:
//            BranchFadeStarter

final class DelayedBranchFadeStart
    implements Runnable
{

    DelayedBranchFadeStart(BranchFadeStarter branchfadestarter)
    {
        starter = branchfadestarter;
    }

    public final void run()
    {
        Log.e("VideoHelper", "startBranchingStartFade: ");
        starter.helper.switchToBranch(starter.branchId);
    }

    private BranchFadeStarter starter;
}
