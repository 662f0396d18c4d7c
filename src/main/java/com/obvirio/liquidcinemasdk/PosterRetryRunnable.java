/*
 * Second attempt at the poster. It takes the image view's measured width, sets the layout height
 * to width*9/16 and loads the URL at that size. Any exception is swallowed, and nothing schedules
 * another try.
 */
package com.obvirio.liquidcinemasdk;

import android.view.ViewGroup;

final class PosterRetryRunnable implements Runnable{

    private PosterLayoutRunnable posterTask;
    private String posterUrl;

    PosterRetryRunnable(PosterLayoutRunnable posterLayoutRunnable, String posterUrl){

        this.posterTask = posterLayoutRunnable;
        this.posterUrl = posterUrl;

    }

    @Override
    public final void run() {

        try {
            if (posterTask.detailActivity.imageView != null) {
                ViewGroup.LayoutParams layoutParams = posterTask.detailActivity.imageView.getLayoutParams();
                int width = posterTask.detailActivity.imageView.getMeasuredWidth();
                // A measured width of 0 gives a height of 0, so the image is requested at 0 by 0.
                layoutParams.height = width * 9/16;

                AppUtil.loadImageSized(posterTask.detailActivity, posterUrl, width, layoutParams.height, posterTask.detailActivity.imageView);
            }
        } catch (Exception e) {

        }
    }

}
