/*
 * Routes a surface, which may be null, to the player when one exists, and otherwise hands it to
 * assignSurface on the owner.
 */
package com.obvirio.liquidcinemasdk

import android.util.Log
import android.view.Surface

internal class SetSurfaceRunnable(private val owner: ExoVideoPlayer, private val surface: Surface?) : Runnable {

    override fun run() {
        Log.d(ExoVideoPlayer.logTag, "setSurface() surface null?: " + (surface == null) + "  exoPlayer null?: " + (ExoVideoPlayer.getPlayer(owner) == null))
        if (ExoVideoPlayer.getPlayer(owner) != null) {
            ExoVideoPlayer.getPlayer(owner)!!.setVideoSurface(surface)
        } else {
            // With no player yet, the surface goes to the owner instead of being set on a player.
            ExoVideoPlayer.assignSurface(owner, surface)
        }
    }
}
