// Stand-in for the Google VR SDK's com.google.vr.sdk.controller.Controller (Daydream controller): the members the app calls.
package com.google.vr.sdk.controller;

import android.graphics.PointF;

public class Controller {
    public static class ConnectionStates {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTED = 2;
    }

    public static class Quaternion {
        public float x, y, z, w = 1f;
    }

    public abstract static class EventListener implements Runnable {
        public void onConnectionStateChanged(int state) { }
        public void onRecentered() { }
        public void onUpdate() { }
        @Override public void run() { onUpdate(); }
    }

    public final Quaternion orientation = new Quaternion();
    public final float[] position = new float[3];
    public final PointF touch = new PointF();
    public boolean isTouching;
    public boolean appButtonState;
    public boolean clickButtonState;
    public boolean volumeUpButtonState;
    public boolean volumeDownButtonState;

    public void setEventListener(EventListener listener) { }
    /**
     * This method is empty in this stub, so the public state fields never change, unlike the
     * Google VR SDK, where update() copies the controller's latest state into them.
     */
    public void update() { }
}
