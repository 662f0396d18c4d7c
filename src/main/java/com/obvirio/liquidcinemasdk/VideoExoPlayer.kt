/*
 * Plays one video through an ExoPlayer SimpleExoPlayer behind the BasePlayer interface.
 * setupPlayer stores the uuid, end callback and autoplay flag, then calls loadVideo. loadVideo
 * drops any existing player, checks the path with VideoHelper, and builds a new player with a
 * media source chosen from the URI's content type. A surface given before the player exists is
 * held and applied when the player is built. Size callbacks set a dirty flag that callers read and
 * clear. Once release runs, the released flag blocks every later load and makes listener callbacks
 * release again. When playback ends, the close callback receives the uuid.
 */
package com.obvirio.liquidcinemasdk

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import timber.log.Timber
import com.example.android.architecture.blueprints.todoapp.util.AppExecutors
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import java.io.IOException
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.URLDecoder

class VideoExoPlayer(private val activity: Activity, private val videoHelper : VideoHelper) : BasePlayer(), Player.EventListener,
    MediaSourceEventListener, VideoListener {

    /**
     * Passed to closePipCallback when playback reaches STATE_ENDED.
     */
    var uuid: String? = null
    /**
     * Set only by setupPlayer. If loadVideo is used alone and playback ends, reading this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var closePipCallback: VideoHelper.ClosePipFromBack

    private var needsPrepare = false

    private var moviePath: String? = null
    private var playWhenReady = false
    private var keepPlaying = false
    /**
     * Reset on each prepare, so handleVideoReady does its work at least once per loaded video.
     */
    private var readyHandled = false
    /**
     * Holds a surface given before the player exists. preparePlayer2 applies it and then clears
     * it.
     */
    private var pendingSurface: Surface? = null
    private var isNonHttpSource = false
    /**
     * Never set back to false, so an instance cannot load again after release.
     */
    private var released = false
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * Starts true, so the first render treats the size as changed.
     */
    private var dirty = true
    /**
     * The last requested volume. It starts at 0f, so a first call of setVolume(0f) posts nothing.
     */
    private var volume = 0f

    private val appExecutors = AppExecutors()
    private var enabled = true
    private var resumeWindow = -1

    private var exoPlayer: SimpleExoPlayer? = null


    companion object {
        private val logTag = "VideoExoPlayerViV"
        private val userAgent = "ExoLcPlayer"
        /**
         * This meter lives in the companion, so every instance shares it.
         */
        private val bandwidthMeter = DefaultBandwidthMeter()
        private val cookieManager: CookieManager

        init {
            cookieManager = CookieManager()
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        }
    }

    init {
        // Makes the shared manager the JVM-wide default cookie handler, which
        // HttpURLConnection-based HTTP sources consult. Any other default installed earlier is
        // replaced.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager)
        }
    }

    /**
     * 8000 ms connect and read timeouts, with cross-protocol redirects (http to https and back)
     * allowed.
     */
    private val httpDataSourceFactory: DefaultHttpDataSourceFactory =
        DefaultHttpDataSourceFactory(Companion.userAgent, 8000, 8000, true)

    /**
     * Wraps the HTTP factory so that non-HTTP URIs such as local files are also readable. The
     * shared meter receives the transfer events.
     */
    private val dataSourceFactory = DefaultDataSourceFactory(activity, bandwidthMeter, httpDataSourceFactory)

    fun setKeepPlaying(mStatus: Boolean) {
        keepPlaying = mStatus
    }

    fun getKeepPlaying(): Boolean {
        return keepPlaying
    }

    /**
     * This must run before playback can end, because it sets the callback that STATE_ENDED calls.
     */
    fun setupPlayer(moviePath: String, uuid: String, closePipFromBack : VideoHelper.ClosePipFromBack, playWhenReady: Boolean) {

        Timber.i("test819 setupvivMediaPlayer moviePath $moviePath uuid$uuid playWhenReady$playWhenReady")

        this.uuid = uuid
        this.closePipCallback = closePipFromBack
        this.playWhenReady = playWhenReady

        loadVideo(moviePath)
    }

    /**
     * The old player is released before any check, so a released instance or an invalid path ends
     * with no player at all.
     */
    override fun loadVideo(moviePath: String?) {
        this.moviePath = moviePath
        if (exoPlayer != null) {
            exoPlayer!!.release()
            exoPlayer = null
        }
        if (released) {
            return
        }
        if (!videoHelper.validateMoviePath(moviePath)) return

        if (moviePath != null && moviePath != "") {
            if (exoPlayer == null) {
                preparePlayer2(playWhenReady, moviePath)
            }
        }
    }

    /**
     * Any exception here is only logged. If decoding or preparing fails after the build step,
     * exoPlayer stays non-null but has no media.
     */
    private fun preparePlayer2(playWhenReady: Boolean, url: String?) {
        if (released) {
            return
        }

        try {
            readyHandled = false
            videoWidth = 0
            videoHeight = 0
            dirty = true
            isLive = false
            isNonHttpSource = url != null && !url.startsWith("http")

            val addMedia = exoPlayer == null
            if (addMedia) {
                val trackSelector = DefaultTrackSelector(activity)
                val renderersFactory = DefaultRenderersFactory(activity)
                //check if cancelled
                if (released) {
                    return
                }
                exoPlayer = SimpleExoPlayer.Builder(activity, renderersFactory).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build()
                exoPlayer!!.addListener(this)
                exoPlayer!!.addVideoListener(this)
                // Applies a surface set before the player existed, so video output is not lost
                // during startup.
                if (pendingSurface != null) {
                    exoPlayer!!.setVideoSurface(pendingSurface)
                    pendingSurface = null
                }
                exoPlayer!!.playWhenReady = playWhenReady
            }

            if (addMedia) {
                // The URL is decoded twice, so a double-encoded "a%2520b" becomes "a%20b" and then
                // "a b" before it is parsed.
                val decode = URLDecoder.decode(url, "UTF-8")
                val decodeDecode = URLDecoder.decode(decode)

                val videoLocationURL = Uri.parse(decodeDecode)
                Log.e("test226", "videoLocationURL: $videoLocationURL")
                val mediaSource = buildMediaSource2(videoLocationURL, null)
                // The arguments reset the playback position but keep the player state.
                exoPlayer!!.prepare(mediaSource, true, false)
                needsPrepare = false
            }

            // Sets autoplay again for every path through this method, including when the player
            // already existed.
            exoPlayer!!.playWhenReady = playWhenReady

        } catch (e: Exception) {
            Log.e(logTag, "preparePlayer() error: " + e.message)
        }

    }


    /**
     * Without an override, the type comes from the URI path: ".mpd" gives DASH, ".m3u8" gives HLS,
     * and anything unrecognised gives TYPE_OTHER, which is read progressively.
     */
    private fun buildMediaSource2(uri: Uri, overrideExtension: String?): MediaSource {
        @C.ContentType val type: Int = if (TextUtils.isEmpty(overrideExtension)){
            Util.inferContentType(uri)
        } else {
            Util.inferContentType("." + overrideExtension!!)
        }

        when (type) {
            C.TYPE_DASH -> {
                Timber.d("buildMediaSource() type: " + "Dash")
                // DASH builds its own factory with a Util.getUserAgent string and no bandwidth
                // meter, unlike the other types.
                val dataSourceFactory = DefaultDataSourceFactory(
                    activity, Util.getUserAgent(
                        activity,
                        "ExoPlayer"
                    )
                )
                return DashMediaSource.Factory(DefaultDashChunkSource.Factory(dataSourceFactory), dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
            }
            // SmoothStreaming URIs go to the progressive factory, the same as TYPE_OTHER.
            C.TYPE_SS ->
                return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
            C.TYPE_HLS -> {
                Log.d(logTag, "buildMediaSource() type: " + "HLS")
                return HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
            }
            C.TYPE_OTHER -> {
                Log.d(logTag, "buildMediaSource() type: " + "Other")
                return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
            }
            else -> {
                Log.d(logTag, "buildMediaSource() type: " + "Default - should not happen")
                // preparePlayer2 catches this exception, so an unknown type ends as a log line and
                // no playback.
                throw IllegalStateException("Unsupported type: $type")
            }
        }
    }

    /**
     * A later call before the player exists replaces the earlier pending surface.
     */
    override fun setVideoSurface(surface: Surface?) {
        if (exoPlayer != null) {
            exoPlayer!!.setVideoSurface(surface)
        } else {
            pendingSurface = surface
        }
    }

    /**
     * The flag is set first, so a prepare in progress stops at its released check. Each teardown
     * step has its own try block, so a failure muting the player does not stop the release.
     */
    override fun release() {
        released = true
        Timber.d("test513  releaseviv Player() with UUID " + uuid)
        if (exoPlayer != null) {
            try {
                setVolume(0f)
            } catch (e: Exception) {
            }

            try {
                exoPlayer!!.release()
                exoPlayer = null
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Returns if player has changes which needs redrawn if player re-rendered
     * @return boolean (true if needs re-render)
     */
    override fun isVideoSizeChanged(): Boolean {
        return dirty
    }

    /**
     * Sets player dirty status to handled (ie no further redraw needed)
     */
    override fun clearVideoSizeChanged() {
        dirty = false
    }

    /**
     * For example, with a current volume of 0f, setVolume(0.5f) posts a task and records 0.5f, and
     * a second setVolume(0.5f) posts nothing. The value is recorded before the posted task runs.
     */
    override fun setVolume(volume: Float) {
        if (volume != this.volume) {
            appExecutors.mainThread().execute(SetVolumeTask(this, volume))
            this.volume = volume
        }
    }

    /**
     * Method called when video size changes.
     * @param width the video width
     * @param height the video height
     */
    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthAspectRatio: Float) {
        Log.d(logTag, "onVideoSizeChanged() w: $width h:$height")
        // A change in either dimension marks the player dirty: 1920x1080 to 1920x1088 sets it
        // through the height. An unchanged size leaves the flag as it was.
        if (videoWidth != width) {
            dirty = true
        } else if (videoHeight != height) {
            dirty = true
        }
        videoWidth = width
        videoHeight = height
    }

    /**
     * Method called when the first frame has been rendered.
     */
    override fun onRenderedFirstFrame() {
        Log.d(Companion.logTag, "onRenderedFirstFrame()  ")
    }

    /**
     * This reflects only the autoplay request, so it reads true while buffering or after the video
     * has ended.
     */
    override val isPlaying: Boolean
        get() = if (exoPlayer != null) {
            if (exoPlayer!!.playWhenReady) {
                true
            } else false
        } else false

    override fun hasPlayer(): Boolean = exoPlayer != null

    /**
     * Get current video position
     *
     * @return current video position
     */
    override val currentPosition: Int
        get() {
            if (exoPlayer == null)
                return 0
            // An unknown duration (negative) reports position 0. Milliseconds are narrowed to Int.
            return if (exoPlayer!!.duration < 0) 0 else exoPlayer!!.currentPosition.toInt()
        }

    /**
     * Returns video duration
     *
     * @return video duration
     */
    override val duration: Int
        get() {
            if (exoPlayer == null) return 0
            // A negative duration, meaning it is not yet known, reports 0.
            return if (exoPlayer!!.duration < 0) 0 else exoPlayer!!.duration.toInt()
        }

    override fun getVideoWidth(): Int {
        return videoWidth
    }

    override fun getVideoHeight(): Int {
        return videoHeight
    }

    override fun resume() {
        Log.d(logTag, "test513 viv resume() ")
        if (exoPlayer != null) {
            exoPlayer!!.playWhenReady = true
        }
    }

    override fun pause() {
        Log.d(logTag, " test513 viv pause() ")
        if (exoPlayer != null) {
            exoPlayer!!.playWhenReady = false
        }
    }

    override fun seekTo(position: Int) {
        Log.d(logTag, "test513 viv  seekTo() $position")
        var position = position
        // With a 60000 ms duration, -5 becomes 0 and 90000 becomes 60000. An unknown duration
        // always seeks to 0.
        position = if (exoPlayer == null || exoPlayer!!.duration < 0) 0 else Math.min(Math.max(0, position), duration)
        if (exoPlayer != null) {
            exoPlayer!!.seekTo(position.toLong())
        }
    }

    override fun onSeekProcessed() {
        Log.d(Companion.logTag, "onSeekProcessed() " + currentPosition)
    }

    /**
     * Reset in preparePlayer2 and set true by the first load error on a "live" project.
     */
    private var isLive = false

    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        Log.d(Companion.logTag, "onLoadCanceled() ")
        if ("live" == VideoHelper.mProjectType) {
            if (!isLive) {
                isLive = true
            }
        }
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
        Log.d(Companion.logTag, "_____ onTimelineChanged() ")
    }

    override fun onTracksChanged(trackGroupArray: TrackGroupArray, trackSelectionArray: TrackSelectionArray) {
        Log.d(Companion.logTag, "_____ onTracksChanged() ")
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        Log.d(Companion.logTag, "_____ onLoadingChanged() ")
        // After release, any callback the player still delivers calls release again. Since
        // exoPlayer is then null, the repeat call only logs.
        if (released) {
            this.release()
            return
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
        if (released) {
            this.release()
            return
        }
        when (state) {
            Player.STATE_IDLE -> {
            }
            Player.STATE_BUFFERING -> {
            }
            Player.STATE_READY ->
                handleVideoReady()
            // Requires setupPlayer to have run, because closePipCallback is read here.
            Player.STATE_ENDED ->
                closePipCallback.closePip(uuid)
            else ->
                return
        }
    }

    override fun onRepeatModeChanged(repeatMode: Int) {

    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

    }

    /**
     * Handles the callback when the video becomes ready.
     * Gets called whether starting, resuming or even seeking
     */
    private fun handleVideoReady() {
        Log.d(Companion.logTag, "handleVideoReady() ")
        // ignore repeated ready events once a duration is known
        val duration = duration
        // While the duration is still 0 or 1, every READY event runs the handler again. Once the
        // duration is larger, only the first READY event after each prepare runs it.
        if (readyHandled && duration > 1) {
            return
        }
        readyHandled = true
        val isExiting = videoHelper.isExiting
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }

    override fun onPlayerError(error: ExoPlaybackException) {
        Log.d(Companion.logTag, "onPlayerError() ${error!!.message}")
    }

    override fun onPositionDiscontinuity(reason: Int) {

    }

    fun onMediaPeriodCreated(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId) {

    }

    fun onMediaPeriodReleased(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId) {

    }

    override fun onLoadStarted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {

    }

    override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {

    }

    override fun onLoadCanceled(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {

    }

    override fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, mediaLoadData: MediaLoadData) {

    }

    override fun onUpstreamDiscarded(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId, mediaLoadData: MediaLoadData) {

    }

    fun onReadingStarted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId) {

    }

    /**
     * Runs on the main thread and reads the player's current exoPlayer when it runs, so a release
     * that clears exoPlayer first turns the task into a no-op.
     */
    private class SetVolumeTask(private val player: VideoExoPlayer, private val volume: Float) : Runnable {

        override fun run() {
            if (player.exoPlayer != null) {
                val exoPlayer = player.exoPlayer
                exoPlayer!!.volume = volume
            }
        }
    }
}
