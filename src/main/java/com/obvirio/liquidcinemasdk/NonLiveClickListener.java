/*
 * Click handler that asks DetailActivity to play only when the project's type is not "live".
 * Because the constant is on the left of equals, a null type still plays.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

final class NonLiveClickListener implements View.OnClickListener {

    private DetailActivity detailActivity;

    NonLiveClickListener(DetailActivity detailActivity){

        this.detailActivity = detailActivity;

    }

    @Override
    public final void onClick(View v) {
        if (!"live".equals(detailActivity.project.type)) {
            DetailActivity.onPlayRequested(detailActivity);
        }
    }

}
