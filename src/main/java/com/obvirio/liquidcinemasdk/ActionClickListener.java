/*
 * Click handler that forwards each click, whichever view was tapped, to
 * DetailActivity.onPlayRequested for the activity given at construction.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

    private DetailActivity detailActivity;

    ActionClickListener(DetailActivity detailActivity){

        this.detailActivity = detailActivity;

    }

    @Override
    public final void onClick(View v) {
        DetailActivity.onPlayRequested(detailActivity);
    }

}
