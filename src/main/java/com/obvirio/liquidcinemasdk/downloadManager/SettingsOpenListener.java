package com.obvirio.liquidcinemasdk.downloadManager;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvirio.liquidcinemasdk.SettingsActivity;

/**
 * The snackbar action that opens the settings, where the Wi-Fi only choice is made.
 */
final class SettingsOpenListener implements View.OnClickListener {
    private final Context context;

    SettingsOpenListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }
}
