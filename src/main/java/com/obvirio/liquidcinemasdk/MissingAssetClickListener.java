package com.obvirio.liquidcinemasdk;

import android.view.View;

import com.obvirio.arte360.R;

// Declare the Snackbar click listener
final class MissingAssetClickListener implements View.OnClickListener {

    private View view;
    private DetailDownloadManager detailManager;

    MissingAssetClickListener(DetailDownloadManager detailManager, View view) {
        this.detailManager = detailManager;
        this.view = view;
    }

    // Show error alert dialog
    // Turn off the "view" if we click detail
    @Override
    public final void onClick(View v) {
        // Reads errorUrl from the manager's current status, so that status must still be non-null
        // when tapped. Afterwards it hides the touch-catching view.
        Util.showDialog(this.detailManager.activity,
                this.detailManager.activity.getString(R.string.warning_missing_asset),
                null,
                this.detailManager.downloadStatus.errorUrl);
        this.view.setVisibility(View.GONE);
    }
}
