package com.obvirio.liquidcinemasdk;

import com.obvirio.arte360.R;

/**
 * Each constant takes the value of the app's R.style id of the same name.
 */
public class StyleRes {
    public final static int Theme_AlertDialog = R.style.Theme_AlertDialog;
}
