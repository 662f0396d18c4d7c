/*
 * Click handler that passes the clicked view to the activity's
 * downloadController.onDownloadButtonClick. The controller is read at click time and must be set
 * by then.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {

    private DetailActivity detailActivity;

    ViewClickListener(DetailActivity detailActivity){

        this.detailActivity = detailActivity;

    }

    @Override
    public final void onClick(View v) {

        detailActivity.downloadController.onDownloadButtonClick(v);
    }

}
