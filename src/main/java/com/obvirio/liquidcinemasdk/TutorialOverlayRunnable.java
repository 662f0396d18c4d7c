/*
 * Adds the download tutorial's icon highlight. Two images, a plain one and a highlighted one, are
 * placed over the activity's downloadAvailableIcon inside the overlay from
 * DownloadTutorialRunnable, then faded in one after the other. Size and position come from the
 * icon's measured size minus padding and its window location. Nothing is added when the icon is
 * null.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvirio.arte360.R;

final class TutorialOverlayRunnable implements Runnable {

    private DownloadTutorialRunnable tutorialTask;

    TutorialOverlayRunnable(DownloadTutorialRunnable downloadTutorialRunnable){

        this.tutorialTask = downloadTutorialRunnable;

    }

    @Override
    public final void run() {

        if (tutorialTask.detailActivity.downloadAvailableIcon != null) {

            ImageView tempNotReady = new ImageView(tutorialTask.detailActivity);
            tempNotReady.setImageResource(R.drawable.ib_download_tutorial);
            tempNotReady.setVisibility(View.INVISIBLE);

            ImageView tempReady = new ImageView(tutorialTask.detailActivity);
            tempReady.setImageResource(R.drawable.ib_download_tutorial_highlight);
            tempReady.setVisibility(View.INVISIBLE);

            int[] viewLocation = new int[2];
            tutorialTask.detailActivity.downloadAvailableIcon.getLocationInWindow(viewLocation);

            int[] bgViewLocation = new int[2];
            tutorialTask.detailActivity.parentLayout.getLocationInWindow(bgViewLocation);
            int horizontalMargin = tutorialTask.detailActivity.downloadAvailableIcon.getPaddingLeft() +
                    tutorialTask.detailActivity.downloadAvailableIcon.getPaddingRight();
            int verticalMargin = tutorialTask.detailActivity.downloadAvailableIcon.getPaddingTop() +
                    tutorialTask.detailActivity.downloadAvailableIcon.getPaddingBottom();

            int viewWidth = tutorialTask.detailActivity.downloadAvailableIcon.getMeasuredWidth();
            int viewHeight = tutorialTask.detailActivity.downloadAvailableIcon.getMeasuredHeight();
            int width = (viewWidth - horizontalMargin);
            int height = (viewHeight - verticalMargin);
            int x = viewLocation[0];
            // y is made relative to parentLayout's top, while x stays a window coordinate.
            int y = viewLocation[1] - bgViewLocation[1];
            // (width<<1)/2 equals width, so the image three content-widths wide starts one content
            // width left of the icon's content and is centred on it. For example, an icon at x 500
            // that is 88 wide with 20 padding on each side gives width 48 and leftMargin 500-48+20
            // = 472, which spans 472 to 616 around a content centre of 544.
            int leftMargin = x - (width<<1)/2 + tutorialTask.detailActivity.downloadAvailableIcon.getPaddingLeft();
            int topMargin = y - (height<<1)/2 + tutorialTask.detailActivity.downloadAvailableIcon.getPaddingTop();

            // Both images get the same size and margins, so they stack exactly, with the
            // highlighted one added last and drawn on top.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(3*width, 3*height);
            params.setMargins(leftMargin, topMargin, 0, 0);
            tutorialTask.overlayLayout.addView(tempNotReady, params);
            tutorialTask.overlayLayout.addView(tempReady, params);

            // The highlight uses fadeInDelayed so it shows after the plain image has started to
            // appear.
            AnimationHelper.fadeIn(tempNotReady, 500, 0);
            AnimationHelper.fadeInDelayed(tempReady, 1000, 400);
        }

    }

}
