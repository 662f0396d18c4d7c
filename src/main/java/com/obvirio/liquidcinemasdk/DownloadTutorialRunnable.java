/*
 * Decides whether to play the download tutorial on the detail screen. If it plays, it dims the
 * overlay, writes false to the is_see_download_demo_detail preference and animates the tutorial
 * text in. The icon highlight follows 800 ms later from TutorialOverlayRunnable, which reads this
 * object's detailActivity and overlayLayout fields. Otherwise the overlay is set to GONE.
 */
package com.obvirio.liquidcinemasdk;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvirio.arte360.R;

final class DownloadTutorialRunnable implements Runnable {

    final DetailActivity detailActivity;
    final FrameLayout overlayLayout;

    DownloadTutorialRunnable(DetailActivity detailActivity, FrameLayout overlayLayout){

        this.detailActivity = detailActivity;
        this.overlayLayout = overlayLayout;

    }

    @Override
    public final void run() {

        // The tutorial needs a controller that has a download source and a visible layout. A null
        // controller short-circuits the check to false, so the overlay is hidden.
        boolean shouldShowTutorial = detailActivity.downloadController != null &&
                detailActivity.downloadController.hasDownloadSource && detailActivity.downloadController.isLayoutVisible();

        if (shouldShowTutorial) {
            overlayLayout.setBackgroundColor(ContextCompat.getColor(detailActivity.activity, R.color.shade_color));
            Util.putPrefBoolean(detailActivity, "is_see_download_demo_detail", false);

            // init download tutorial
            LinearLayout llParent = (LinearLayout) detailActivity.findViewById(R.id.ll_tutorial_parent);
            TextView tvTitle = (TextView) detailActivity.findViewById(R.id.tv_tutorial_title);
            TextView tvDescription = (TextView) detailActivity.findViewById(R.id.tv_tutorial_description);
            View viewUnderlineTitle = detailActivity.findViewById(R.id.view_tutorial_underline);
            tvDescription.setText(R.string.tutorial_description_download);

            // The numeric arguments stagger the entrances. The container gets the smallest values
            // and the description the largest, so the elements appear one after another.
            AnimationHelper.slideIn(llParent, 400, 100);
            AnimationHelper.slideIn(tvTitle, 500, 800);
            AnimationHelper.slideIn(viewUnderlineTitle, 500, 800);
            AnimationHelper.fadeIn(tvDescription, 700, 1200);

            // Passing this gives TutorialOverlayRunnable the same activity and overlay, so the
            // highlight is drawn into the overlay dimmed above.
            new Handler().postDelayed(new TutorialOverlayRunnable(this), 800);
        } else {
            overlayLayout.setVisibility(View.GONE);
        }

    }

}
