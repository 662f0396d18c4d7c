/*
 * Second step of the delayed action start. When the one-second post fires, it logs and calls
 * runFoundAction with the branch id and action held by its ActionFadeStarter.
 */
package com.obvirio.liquidcinemasdk;

import android.util.Log;

// Referenced classes of package com.obvirio.liquidcinemasdk:
//            ActionFadeStarter

final class DelayedActionFadeStart
    implements Runnable
{

    DelayedActionFadeStart(ActionFadeStarter actionfadestarter)
    {
        starter = actionfadestarter;
    }

    public final void run()
    {
        Log.e("VideoHelper", "applyActionStartFade: ");
        starter.helper.runFoundAction(starter.branchId, starter.action);
    }

    private ActionFadeStarter starter;
}
