/*
 * Shows the top fade over the description while the scroll view is away from its top. At the top,
 * the fade becomes INVISIBLE and keeps its space. A null fade view is skipped.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

import com.obvirio.liquidcinemasdk.view.CustomScrollView;

final class ScrollTopListener implements CustomScrollView.ScrollReachedTopListener {

    private DetailActivity detailActivity;

    ScrollTopListener(DetailActivity detailActivity){

        this.detailActivity = detailActivity;

    }

    @Override
    public final void onScrollReachedTop(boolean reachedTop) {

        if (detailActivity.descriptionFadeTop != null) {
            if (reachedTop) {
                detailActivity.descriptionFadeTop.setVisibility(View.INVISIBLE);
            } else {
                detailActivity.descriptionFadeTop.setVisibility(View.VISIBLE);
            }
        }
    }

}
