/*
 * Wraps an ExoPlayer instance behind MasterPlayer and drives VideoHelper from its events.
 * loadVideo resolves the path through VideoHelper and builds a new player. It picks renderers by
 * whether the audio engine is active or the URL contains "mpd", then picks a media source by the
 * content type inferred from the URI. The player then calls back into this object, and those
 * callbacks show or hide controls, start the renderer, trigger completion and show error screens.
 * The resume window index, the auto-play flag and the readyHandled, sizeDirty and retryPending
 * flags carry state between a release or error and the next loadVideo. Surface and seek requests
 * are posted to the main thread through AppExecutors instead of running on the caller's thread.
 */
package com.obvirio.liquidcinemasdk

import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import logging.AppLogger
import com.example.android.architecture.blueprints.todoapp.util.AppExecutors
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import com.twobigears.audio360.AudioEngine
import com.twobigears.audio360.ChannelMap
import com.twobigears.audio360exo2.Audio360Sink
import com.twobigears.audio360exo2.OpusRenderer
import java.io.IOException
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.URLDecoder

internal class ExoVideoPlayer(private val activity: Activity, private val videoHelper: VideoHelper) : MasterPlayer(),
    Player.EventListener, MediaSourceEventListener, VideoListener {

    /**
     * The last URL given to loadVideo, kept so onPlayerError can reload it and label the error as
     * online or local.
     */
    private var mediaUrl: String? = null
    private var exoPlayer: SimpleExoPlayer? = null
    /**
     * A surface waiting for the next player that loadVideo builds; it is applied once and then set
     * back to null.
     */
    private var videoSurface: Surface? = null
    /**
     * The last size reported by onVideoSizeChanged; loadVideo resets it to 0 on each load.
     */
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0
    /**
     * Set by each load and by any change in the reported size; it stays true until the consumer
     * calls clearVideoSizeChanged.
     */
    private var sizeDirty = true
    private val httpDataSourceFactory: DefaultHttpDataSourceFactory
    private val dataSourceFactory: DefaultDataSourceFactory
    /**
     * A snapshot of playWhenReady taken in release and applied to the next player that is built.
     */
    private var shouldAutoPlay = true
    /**
     * C.INDEX_UNSET means there is no resume point; any other value makes loadVideo seek to this
     * window at videoHelper.pausedPosition.
     */
    private var resumeWindowIndex: Int = 0
    /**
     * Makes the one-time ready handling in onPlayerStateChanged run once per load; loadVideo
     * clears it.
     */
    private var readyHandled = false
    /**
     * Limits live-project load errors to a single not-found report per load.
     */
    private var liveReported = false
    /**
     * Set by onPlayerError and cleared once a new media source has been prepared.
     */
    private var retryPending = false
    /**
     * True when the resolved URL does not start with "http"; it stops buffering from showing the
     * controls.
     */
    private var localSource = false
    private var appExecutors = AppExecutors()

    init {
        // Starts with no resume window and with videoHelper.pausedPosition set to 1.
        resetResumeState()
        // Installs the shared companion CookieManager as the process-wide default only when it is
        // not already installed, so every instance's HTTP loads share one cookie store.
        val currentHander = CookieHandler.getDefault()
        if(currentHander != cookieManager){
            CookieHandler.setDefault(cookieManager)
        }
        // Produces DataSource instances through which media data is loaded.
        httpDataSourceFactory = DefaultHttpDataSourceFactory(userAgent, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true)
        // The default factory hands http(s) URIs to the HTTP factory built above (which allows
        // cross-protocol redirects) and serves other schemes, such as local files, itself;
        // transfers are reported to the shared bandwidth meter.
        dataSourceFactory = DefaultDataSourceFactory(activity, bandwidthMeter, httpDataSourceFactory)
    }

    /**
     * State shared by every instance, plus accessors that let code outside an instance reach its
     * private player, surface and helper.
     */
    companion object {
        var logTag = "VideoExoPlayer"
        private var userAgent = "ExoLcPlayer"

        private val bandwidthMeter = DefaultBandwidthMeter()
        private val cookieManager = CookieManager()

        init {
            // Cookies are accepted only from the server that set them.
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        }

        fun getPlayer(player: ExoVideoPlayer): SimpleExoPlayer? {
            return player.exoPlayer
        }

        /**
         * This only stores the surface; it reaches a player only when loadVideo next builds one.
         */
        fun assignSurface(player: ExoVideoPlayer, surface: Surface?){
            player.videoSurface = surface
        }

        fun getVideoHelper(player: ExoVideoPlayer): VideoHelper {
            return player.videoHelper
        }

        // True when the source fell behind the live window and playback has to start over
        private fun isRetryableError(e: ExoPlaybackException): Boolean {
            // Only source errors can be retried; renderer and unexpected errors return false at
            // once.
            if (e.type != ExoPlaybackException.TYPE_SOURCE) {
                return false
            }
            // Walks the cause chain so that a BehindLiveWindowException wrapped at any depth is
            // found; the loop stops when a cause is null.
            var cause: Throwable? = e.sourceException
            while (cause != null) {
                if (cause is BehindLiveWindowException) {
                    return true
                }
                cause = cause.cause
            }
            return false
        }
    }

    /**
     * Every call first releases the current player, so each load starts from a fresh player. The
     * method returns silently if validation fails or the resolved path is null or empty, and any
     * exception thrown while building is only logged.
     */
    override fun loadVideo(mediaUrl: String?) {
        AppLogger.debug("setupMediaPlayer() $mediaUrl")

        this.mediaUrl = mediaUrl
        exoPlayer?.release()
        exoPlayer = null
        if(!videoHelper.validateMoviePath(mediaUrl)) {
            return
        }
        val videoLocationURL = videoHelper.resolveMoviePath()
        if(videoLocationURL == null || videoLocationURL == ""){
            return
        }

        if(exoPlayer != null){
            return
        }
        try {
            // Clears the per-load flags and size before the new player can report anything.
            readyHandled = false
            videoWidth = 0
            videoHeight = 0
            sizeDirty = true
            liveReported = false
            localSource = !videoLocationURL.startsWith("http")

            val newPlayer = exoPlayer == null
            if (newPlayer) {
                val renderersFactory : RenderersFactory
                // The branches are tried in order. An active audio engine wins. Otherwise a URL
                // containing "mpd" anywhere creates and starts a new 48000 Hz AudioEngine, whose
                // spatial decoder queue feeds an Audio360Sink and an OpusRenderer. Anything else
                // gets the stock renderers.
                when {
                    videoHelper.isAudioEngineActive -> {
                        renderersFactory = DefaultRenderersFactoryModified1(activity, null as DrmSessionManager?, null as OpusRenderer?)
                    }
                    videoLocationURL.isNotBlank() && videoLocationURL.contains("mpd") -> {
                        videoHelper.audioEngine = AudioEngine.create(48000F, activity)   // SDK Objects init
                        videoHelper.spatDecoderQueue = videoHelper.audioEngine.createSpatDecoderQueue()
                        videoHelper.audioEngine.start()
                        val outputLatencyMs = videoHelper.audioEngine.outputLatencyMs
                        videoHelper.audioSink = Audio360Sink(videoHelper.spatDecoderQueue, ChannelMap.TBE_8_2, outputLatencyMs)
                        val vrRenderer = OpusRenderer(videoHelper.audioSink)
                        renderersFactory = DefaultRenderersFactoryModified1(activity, null as DrmSessionManager?, vrRenderer)
                    }
                    else -> {
                        renderersFactory = DefaultRenderersFactory(activity)
                    }
                }

                // With adaptive selection, the track selector can switch between variants using
                // the shared meter's bandwidth estimates.
                val videoTrackSelectionFactory: ExoTrackSelection.Factory = AdaptiveTrackSelection.Factory()
                val trackSelector = DefaultTrackSelector(activity, videoTrackSelectionFactory)

                // SimpleExoPlayer.
                exoPlayer = SimpleExoPlayer.Builder(activity, renderersFactory).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build()
                exoPlayer!!.addListener(this)
                exoPlayer!!.addVideoListener(this)

                // The pending surface is attached once and then dropped, so a later rebuild does
                // not reuse it unless it is assigned again.
                if (videoSurface != null) {
                    Log.d(logTag, "preparePlayer - setting surface ")
                    exoPlayer!!.setVideoSurface(videoSurface)
                    videoSurface = null
                }
                exoPlayer!!.playWhenReady = shouldAutoPlay
            }

            videoHelper.branchingFadeOn()

            if (newPlayer || retryPending) {
                // For example, resumeWindowIndex 0 with pausedPosition 42000 seeks to 42 s in
                // window 0 before the source is prepared.
                val haveResumePosition: Boolean = resumeWindowIndex != C.INDEX_UNSET
                if (haveResumePosition) {
                    exoPlayer!!.seekTo(resumeWindowIndex, videoHelper.pausedPosition.toLong())
                }
                // Decodes twice, so a doubly encoded URL becomes plain: "%2520" becomes "%20" and
                // then a space.
                val decoded = URLDecoder.decode(URLDecoder.decode(videoLocationURL, "UTF-8"))
                val uri = Uri.parse(decoded)
                Log.e(logTag, "videoLocationURL: $uri")

                val overrideExtension = null
                // The type is inferred from the URI: ".mpd" gives DASH, ".m3u8" gives HLS, and
                // unrecognised paths give TYPE_OTHER.
                val type: Int = if (TextUtils.isEmpty(overrideExtension)) {
                    Util.inferContentType(uri)
                } else {
                    Util.inferContentType(".$overrideExtension")
                }

                // MediaSource.
                val mediaSource : MediaSource

                // Any other type throws; the catch below only logs it, leaving the player built
                // but not prepared.
                when (type) {
                    C.TYPE_DASH -> {
                        Log.d(logTag, "buildMediaSource() type: Dash")
                        mediaSource = DashMediaSource.Factory(DefaultDashChunkSource.Factory(dataSourceFactory), dataSourceFactory)
                            .createMediaSource(MediaItem.fromUri(uri))
                    }
                    C.TYPE_SS -> {
                        mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(MediaItem.fromUri(uri))
                    }
                    C.TYPE_HLS -> {
                        Log.d(logTag, "buildMediaSource() type: HLS")
                        mediaSource = HlsMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(MediaItem.fromUri(uri))
                    }
                    C.TYPE_OTHER -> {
                        Log.d(logTag, "buildMediaSource() type: Other")
                        mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(MediaItem.fromUri(uri))
                    }
                    else ->{
                        Log.d(logTag, "buildMediaSource() type: Default - should not happen")
                        throw IllegalStateException("Unsupported type: $type")
                    }
                }


                // The main-looper handler makes source events such as onLoadError arrive on the UI
                // thread.
                mediaSource.addEventListener(Handler(activity.mainLooper), this)
                // The position is reset only when there is no resume point, so the seekTo above is
                // kept when there is one.
                exoPlayer!!.prepare(mediaSource, !haveResumePosition, false)
                retryPending = false
            }
            // Playback starts as soon as the player reaches READY.
            exoPlayer!!.playWhenReady = true
        } catch (e: Exception) {
            Log.e(logTag, "preparePlayer() error: " + e.message)
        }
    }

    /**
     * The work is posted to the main thread, not done on the caller's thread.
     */
    override fun setVideoSurface(surface: Surface?) {
        appExecutors.mainThread().execute(SetSurfaceRunnable(this, surface))
    }

    /**
     * Does nothing when there is no player. Otherwise it mutes, saves playWhenReady and the window
     * index for the next load, detaches and releases. videoHelper.pausedPosition is left as it is.
     */
    override fun release() {
        AppLogger.debug("releasePlayer()")
            if (exoPlayer != null) {
            setVolume(0F)
            shouldAutoPlay = exoPlayer!!.playWhenReady
            Log.d(logTag, "releasePlayer() - shouldAutoPlay:$shouldAutoPlay")
            updateResumePosition2()

            exoPlayer!!.removeListener(this)
            exoPlayer!!.release()
            exoPlayer = null
        }
    }

    /**
     * Saves only the window index; the position half of the resume point is
     * videoHelper.pausedPosition, which this method does not set.
     */
    private fun updateResumePosition2() {
        Log.d(logTag, "updateResumePosition()")
        if(exoPlayer != null)
            resumeWindowIndex = exoPlayer!!.getCurrentWindowIndex()
    }

    private fun resetResumeState(){
        resumeWindowIndex = C.INDEX_UNSET
        videoHelper.pausedPosition = 1
    }

    /**
     * The consumer polls this flag and then calls clearVideoSizeChanged.
     */
    override fun isVideoSizeChanged(): Boolean {
        return sizeDirty
    }

    override fun clearVideoSizeChanged() {
        sizeDirty = false
    }

    override fun setVolume(volume: Float) {
        AppLogger.debug("test923 setvolume $volume")
        exoPlayer?.volume = volume
    }

    /**
     * A change in either dimension sets the flag; this method never clears it.
     */
    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthAspectRatio: Float) {
        Log.d(logTag, "onVideoSizeChanged() w: $width h:$height")
        when {
            videoWidth != width -> sizeDirty = true
            videoHeight != height -> sizeDirty = true
        }
        videoWidth = width
        videoHeight = height
    }

    override fun onRenderedFirstFrame() {
        Log.d(logTag, "onRenderedFirstFrame()  ")
    }

    /**
     * Reflects playWhenReady, so it is true while buffering and false after pause even before
     * playback actually stops.
     */
    override val isPlaying: Boolean
        get() {
            if(exoPlayer != null && exoPlayer!!.playWhenReady) {
                return true
            }
            return false
        }

    override fun hasPlayer(): Boolean {
        return exoPlayer != null
    }

    /**
     * A negative duration, such as an unknown one before the timeline is known, yields 0 instead
     * of a position.
     */
    override val currentPosition: Int get() {
        if(exoPlayer == null) {
            return 0
        } else if(exoPlayer!!.duration < 0L) {
            return 0
        }
        return exoPlayer!!.currentPosition.toInt()
    }

    override val duration: Int get() {
        if(exoPlayer == null) {
            return 0
        } else if(exoPlayer!!.duration < 0L) {
            return 0
        }
        return exoPlayer!!.duration.toInt()
    }

    override fun getVideoWidth(): Int {
        return videoWidth
    }

    override fun getVideoHeight(): Int {
        return videoHeight
    }

    override fun resume() {
        Log.d(logTag, "resume() ")
        if (exoPlayer != null) {
            exoPlayer!!.playWhenReady = true
        }
    }

    override fun pause() {
        Log.d(logTag, "pause() ")
        if ( exoPlayer != null) {
            exoPlayer!!.playWhenReady = false
        }
    }

    /**
     * The seek is posted to the main thread like setVideoSurface.
     */
    override fun seekTo(s: Int) {
        appExecutors.mainThread().execute(SeekRunnable(this, s))
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
        Log.d(logTag, "_____ onTimelineChanged() ")
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        Log.d(logTag, "_____ onTracksChanged() ")
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        Log.d(logTag, "_____ onLoadingChanged() ")
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    /**
     * Each processed seek lets VideoHelper apply any pending overlay.
     */
    override fun onSeekProcessed() {
        videoHelper.processPendingOverlay()
    }

    /**
     * Maps each playback state to a control-visibility change, a ready or completion path, and a
     * log label.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        val playStateString: String
        when (playbackState) {
            Player.STATE_IDLE -> {
                playStateString = "Idle"
                videoHelper.hideControls()
            }
            Player.STATE_BUFFERING -> {
                playStateString = "Buffering"
                // Controls appear while buffering only for remote sources.
                if (!localSource){
                    videoHelper.showControls()
                }
            }
            Player.STATE_READY -> {
                playStateString = "Ready"
                videoHelper.refreshRenderer()
                videoHelper.hideControls()
                Log.d(logTag, "handleVideoReady() ")
                val videoTotalTime = duration
                //otherwise just pause or resume, not a new video, we're done
                if (!readyHandled || videoTotalTime <= 1) {
                    readyHandled = true

                    videoHelper.playVideo()
                    videoHelper.renderer?.playMovie()

                    if (!videoHelper.isExiting) {
                        // For example, a pausedPosition of 120000 against a total of 90000 jumps
                        // straight to completion instead of seeking past the end.
                        if (videoHelper.pausedPosition > 0 && exoPlayer != null && videoTotalTime > 1 && videoHelper.pausedPosition >= videoTotalTime) {
                            Log.i(logTag, "handleVideoReady: PausedPosition:" + videoHelper.pausedPosition + " videoTotalTime: " + videoTotalTime)
                            Log.e(logTag, "handleVideoReady() trying to seek beyond the video length")
                            videoHelper.clearBranchTransition()
                            videoHelper.playOnComplete()
                        }else{
                            // Handler() binds to the current thread's looper; the toggle runs 100
                            // ms later.
                            Handler().postDelayed(PlayerToggleRunnable(this), 100)
                        }

                        videoHelper.showControls()

                        videoHelper.playStartTime = System.currentTimeMillis()
                        try {
                            if(exoPlayer != null) {
                                if(exoPlayer!!.playWhenReady) {
                                    videoHelper.scheduleHideMediaControls()
                                }
                            }
                        } catch (ignored: Exception) {}
                    }
                }
            }
            Player.STATE_ENDED -> {
                playStateString = "Ended"
                videoHelper.hideControls()
                // Completion fires only within 1000 ms of the helper's duration; for example,
                // 59500 + 1000 >= 60000 completes. It is skipped for live projects and for
                // durations of 1 or less.
                if (exoPlayer!!.currentPosition + 1000 >= videoHelper.duration && videoHelper.duration > 1 && VideoHelper.mProjectType != "live") {
                    videoHelper.playOnComplete()
                }
            }
            else -> {
                playStateString = "None - default"
                videoHelper.hideControls()
            }
        }
        Log.d(logTag, "***** onPlayerStateChanged: $playStateString  playWhenReady: $playWhenReady total: " + videoHelper.duration)
    }

    override fun onPlayerError(e: ExoPlaybackException) {
        Log.d(logTag, "onPlayerError() " + e!!.message)
         var permissionError = false

        // Only a nested cause carrying exactly this message sets permissionError, which sends the
        // error to videoHelper.runOnMainThread instead of the not-found screen.
        if(e.cause?.cause?.message != null && e.cause?.cause?.message =="Error 0xffffffed"){
            permissionError = true
        }

        if (permissionError) {
            videoHelper.runOnMainThread()
        } else {
            // A null URL gives "", an "http" prefix gives "online", and anything else gives
            // "local".
            val locationType = if(mediaUrl == null) {""}
                    else if(mediaUrl!!.startsWith("http")) {"online"}
                    else {"local"}
            videoHelper.showNotFoundError(locationType)
        }

        // Set before any reload so that the next loadVideo prepares a media source again.
        retryPending = true

        // Retryable errors start over from scratch, others keep the resume position
        if (isRetryableError(e)) {
            // Clearing the resume point makes the reload prepare with a position reset instead of
            // seeking back into the lost live window.
            resetResumeState()
            if(mediaUrl != null) {
                loadVideo(mediaUrl)
            }
        } else {
            // For other errors only the window index is saved; nothing is reloaded here.
            updateResumePosition2()
        }
    }

    /**
     * Left empty to satisfy MediaSourceEventListener; only load errors are acted on.
     */
    override fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, mediaLoadData: MediaLoadData) {

    }

    override fun onLoadCanceled(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {

    }

    override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {

    }

    override fun onPositionDiscontinuity(reason: Int) {

    }

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

    /**
     * For live projects, the first load error after each load shows the "live" not-found screen
     * and later ones are only logged; other project types just log.
     */
    override fun onLoadError(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
        Log.d(logTag, "onLoadCanceled() ")
        if (VideoHelper.mProjectType == "live" && !liveReported) {
            liveReported = true
            videoHelper.showNotFoundError("live")
        }
    }

    override fun onUpstreamDiscarded(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId, mediaLoadData: MediaLoadData) {

    }

    override fun onLoadStarted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {

    }

    /**
     * Declared without override, these three methods have empty bodies and do nothing.
     */
    fun onMediaPeriodCreated(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId) {

    }

    fun onMediaPeriodReleased(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId) {

    }

    fun onReadingStarted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId) {

    }


}
