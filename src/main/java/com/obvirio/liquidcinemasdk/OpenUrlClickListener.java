/*
 * When the view is clicked, opens the URL from AppConfig.INSTANCE.getLiquidCinemaUrl() as an
 * ACTION_VIEW intent, started from the about activity. If no app can view it, startActivity throws
 * ActivityNotFoundException.
 */
package com.obvirio.liquidcinemasdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenUrlClickListener implements View.OnClickListener {

    private AboutActivity activity;

    OpenUrlClickListener(final AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        Uri uri = Uri.parse(AppConfig.INSTANCE.getLiquidCinemaUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        this.activity.startActivity(intent);
    }
}
