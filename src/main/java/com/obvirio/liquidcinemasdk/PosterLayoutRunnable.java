/*
 * Sizes the poster image view to a 16:9 box as wide as the target screen dimension, then loads the
 * poster URL at that size. If that width is not yet positive, it schedules PosterRetryRunnable
 * after 400 ms, which uses the image view's own measured width instead. Nothing happens while the
 * image view or the parent layout is null.
 */
package com.obvirio.liquidcinemasdk;

import android.os.Handler;
import android.view.ViewGroup;

import com.obvirio.liquidcinemasdk.data.LcProjectInfo;

final class PosterLayoutRunnable implements Runnable {

    final DetailActivity detailActivity;
    private LcProjectInfo projectInfo;

    PosterLayoutRunnable(DetailActivity detailActivity, LcProjectInfo projectInfo){

        this.detailActivity = detailActivity;
        this.projectInfo = projectInfo;

    }

    @Override
    public final void run() {

        if (detailActivity.imageView != null && detailActivity.parentLayout != null) {

            ViewGroup.LayoutParams layoutParams = detailActivity.imageView.getLayoutParams();
            int width = StorageUtils.getTargetScreenDimension(detailActivity);
            String posterUrl = this.projectInfo.posterUrl;

            if (width <= 0) {
                new Handler().postDelayed(new PosterRetryRunnable(this, posterUrl), 400);
            } else {
                // Integer 16:9 height, rounded down. For example, width 1080 gives 1080*9 = 9720,
                // and 9720/16 = 607.
                layoutParams.height = width * 9/16;
                detailActivity.imageView.setMinimumHeight(layoutParams.height);
                detailActivity.imageView.setMinimumWidth(width);

                AppUtil.loadImageSized(detailActivity, posterUrl, width, layoutParams.height, detailActivity.imageView);
            }
        }

    }

}
