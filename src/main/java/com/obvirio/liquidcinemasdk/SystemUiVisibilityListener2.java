/*
 * Reacts to system UI visibility changes when VR is off. It dismisses the media controls or hides
 * the system UI based on the new value.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

// Referenced classes of package com.obvirio.liquidcinemasdk:
//            VideoHelper

final class SystemUiVisibilityListener2
    implements android.view.View.OnSystemUiVisibilityChangeListener
{

    SystemUiVisibilityListener2(VideoHelper videoHelper)
    {
        helper = videoHelper;
    }

    public final void onSystemUiVisibilityChange(int i)
    {
        // The last value seen is kept in lastBranchIndex, so a repeated value does nothing.
        if (i == helper.lastBranchIndex)
        {
            return;
        } else
        {
            if (!VideoHelper.IS_VR_ON)
            {
                // A value of 0 (no hide flags) with controls shown dismisses the controls; a
                // nonzero value with controls hidden hides the system UI.
                if (i == 0 && !helper.isMediaControlsHidden)
                    helper.dismissMediaControls();
                if (i != 0 && helper.isMediaControlsHidden)
                    helper.hideSystemUi();
            }
            // The value is stored even in VR, so leaving VR compares against the latest value.
            helper.lastBranchIndex = i;
            return;
        }
    }

    private VideoHelper helper;
}
