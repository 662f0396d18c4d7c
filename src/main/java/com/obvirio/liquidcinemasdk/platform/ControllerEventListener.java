/*
 * Turns GVR controller callbacks into view events for a ControllerPresenter: it stores connection
 * state on the presenter and, per update, derives horizontal swipes, release-triggered back and
 * click events, and volume presses; button latches live on the presenter, swipe tracking here.
 */
package com.obvirio.liquidcinemasdk.platform;

import android.util.Log;

import com.google.vr.sdk.controller.Controller;
import com.google.vr.sdk.controller.ControllerManager;

/**
 * An internal listener for Controller events.
 */
final class ControllerEventListener extends Controller.EventListener
        implements ControllerManager.EventListener {

    /**
     * Touch x where the current swipe began; -1 means no anchor is set.
     */
    private double lastSwipeX = -1;
    /**
     * Set once a swipe fires so the same touch cannot fire again until the finger lifts.
     */
    private boolean swipeInProgress = false;
    private String apiStatus;
    private ControllerPresenter presenter;

    private ControllerEventListener(ControllerPresenter presenter) {
        this.presenter = presenter;
    }

    ControllerEventListener(ControllerPresenter presenter, byte marker) {
        this(presenter);
    }

    @Override
    public final void onApiStatusChanged(int state) {
        apiStatus = ControllerManager.ApiStatus.toString(state);
    }

    @Override
    public final void onConnectionStateChanged(int state) {
        // store the new state and notify the view
        presenter.connectionState = state;
        // connectionState is stored first, so isControllerConnected already matches when the view
        // hears about it.
        if (state == Controller.ConnectionStates.CONNECTED) {
            Log.v("controllerSta", "connected");
            if (presenter.viewRef.get() != null) {
                presenter.viewRef.get().onControllerConnected(true);
            }
        } else {
            Log.v("controllerSta", "disconnected");
            if (presenter.viewRef.get() != null) {
                presenter.viewRef.get().onControllerConnected(false);
            }
        }
    }

    @Override
    public final void onRecentered() {
        if (presenter.viewRef.get() != null) {
            presenter.viewRef.get().onControllerRecentered();
        }
    }

    @Override
    public final void onUpdate() {
        final boolean isAppDown = presenter.controller.appButtonState;
        final boolean isClickDown = presenter.controller.clickButtonState;
        final boolean isTouching = presenter.controller.isTouching;

        // Lifting the finger ends the swipe lock, even when no view is attached.
        if (!isTouching && swipeInProgress) {
            swipeInProgress = false;
        }

        final double touchX = presenter.controller.touch.x;

        final ControllerContract.View view = presenter.viewRef.get();
        if (null == view) {
            return;
        }

        // The swipe test runs before anchoring, so the first touching frame never fires; example:
        // anchor 0.2, touch 0.6 gives -0.4, below -0.3, so onControllerSwipeLeft.
        if (lastSwipeX != -1) {
            double threshold = lastSwipeX - touchX;
            if (threshold < -.3) {
                view.onControllerSwipeLeft();
                swipeInProgress = true;
            } else if (threshold > .3) {
                view.onControllerSwipeRight();
                swipeInProgress = true;
            }
        }

        // Anchor only on the first frame of a touch; after a swipe, or once the finger lifts, the
        // anchor resets to -1.
        if(isTouching && !swipeInProgress){
            if(lastSwipeX == -1){
                lastSwipeX = touchX;
            }
        }else {
            lastSwipeX = -1;
        }

        // Back fires once on release: the press sets the latch and the first update without the
        // button clears it.
        if (isAppDown) {
            presenter.appButtonDown = true;
        }
        if (presenter.appButtonDown && !isAppDown) {
            presenter.appButtonDown = false;
            view.onControllerBack();
        }

        if(isClickDown) {
            presenter.clickButtonDown = true;
        }
        if(presenter.clickButtonDown && !isClickDown){
            presenter.clickButtonDown = false;
            view.onControllerClick();
        }

        // Unlike the buttons above, this fires on every update while either volume button is held.
        if(presenter.controller.volumeUpButtonState || presenter.controller.volumeDownButtonState){
            view.onControllerVolumeChanged();
        }
    }
}
