/*
 * Click handler that hides the overlay FrameLayout passed at construction by setting it to GONE,
 * so it no longer takes space or receives touches.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;
import android.widget.FrameLayout;

final class HideLayoutClickListener implements View.OnClickListener {

    private DetailActivity detailActivity;
    private FrameLayout overlayLayout;

    HideLayoutClickListener(DetailActivity detailActivity, FrameLayout overlayLayout) {

        this.detailActivity = detailActivity;
        this.overlayLayout = overlayLayout;

    }

    @Override
    public final void onClick(View v) {
        overlayLayout.setVisibility(View.GONE);
    }

}
