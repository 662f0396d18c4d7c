package com.obvirio.liquidcinemasdk

import android.os.CountDownTimer
import android.view.View

import com.obvirio.liquidcinemasdk.data.LcProjectInfo

import java.util.concurrent.TimeUnit

/**
 * Counts down to a collection item going live and writes zero-padded days, hours, minutes and
 * seconds into the holder's timer views, ticking once a second. When the count ends, it clears the
 * timer text, drops the holder's timer reference, hides the timer guide and shows the live icon.
 * For example, 93,784,000 ms left is 26 whole hours, which gives day 1 and hour 2 (26 % 24). That
 * value also gives min 3 (1563 minutes minus the 1560 minutes in 26 hours) and sec 4.
 */
class CollectionCountdownTimer(private val holder: CollectionViewHolder, private val projectInfo: LcProjectInfo, millisInFuture: Long, interval: Long) : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {

        val day = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) / 24

        holder.dayText!!.text = String.format("%02d", day)

        val hour = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 24

        holder.hourText!!.text = String.format("%02d", hour)

        // Subtracting the whole hours, rather than whole days, leaves only the minutes within the
        // current hour.
        val min = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))

        holder.minText!!.text = String.format("%02d", min)
        val sec = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))

        holder.secText!!.text = String.format("%02d", sec)
    }

    override fun onFinish() {
        holder.timerText!!.text = ""
        // Clearing the reference tells holder code that no countdown is running for this row.
        holder.timer = null
        holder.timerGuide!!.visibility = View.INVISIBLE
        holder.liveIcon!!.visibility = View.VISIBLE
    }


}
