package com.obvirio.liquidcinemasdk

import android.view.Surface

/**
 * The player base: the main video players (ExoVideoPlayer, VideoMediaPlayer, through MasterPlayer)
 * and the branch/PiP player (VideoExoPlayer). A player overrides what it supports; the rest does nothing.
 */
abstract class BasePlayer {
    open val isPlaying: Boolean get() = false
    open val currentPosition: Int get() = 0
    open val duration: Int get() = 0
    open fun getVideoWidth(): Int = 0
    open fun getVideoHeight(): Int = 0
    open fun hasPlayer(): Boolean = false
    open fun loadVideo(moviePath: String?) {}
    open fun setVideoSurface(surface: Surface?) {}
    open fun setVolume(volume: Float) {}
    open fun pause() {}
    open fun resume() {}
    open fun seekTo(position: Int) {}
    open fun release() {}
    open fun isVideoSizeChanged(): Boolean = false
    open fun clearVideoSizeChanged() {}

    /** Stopping and resetting free the player; starting and opening load the movie again. */
    open fun stop() = release()
    open fun reset() = release()
    open fun start(moviePath: String?) = loadVideo(moviePath)
    open fun open(moviePath: String?) = loadVideo(moviePath)

    /** One step of a fade (FadeInTicker/FadeOutTicker): the volume follows the fade, 0..1. */
    fun applyFade(progress: Float) = setVolume(progress)
}
