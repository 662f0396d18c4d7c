/*
 * Adapts Android's MediaPlayer to MasterPlayer, sending playback commands to it and reporting its
 * events to VideoHelper. loadVideo frees any earlier player, builds a new one, resolves the path
 * through the helper, attaches listeners and prepares it asynchronously. PreparedListener starts
 * playback and schedules DelayedStartRunnable 500 ms later, which applies the seek and perspective
 * and only then attaches the completion listener. Buffering callbacks show or hide the controls,
 * and size callbacks set a flag that callers read with isVideoSizeChanged and reset with
 * clearVideoSizeChanged.
 */
package com.obvirio.liquidcinemasdk

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.util.Log
import android.view.Surface
import java.util.Locale

class VideoMediaPlayer(private val context: Context, private val videoHelper: VideoHelper) : MasterPlayer(), MediaPlayer.OnVideoSizeChangedListener {
    private var player: MediaPlayer? = null
    /**
     * Hold the percent and time of the last buffering progress change, used to detect a stall; a
     * percent of 0 means nothing has been recorded yet.
     */
    private var bufferTime: Long = 0
    private var bufferPercent: Long = 0
    /**
     * Hold the last non-zero size reported, which new reports are compared against.
     */
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0

    /**
     * Starts true, so the first check reports a change before any size callback arrives; only
     * clearVideoSizeChanged sets it back to false.
     */
    private var sizeChanged = true
    private val tag = "VideoMediaPlayer"

    override
    /**
     * This and the following getters return false or 0 when there is no player, so they can be
     * called before loadVideo or after release.
     */
    val isPlaying: Boolean
        get() = player != null && player!!.isPlaying

    override
    val currentPosition: Int
        get() = if (player != null) {
            player!!.currentPosition
        } else 0

    override
    val duration: Int
        get() = if (player != null) {
            player!!.duration
        } else 0

    override
    fun getVideoWidth(): Int = if (player != null) {
            player!!.videoWidth
        } else 0

    override
    fun getVideoHeight(): Int = if (player != null) {
            player!!.videoHeight
        } else 0

    override
    fun hasPlayer(): Boolean {
        return player != null
    }

    override
    fun setVideoSurface(surface: Surface?) {
        player?.setSurface(surface)
    }


    /**
     * Both resume and pause stamp playStartTime with the current time, even when there is no
     * player.
     */
    override fun resume() {
        player?.start()
        videoHelper.playStartTime = System.currentTimeMillis()
    }

    override fun pause() {
        player?.pause()
        videoHelper.playStartTime = System.currentTimeMillis()
    }

    override fun seekTo(i: Int) {
        player?.seekTo(i)
    }

    private object NoOpSeekCompleteListener : MediaPlayer.OnSeekCompleteListener {
        override fun onSeekComplete(mp: MediaPlayer) {
            // no-op
        }
    }

    /**
     * Only logs the codes; returning false lets MediaPlayer go on to call its completion listener.
     */
    private object ErrorLogListener : MediaPlayer.OnErrorListener {
        override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
            Log.d("VideoMediaPlayer", "media error:$what extra:$extra")
            return false
        }
    }

    /**
     * Shows the controls while loading and hides them once playback can go on, judged from
     * buffering progress.
     */
    private class BufferingUpdateListener(private val owner: VideoMediaPlayer) : MediaPlayer.OnBufferingUpdateListener {
        override fun onBufferingUpdate(mp: MediaPlayer, percent: Int) {
            val videoPath = owner.videoHelper.moviePath
            // For paths containing .m3u8 (ignoring case), the controls show only while the percent
            // is 0 or less.
            if (videoPath?.lowercase(Locale.getDefault())?.contains(".m3u8") == true) {
                if (percent <= 0) {
                    owner.videoHelper.showControls()
                } else {
                    owner.videoHelper.hideControls()
                }
                return
            }
            if (percent < 100) {
                // A first report, or a drop in percent, resets the baseline to now; for example,
                // 40 arriving after 60 sets the baseline to 40.
                if (owner.bufferPercent == 0L || percent < owner.bufferPercent) {
                    owner.bufferTime = System.currentTimeMillis()
                    owner.bufferPercent = percent.toLong()
                }
                // Progress went up, so the new percent and time are recorded and the controls are
                // left as they are.
                if (owner.bufferPercent != percent.toLong()) {
                    if (owner.bufferPercent < percent.toLong()) {
                        owner.bufferTime = System.currentTimeMillis()
                        owner.bufferPercent = percent.toLong()
                    }
                    return
                }
                // buffering progress has not moved for over a second
                val duration = System.currentTimeMillis() - owner.bufferTime
                // Example: 30 reported at t=0 and again at t=1500 ms gives 1500 > 1000, so the
                // controls show.
                if (duration > 1000L) {
                    owner.videoHelper.showControls()
                }
            } else {
                // At 100 percent the media is fully buffered.
                owner.videoHelper.hideControls()
            }
        }
    }

    private object NoOpInfoListener : MediaPlayer.OnInfoListener {
        override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
            return false
        }
    }

    /**
     * Runs when preparation ends; it stops early while exiting or when there is no renderer.
     */
    private class PreparedListener(val owner: VideoMediaPlayer): MediaPlayer.OnPreparedListener {

        override fun onPrepared(mp: MediaPlayer?) {
            if (owner.videoHelper.isExiting) {
                return
            }

            if (owner.videoHelper.renderer == null) {
                return
            }

            if (owner.videoHelper.renderer != null) {
                owner.videoHelper.renderer!!.requestRendererReload()
            }

            owner.player?.start()
            val renderer = owner.videoHelper.renderer

            // Until the renderer knows the movie size, the player and the renderer are paused
            // again right after starting.
            if (!renderer!!.isMovieSizeSet) {
                owner.player?.pause()
                renderer.pauseMovie()
            }

            owner.videoHelper.showControls()
            owner.videoHelper.playStartTime = System.currentTimeMillis()
            owner.videoHelper.playVideo()

            // Handler() uses the calling thread's looper, so the follow-up step runs on the same
            // thread as this callback.
            val handler = Handler()
            handler.postDelayed(DelayedStartRunnable(this), 500)
        }
    }

    private class DelayedStartRunnable(val owner: PreparedListener) : Runnable {
        override fun run() {
            // Any exception, including a null player, ends this step silently and leaves no
            // completion listener attached.
            try {
                if (owner.owner.videoHelper.renderer == null) {
                    return
                }

                owner.owner.videoHelper.applySeekAndForcePerspective()

                // Starting from position 0 ends the branching fade at once; a resumed position
                // marks a pending media overlay instead.
                if (owner.owner.videoHelper.pausedPosition == 0) {
                    owner.owner.videoHelper.stopBranchingFade()
                } else {
                    owner.owner.videoHelper.isPendingMediaOverlay = true
                }

                // Hiding of the controls is scheduled only if playback is running, for example not
                // while paused for a missing movie size.
                if (owner.owner.player!!.isPlaying) {
                    owner.owner.videoHelper.scheduleHideMediaControls()
                }

                // The completion listener is attached only here, so a completion before this point
                // triggers no playOnComplete.
                owner.owner.player?.setOnCompletionListener(CompletionListener(this))
            } catch (e: Exception) {

            }
        }
    }

    private class CompletionListener(private val owner: DelayedStartRunnable): MediaPlayer.OnCompletionListener {
        override fun onCompletion(mp: MediaPlayer?) {
            val owner = owner.owner.owner
            //check if video is completed before firing this event
            if (owner.player != null) {
                // Counts as finished only within one second of the helper's duration; for example,
                // 59200 + 1000 >= 60000 passes, while 50000 does not.
                if (owner.player!!.currentPosition + 1000 >= owner.videoHelper.duration) {
                    owner.videoHelper.playOnComplete()
                }
            }
        }
    }

    /**
     * Detaches the prepared listener, then stops, resets and releases the player; nulling the
     * field makes every getter return its default.
     */
    override fun release() {

        if (player != null) {
            player?.setOnPreparedListener(null)
            player?.stop()
            player?.reset()
            player?.release()
            player = null
        }
    }

    override fun loadVideo(moviePath: String?) {
        //cleanup existing media player
        if (player != null) {
            Log.e(tag, "cleanup existing media player")
            player?.reset()
            player?.release()
        }

        try {
            player = MediaPlayer()
            player?.reset()

            player?.setScreenOnWhilePlaying(true)
            player?.setOnVideoSizeChangedListener(this)
            player?.setOnSeekCompleteListener(NoOpSeekCompleteListener)
            // A path that fails validation, or resolves to null or empty, returns with a player
            // that has listeners but no source, and no error is shown.
            if (!videoHelper.validateMoviePath(moviePath)) {
                return
            }
            val videoPath = videoHelper.resolveMoviePath() ?: return
            if ("" == videoPath) {
                return
            }

            // An exception here or in the later setup shows the helper's "local" not-found error.
            player?.setDataSource(videoPath)
            Log.e(tag, "videoPath$videoPath")
            player?.setOnErrorListener(ErrorLogListener)
            player?.setOnBufferingUpdateListener(BufferingUpdateListener(this))
            player?.setOnInfoListener(NoOpInfoListener)
            // The branching fade turns on before preparation; DelayedStartRunnable stops it when
            // playback starts from position 0.
            videoHelper.branchingFadeOn()
            player?.setOnPreparedListener(PreparedListener(this))
            // Returns at once; playback begins in PreparedListener.
            player?.prepareAsync()
        } catch (e: Exception) {
            videoHelper.showNotFoundError("local")
        }
    }

    override fun isVideoSizeChanged(): Boolean {
        return sizeChanged
    }

    override fun clearVideoSizeChanged() {
        sizeChanged = false
    }

    override fun onVideoSizeChanged(mediaPlayer: MediaPlayer, width: Int, height: Int) {
        // A zero size is ignored and keeps the previous size.
        if (width == 0 || height == 0) {
            Log.e(
                tag,
                "The video size is 0. Could be because there was no video, no display surface was set, or the value was not determined yet."
            )
            return
        }
        // A change in either dimension sets the flag; for example, 1920x1080 followed by 1920x960
        // sets it through the height check.
        if (videoWidth != width) {
            sizeChanged = true
        } else if (videoHeight != height) {
            sizeChanged = true
        }
        videoWidth = width
        videoHeight = height
    }

    override fun setVolume(volume: Float) {
        // Uses the same volume for the left and right channels, and does nothing when there is no
        // player.
        player?.setVolume(volume, volume)
    }
}
