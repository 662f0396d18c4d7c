/*
 * Second no-op JsonContract.View; both callbacks ignore their arguments and show nothing.
 */
package com.obvirio.liquidcinemasdk.json;

/**
 * Represents a no-op JSON view.
 *
 */
final class NullJsonViewAlt implements JsonContract.View {

    private NullJsonViewAlt() {
    }

    /**
     * Only way to build one outside the class; the marker is unused.
     */
    NullJsonViewAlt(byte marker) {
        this();
    }

    @Override
    public final void showErrorMsg(int errorCode) {

    }

    @Override
    public final void showToast(String message) {

    }
}
