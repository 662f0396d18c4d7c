/*
 * Seeks the owner's player to the requested position, clamped to between 0 and owner.duration.
 */
package com.obvirio.liquidcinemasdk

import android.util.Log

internal class SeekRunnable(private val owner: ExoVideoPlayer, private val position: Int) : Runnable {

    override fun run() {
        Log.d(ExoVideoPlayer.logTag, "seekTo() $position")
        // Returns without seeking when there is no player.
        val duration = ExoVideoPlayer.getPlayer(owner)?.duration ?: return
        // A negative player duration forces 0. Otherwise the position is clamped: -5 becomes 0,
        // and 90000 with owner.duration 60000 becomes 60000.
        val totalSafeMilliseconds = if (duration >= 0) Math.min(Math.max(0, position), owner.duration).toLong() else 0L

        if (ExoVideoPlayer.getPlayer(owner) != null) {
            ExoVideoPlayer.getPlayer(owner)!!.seekTo(totalSafeMilliseconds)
        }
    }
}
