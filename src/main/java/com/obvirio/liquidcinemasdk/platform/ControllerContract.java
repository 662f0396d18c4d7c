package com.obvirio.liquidcinemasdk.platform;

/** The Daydream controller: the view (the player activity) and its presenter (ControllerPresenter). */
public interface ControllerContract {

    interface View {
        void onControllerConnected(boolean connected);
        void onControllerRecentered();
        void onControllerSwipeLeft();
        void onControllerSwipeRight();
        void onControllerBack();
        void onControllerClick();
        void onControllerVolumeChanged();
    }

    /** The members of ControllerContract$Presenter.java, which stays out of the build (same binary name). */
    interface Presenter {
        void register(android.content.Context context);
        void start();
        void stop();
        boolean isControllerConnected();
        float[] getOrientation();
        float[] getDirection();
    }
}
