/*
 * Runnable that starts the stored intent from DetailActivity when run, so a launch can be posted
 * to a Handler and happen later.
 */
package com.obvirio.liquidcinemasdk;

import android.content.Intent;

final class StartActivityRunnable implements Runnable {

    private DetailActivity detailActivity;
    private Intent intent;

    StartActivityRunnable(DetailActivity detailActivity, Intent intent) {

        this.detailActivity = detailActivity;
        this.intent = intent;

    }

    @Override
    public final void run() {
        detailActivity.startActivity(intent);
    }

}
