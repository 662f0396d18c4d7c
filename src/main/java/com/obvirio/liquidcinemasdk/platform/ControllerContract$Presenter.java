package com.obvirio.liquidcinemasdk.platform;

import android.content.Context;

/**
 * Call register before start. Both getters return null whenever no connected controller is
 * present, so callers must handle null.
 */
public interface ControllerContract$Presenter {

    /**
     * Create the controller and register its listeners.
     *
     * @param context the window/activity context
     */
    void register(Context context);

    /**
     * Start the Controller if available.
     */
    void start();

    /**
     * Stop the Controller if available.
     */
    void stop();

    /**
     * Is the controller connected and available
     * @return true if connected
     */
    boolean isControllerConnected();

    /**
     * Get the current orientation, if the controller
     * is instantiated and connected.
     * @return the current orientation, otherwise null
     */
    float[] getOrientation();

    /**
     * Get the current position, if the controller
     * is instantiated and connected.
     * @return the current position, otherwise null
     */
    float[] getDirection();
}
