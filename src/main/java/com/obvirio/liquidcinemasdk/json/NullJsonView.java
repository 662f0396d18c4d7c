/*
 * No-op JsonContract.View that silently discards error codes and toast messages.
 */
package com.obvirio.liquidcinemasdk.json;

/**
 * Represents a no-op JSON view.
 *
 */
final class NullJsonView implements JsonContract.View {

    private NullJsonView() {
    }

    /**
     * Package-visible entry point; the byte is ignored.
     */
    NullJsonView(byte marker) {
        this();
    }

    @Override
    public final void showErrorMsg(int errorCode) {

    }

    @Override
    public final void showToast(String message) {

    }
}
