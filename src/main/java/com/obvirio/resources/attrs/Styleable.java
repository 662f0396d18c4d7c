package com.obvirio.resources.attrs;

import com.obvirio.arte360.R;

/**
 * Each constant takes the value of the app's R.styleable array of the same name.
 */
public class Styleable {
    public final static int[] CircleProgressBar = R.styleable.CircleProgressBar;
}
