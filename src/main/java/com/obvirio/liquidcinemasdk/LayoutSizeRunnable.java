/*
 * Runnable that gives a view FrameLayout params matching the measured width and height of the
 * activity's downloadLayout. It must run after layout, because measured sizes are zero before the
 * first measure pass.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;
import android.widget.FrameLayout;

final class LayoutSizeRunnable implements Runnable {

    private DetailActivity detailActivity;
    private View v;

    LayoutSizeRunnable(DetailActivity detailActivity, View view){

        this.detailActivity = detailActivity;
        this.v = view;

    }

    @Override
    public final void run() {
        this.v.setLayoutParams(new FrameLayout.LayoutParams(detailActivity.downloadLayout.getMeasuredWidth(), detailActivity.downloadLayout.getMeasuredHeight()));
    }

}
