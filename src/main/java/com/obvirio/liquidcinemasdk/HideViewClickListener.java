/*
 * Click handler that sets the activity's blackScreen to GONE. The view is read at click time, so
 * the field must be set by then.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

final class HideViewClickListener implements View.OnClickListener {

    private DetailActivity detailActivity;

    HideViewClickListener(DetailActivity detailActivity) {

        this.detailActivity = detailActivity;

    }

    @Override
    public final void onClick(View view) {
        detailActivity.blackScreen.setVisibility(View.GONE);
    }

}
