/*
 * Receives the AT Internet user id and logs it at error level together with the label given at
 * construction; trackPlay passes the video name.
 */
package com.obvirio.liquidcinemasdk;

import android.util.Log;

import com.atinternet.tracker.UserIdCallback;

final class UserIdLogger implements UserIdCallback {
    private String trackingLabel;

    UserIdLogger(String trackingLabel) {
        this.trackingLabel = trackingLabel;
    }

    @Override
    public void receiveUserId(String uid) {
        Log.e("trackerUID", "receiveUserId " + uid + ":" + trackingLabel);
    }
}
