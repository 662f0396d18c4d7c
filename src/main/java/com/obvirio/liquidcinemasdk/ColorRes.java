package com.obvirio.liquidcinemasdk;

import com.obvirio.arte360.R;

/**
 * Each constant takes the value of the app's R.color id of the same name.
 */
public class ColorRes {
    public final static int Red = R.color.Red;
    public final static int gray = R.color.gray;
    public final static int theme_colour_app = R.color.theme_colour_app;
    public final static int white = R.color.white;
    public final static int white2 = R.color.white2;
}
