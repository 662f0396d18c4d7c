/*
 * Dialog button handler whose onClick takes no action, so pressing that button runs no code of its
 * own.
 */
package com.obvirio.liquidcinemasdk;

import android.content.DialogInterface;

// Referenced classes of package com.obvirio.liquidcinemasdk:
//            VideoHelper

final class NoOpClickListener2
    implements android.content.DialogInterface.OnClickListener
{

    NoOpClickListener2(VideoHelper videoHelper)
    {
        helper = videoHelper;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }

    private VideoHelper helper;
}
