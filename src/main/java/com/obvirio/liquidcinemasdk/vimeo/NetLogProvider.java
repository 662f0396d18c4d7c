/*
 * Sends the networking library's error, debug and verbose log calls to the matching
 * android.util.Log level under one shared tag.
 */
package com.obvirio.liquidcinemasdk.vimeo;

import android.util.Log;

import com.vimeo.networking.logging.LogProvider;

/**
 * The log provider that forwards all log messages to {@link android.util.Log}
 */
public final class NetLogProvider implements LogProvider
{
    private static final String TAG = "~NET TEST APP~";

    @Override
    public void e(String s) {
        Log.e(TAG, s);
    }

    @Override
    public void e(String s, Exception e) {
        Log.e(TAG, s, e);
    }

    @Override
    public void d(String s) {
        Log.d(TAG, s);
    }

    @Override
    public void v(String s) {
        Log.v(TAG, s);
    }
}
