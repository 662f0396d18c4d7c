/*
 * Base component that passes its pause and resume on to an optional GvrView, after the superclass
 * handles them; with no view set, the forwarding is simply skipped.
 */
package com.obvirio.liquidcinemasdk;

import com.google.vr.sdk.base.GvrView;

public class VideoPlatformBase extends BaseComponent {

    public static final String TAG = "VideoPlatformBase";

    private GvrView gvrView;

    /** The VR view follows this activity's pause and resume. */
    public void setGvrView(GvrView view) {
        gvrView = view;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (gvrView != null)
            gvrView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gvrView != null)
            gvrView.onResume();
    }

}
