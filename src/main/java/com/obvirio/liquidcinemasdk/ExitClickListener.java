/*
 * Dialog button handler that leaves playback. It clears the error-shown flag, finishes and
 * releases the player, then asks the activity interface to start the main activity.
 */
package com.obvirio.liquidcinemasdk;

import android.content.DialogInterface;

// Referenced classes of package com.obvirio.liquidcinemasdk:
//            VideoHelper

final class ExitClickListener
    implements android.content.DialogInterface.OnClickListener
{

    ExitClickListener(VideoHelper videoHelper)
    {
        helper = videoHelper;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        helper.isErrorShown = false;
        helper.finishAndReleasePlayer2();
        helper.activityInterface.startMainActivity(0x10008000, true, false);
    }

    private VideoHelper helper;
}
