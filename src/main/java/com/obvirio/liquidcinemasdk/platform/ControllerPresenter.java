/*
 * Owns the GVR ControllerManager and Controller for one view and answers connection and pose
 * queries. register(context) must run before start() and stop(), and ControllerEventListener
 * writes connectionState and the button latches here. The view is held weakly so the presenter
 * does not keep it alive. Below Android N every method does nothing or returns null or false.
 */
package com.obvirio.liquidcinemasdk.platform;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.google.vr.sdk.controller.Controller;
import com.google.vr.sdk.controller.ControllerManager;

import java.lang.ref.WeakReference;

/**
 * Handle the Presenter-level controller logic for
 * the given controller View.
 *
 */
public final class ControllerPresenter implements ControllerContract.Presenter {

    /* Indicates if the app button is pressed */
    boolean appButtonDown;

    /* Indicates if the click button is pressed. */
    boolean clickButtonDown;

    /* A weak reference to the controller View */
    final WeakReference<ControllerContract.View> viewRef;

    /* A single instance of the GVR Controller */
    public Controller controller;

    /* The controller manager used. */
    private ControllerManager controllerManager;

    /* The controller connection state. */
    public int connectionState = Controller.ConnectionStates.DISCONNECTED;

    public ControllerPresenter(@NonNull ControllerContract.View view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public final void register(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // One listener serves both the manager and the controller, receiving status,
            // connection and update callbacks.
            final ControllerEventListener eventListener = new ControllerEventListener(this, (byte) 0);
            controllerManager = new ControllerManager(context, eventListener);
            // controller is non-null only after register ran on N or later; the pose getters check
            // it.
            controller = controllerManager.getController();
            controller.setEventListener(eventListener);
        }
    }

    @Override
    public final void start() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // If register was not called, controllerManager is null and the resulting
                // exception is swallowed, so nothing starts.
                controllerManager.start();
            } catch (Exception ignore) {
                // ignore
            }
        }
    }

    @Override
    public final void stop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                controllerManager.stop();
            } catch (Exception ignore) {
                // ignore
            }
        }
    }

    @Override
    public final boolean isControllerConnected() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Reads the state last stored by the listener rather than querying the controller.
            return Controller.ConnectionStates.CONNECTED == connectionState;
        }
        return false;
    }

    @Override
    public final float[] getOrientation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                if (null == controller) {
                    return null;
                }

                // Refresh the controller's snapshot so the values read below are current.
                controller.update();

                float[] res = new float[4];
                // The array is returned only when connected; components are copied as quaternion
                // x, y, z, w.
                if (Controller.ConnectionStates.CONNECTED == connectionState) {
                    res[0] = controller.orientation.x;
                    res[1] = controller.orientation.y;
                    res[2] = controller.orientation.z;
                    res[3] = controller.orientation.w;
                    return res;
                }
                return null;
            } catch (Exception ignore) {
                // ignore
            }
        }
        return null;
    }

    @Override
    public final float[] getDirection() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                if (null == controller) {
                    return null;
                }

                controller.update();

                float[] res = new float[3];
                // Copies the three controller.position components under the same connected check
                // as getOrientation.
                if (Controller.ConnectionStates.CONNECTED == connectionState) {
                    res[0] = controller.position[0];
                    res[1] = controller.position[1];
                    res[2] = controller.position[2];
                    return res;
                }
                return null;
            } catch (Exception ignore) {
                // ignore
            }
        }
        // Reached below Android N or when any step above threw.
        return null;
    }
}
