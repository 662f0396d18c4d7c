// Stand-in for the Google VR SDK's com.google.vr.sdk.controller.ControllerManager: the members the app calls.
// With no controller service the API stays unavailable and the controller disconnected.
package com.google.vr.sdk.controller;

import android.content.Context;

public class ControllerManager {
    public interface EventListener {
        void onApiStatusChanged(int status);
        void onRecentered();
    }

    public static class ApiStatus {
        public static final int OK = 0;
        public static final int UNAVAILABLE = 2;
        public static String toString(int status) { return status == OK ? "OK" : "UNAVAILABLE"; }
    }

    private final Controller controller = new Controller();
    private final EventListener listener;

    public ControllerManager(Context context, EventListener listener) { this.listener = listener; }
    public Controller getController() { return controller; }
    public void start() { listener.onApiStatusChanged(ApiStatus.UNAVAILABLE); }
    public void stop() { }
}
