// Stand-in for the Google VR SDK's com.google.vr.sdk.base.AndroidCompat: the members the app calls.
package com.google.vr.sdk.base;

import android.app.Activity;

public class AndroidCompat {
    public static void setSustainedPerformanceMode(Activity activity, boolean enabled) { }
}
