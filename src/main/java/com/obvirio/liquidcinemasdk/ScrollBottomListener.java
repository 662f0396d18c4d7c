/*
 * Shows the bottom fade over the description while the scroll view is away from its bottom. Once
 * the bottom is reached, the fade becomes INVISIBLE, so it keeps its layout space. A null fade
 * view is skipped.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

import com.obvirio.liquidcinemasdk.view.CustomScrollView;

final class ScrollBottomListener implements CustomScrollView.ScrollReachedBottomListener {

    private DetailActivity detailActivity;

    ScrollBottomListener(DetailActivity detailActivity){

        this.detailActivity = detailActivity;

    }

    @Override
    public final void onScrollReachedBottom(boolean reachedBottom) {

        if (detailActivity.descriptionFade != null) {
            if (reachedBottom) {
                detailActivity.descriptionFade.setVisibility(View.INVISIBLE);
            } else {
                detailActivity.descriptionFade.setVisibility(View.VISIBLE);
            }
        }
    }

}
