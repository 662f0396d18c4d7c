/*
 * Counts down to a project's start. Each tick writes days, hours, minutes and seconds as two-digit
 * text into the activity's timer views. On finish, it hides the countdown grid, shows the play
 * button and live icon, and clears the activity's countDownTimer reference.
 */
package com.obvirio.liquidcinemasdk;

import android.os.CountDownTimer;
import android.view.View;

import java.util.concurrent.TimeUnit;

final class ProjectCountdownTimer extends CountDownTimer {

    private DetailActivity detailActivity;

    // The tick interval is always one second, whatever is passed in.
    ProjectCountdownTimer(DetailActivity detailActivity, long millisInFuture, long countDownInterval) {

        super(millisInFuture, 1000);
        this.detailActivity = detailActivity;

    }

    @Override
    public final void onTick(long millisUntilFinished) {

        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);

        // Days and leftover hours both come from the total whole hours. For example, 100 hours
        // shows 04 days and 04 hours.
        detailActivity.timerDay.setText(String.format("%02d", hours / 24));
        detailActivity.timerHour.setText(String.format("%02d", hours % 24));
        // Minutes and seconds are remainders after removing whole hours or whole minutes. For
        // example, 90061000 ms is 25 h, so the display reads 01 day, 01 h, 01 min and 01 s.
        detailActivity.timerMin.setText(String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS
                .toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))));
        detailActivity.timerSec.setText(String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES
                .toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

    }

    @Override
    public final void onFinish() {

        detailActivity.countdownGrid.setVisibility(View.GONE);
        detailActivity.playButton.setVisibility(View.VISIBLE);
        detailActivity.countDownTimer = null;
        detailActivity.liveIcon.setVisibility(View.VISIBLE);

    }

}
