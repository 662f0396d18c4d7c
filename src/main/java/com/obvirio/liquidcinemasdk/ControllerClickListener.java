/*
 * Forwards clicks on the view it is attached to, the up-next row in VideoControllerView, to the
 * controller's abstract up-next hook.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

final class ControllerClickListener implements View.OnClickListener {
    private VideoControllerView controller;

    ControllerClickListener(VideoControllerView controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        this.controller.onUpNextClicked();
    }
}
