/*
 * Click handler for leaving the detail screen. It closes DetailActivity, unless MainActivity
 * reports it has not started, in which case it opens MainActivity for a result instead. Any
 * exception thrown along the way is caught and ignored.
 */
package com.obvirio.liquidcinemasdk;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

final class BackClickListener implements View.OnClickListener {

    private DetailActivity detailActivity;

    BackClickListener(DetailActivity detailActivity){

        this.detailActivity = detailActivity;

    }

    @Override
    public final void onClick(View v) {
        try {

            // Activity transitions exist only from Lollipop, so older devices take a plain finish.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                detailActivity.finish();
            } else {
                // With no started MainActivity to go back to, one is launched with request code 0.
                if (MainActivity.Companion.isStarted()) {
                    ActivityCompat.finishAfterTransition(detailActivity);
                } else {
                    Intent intent = new Intent(detailActivity, MainActivity.class);
                    detailActivity.startActivityForResult(intent, 0);
                }
            }

        } catch (Exception e) {

        }
    }


}
