/*
 * Bridges the Android lifecycle, input and audio events to a native engine that is reached through
 * MainJNI. Every call passes the handle that appPtr() takes from mRenderer, which is 0 when there
 * is no renderer. onCreateInit runs once mRenderer and mVideoHelper exist; it sends the launch
 * intent either to startMovieFromNative or to the main page, then builds the controller presenter,
 * copies font assets and prepares a wake lock. Native callbacks, whose names end in FromNative or
 * start with Callback, feed menu paging, dialogs, picture-in-picture branch playback and playback
 * control back into VideoHelper and the renderer. mIsMainPageShown decides whether lifecycle,
 * headset and back events go to the menu logic or to VideoHelper, and screen-specific work is left
 * to the abstract members at the end.
 */
package com.obvirio.liquidcinemasdk

import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.graphics.Bitmap
import android.graphics.Typeface
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.WindowManager
import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.platform.ControllerContract
import com.obvirio.liquidcinemasdk.platform.ControllerPresenter
import logging.AppLogger
import com.example.android.architecture.blueprints.todoapp.util.AppExecutors
import org.matomo.sdk.Tracker
import java.io.File
import java.util.Locale

abstract class VideoActivityCommon : VideoPlatformBase(), VideoActivityInterface, ControllerContract.View {
    /**
     * Must be set before onCreateInit, which hands it to mVideoHelper; its native handle is what
     * appPtr() returns, and onDestroy clears it.
     */
    var mRenderer: VideoRenderer? = null

    /**
     * Dereferenced with !! in onCreateInit, so it must already exist there; onDestroy calls
     * onDestroyed on it and sets it to null, after which the null-checked callbacks do nothing.
     */
    var mVideoHelper: VideoHelper? = null

    val executors = AppExecutors()

    var mAudioStartFinished = true

    /**
     * True while the menu is on screen; startMovieFromNative sets it to false, and it decides
     * whether onStart, onStop, headset and back events act on the menu or on VideoHelper.
     */
    var mIsMainPageShown = true

    override abstract fun getAppId(): String

    override abstract fun showLogoOnMainPage(): GLTexture?

    override fun getIsMainPageShown(): Boolean {
        return mIsMainPageShown
    }

    var isSleep : Boolean = false

    /**
     * Raised before super.onDestroy runs, so getIsAppClosing already reports true throughout
     * teardown.
     */
    var mIsAppClosing = false

    /**
     * Compared with MainJNI.GetMenuState in backButtonImp, getPagePosition and
     * pageNumberChangedFromNative; any other state value is handled as the main menu.
     */
    val MENU_TYPE_MAIN = 0
    val MENU_TYPE_COLLECTION = 1
    val MENU_TYPE_DETAIL = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.debug("test222 VideoActivityCommon")
        super.onCreate(savedInstanceState)
    }

    /**
     * Intent routing: an extra "extra_show_video_or_main" equal to "video" with a non-negative
     * "extra_linear_position" starts that item with VR mode off; a VIEW intent whose data maps to
     * a linear index starts it in deep-link VR mode; in every other case the main page opens.
     */
    fun onCreateInit() {

        // The renderer is handed to the helper first because startVideoFromIntent below may start
        // playback immediately.
        mVideoHelper!!.setRenderer(mRenderer)

        val activity = this
        StorageUtils.getMaxScreenDimension(activity)
        val intent = intent
        val action = intent.action
        val intentDataString = intent.dataString
        val intentExtras = intent.extras

        var isStartVideo = false
        if (intentExtras != null
                && intentExtras.getString("extra_show_video_or_main") == "video") {

            val pos = intentExtras.getInt("extra_linear_position", -1)

            if (pos >= 0) {
                isStartVideo = startVideoFromIntent(intent, pos, false)
            }

        } else if (action != null &&
                "android.intent.action.VIEW" == action &&
                intentDataString != null ) {
            // Keeps everything after the first '='; with no '=' indexOf returns -1 and the whole
            // string is kept. For example "x?id=abc" gives "abc".
            val uriString = intentDataString.substring(intentDataString.indexOf("=") + 1)
            // see if there is a valid video

            val videoPosition = StorageUtils.getLinearItemIndex(uriString)

            if (videoPosition >= 0) {
                isStartVideo = startVideoFromIntent(intent, videoPosition, true)
            } else {
                // An unknown item posts VideoNotFoundRunnable one second later; isStartVideo stays
                // false, so the main page is still opened below.
                Handler().postDelayed(VideoNotFoundRunnable(this), 1000L)
            }

        }


        // Any path that did not start a video, including a start that threw, falls back to the
        // main page with a forced update.
        if (!isStartVideo) {
            gotoMainPage(true)

        }

        // when VR is ON we keep always full screen
        if (VideoHelper.IS_VR_ON) {
            Util.setFullScreen(true, this)
        }

        // onStart and onStop dereference presenter with !!, so it has to be created here before
        // those run.
        presenter = ControllerPresenter(this)
        presenter!!.register(this)

        // The folder must exist before the font copies below write into it.
        createResourceFolder()
        copyFontFromResourceToLocalDirectory()


        // wake lock
        try {
            // FLAG_KEEP_SCREEN_ON covers normal use. The wake lock is only created here; onResume
            // acquires it and onPause releases it. A failure is logged and leaves wakeLock null,
            // which both of those methods allow.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "LiquidCinemaLock")
        } catch (ex: Exception) {
            Log.e(TAG, "onCreate - wake lock error " + ex.message)
        }

    }

    /**
     * A stored font_version below 1 forces overwriting copies (last argument true) of the font
     * JSON, the three font pages and the poster placeholder. The version becomes 1 only when all
     * four font copies report success, so a partial copy is forced again on the next start; the
     * poster result is not part of that check. At version 1 the same copies run without forcing.
     */
    internal fun copyFontFromResourceToLocalDirectory() {
        try {

            var font_version = Util.getPrefLong(this, "font_version", 0)

            if (font_version < 1) {
                val copiedJSON = Util.copyAsset(this, "fonts/Roboto-Regular.json", Util.getStoragePath(this) + "/resources/UIFont.json", true)
                val copiedPNG0 = Util.copyAsset(this, "fonts/Roboto-Regular_0.png", Util.getStoragePath(this) + "/resources/UIFont_0.png", true)
                val copiedPNG1 = Util.copyAsset(this, "fonts/Roboto-Regular_1.png", Util.getStoragePath(this) + "/resources/UIFont_1.png", true)
                val copiedPNG2 = Util.copyAsset(this, "fonts/Roboto-Regular_2.png", Util.getStoragePath(this) + "/resources/UIFont_2.png", true)
                Util.copyAsset(this, "no_poster.png", Util.getStoragePath(this) + "/resources/lc_no_poster.png", true)

                if (copiedJSON && copiedPNG0 && copiedPNG1 && copiedPNG2) {
                    font_version = 1
                    Util.putPrefLong(this, "font_version", font_version)
                }
            } else {
                Util.copyAsset(this, "fonts/Roboto-Regular.json", Util.getStoragePath(this) + "/resources/UIFont.json", false)
                Util.copyAsset(this, "fonts/Roboto-Regular_0.png", Util.getStoragePath(this) + "/resources/UIFont_0.png", false)
                Util.copyAsset(this, "fonts/Roboto-Regular_1.png", Util.getStoragePath(this) + "/resources/UIFont_1.png", false)
                Util.copyAsset(this, "fonts/Roboto-Regular_2.png", Util.getStoragePath(this) + "/resources/UIFont_2.png", false)
                Util.copyAsset(this, "no_poster.png", Util.getStoragePath(this) + "/resources/lc_no_poster.png", false)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "copyFontFromResourceToLocalDirectory() error " + e.message)
        }

    }

    /*
     * Creates the resource directory.
     */
    internal fun createResourceFolder() {
        // mkdirs also creates missing parent folders; its result is not checked.
        val resourcesFolder = File(Util.getStoragePath(this)!! + "/resources/")

        if (!resourcesFolder.exists()) {
            resourcesFolder.mkdirs()
        }
    }

    /*
    * Deletes the resource directory.
    */
    fun deleteResourceFolder() {
        try {
            val resourcesFolder = File(Util.getStoragePath(this)!! + "/resources/")
            // Removes the folder and everything in it; errors are only logged, and the next
            // createResourceFolder call recreates an empty folder.
            Util.deleteRecursively(resourcesFolder)
        } catch (ex: Exception) {
            Log.e(TAG, "deleteResources() failed: " + ex.message)
        }

    }

    /**
     * @param intent
     * intent to read properties from
     * @param position
     * Zero-based position of video in our list
     * @param isDeepLink
     * true if started via a deep link
     */
    private fun startVideoFromIntent(intent: Intent,
                                     position: Int,
                                     isDeepLink: Boolean): Boolean {
        // Returns false only when a step throws, so onCreateInit can fall back to the main page;
        // isDeepLink doubles as the VR-mode flag. An external-link item makes startMovieFromNative
        // finish the activity, and the result here is still true.
        try {
            mVideoHelper!!.setVrMode(isDeepLink)

            mVideoHelper!!.readIntentExtras(intent)

            startMovieFromNative(position)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return true
    }

    override fun getIsAppClosing(): Boolean {
        return mIsAppClosing
    }

    /**
     * The helper is torn down before the renderer. The renderer releases its preview surface and
     * resets its video textures, and both references are nulled, so appPtr() returns 0 from then
     * on.
     */
    override fun onDestroy() {
        mIsAppClosing = true

        super.onDestroy()
        Log.e("test", "onDestroy() ")

        if (mVideoHelper != null) {
            mVideoHelper!!.onDestroyed()
            mVideoHelper = null
        }

        if (mRenderer != null) {
            mRenderer!!.releasePreviewSurface()
            mRenderer!!.restartVideoTextures()
            mRenderer = null
        }

    }

    fun destroyRenderer() {
        mRenderer?.restartVideoTextures()
    }

    /**
     * The renderer's video state is reset only for branch narratives, while texture cleanup is
     * scheduled in every case where a renderer exists.
     */
    override fun destroyTexture(isBranchNarrative: Boolean) {
        if (isBranchNarrative)
            mRenderer!!.resetVideoState(isBranchNarrative)

        mRenderer?.scheduleTextureCleanup()

    }

    /**
     * Clears the global sleep flag and watches all system settings (notifyForDescendants true), so
     * any settings change refreshes the volume bar. The helper is started only while a video, not
     * the menu, is shown.
     */
    override fun onStart() {
        super.onStart()
        ConstantLc.misSleep = false
        AppLogger.log("test222 -------------------- onStart()")

        try {
            // A new observer is made on each start and onStop unregisters it, so registration
            // follows the visible part of the lifecycle.
            mVolumeObserver = VolumeObserver(this, this, Handler())
            applicationContext.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, mVolumeObserver)
        } catch (ex: Exception) {

        }

        // on Activity start for VIDEOS
        if (mVideoHelper != null && !mIsMainPageShown) {
            mVideoHelper!!.onActivityStart()
        }

        presenter!!.start()


    }

    /**
     * Reverses onStart: it sets the global sleep flag, stops the helper during video, unregisters
     * the observer and stops the presenter.
     */
    override fun onStop() {
        super.onStop()
        AppLogger.log("test222 -------------------- onStop()")

        ConstantLc.misSleep = true

        // on Activity stop for VIDEOS
        if (mVideoHelper != null && !mIsMainPageShown) {
            mVideoHelper!!.onActivityStop()
        }

        // video activity volume
        try {

            applicationContext.contentResolver.unregisterContentObserver(mVolumeObserver)
        } catch (ex: Exception) {

        }

        presenter!!.stop()

    }

    override fun onResume() {
        super.onResume()

        // video activity wake lock
        try {
            if (wakeLock != null) {
                // With a timeout the lock releases itself after 45 minutes (60 * 45 * 1000 =
                // 2,700,000 ms), even if onPause never runs.
                wakeLock!!.acquire((60 * 45 * 1000).toLong()) // 45 minutes

            }
        } catch (ex: Exception) {

        }

    }

    override fun onPause() {
        super.onPause()

        // video activity wake lock
        try {
            // Releasing a lock that is no longer held, for example after its timeout, throws; the
            // catch absorbs that.
            if (wakeLock != null)
                wakeLock!!.release()
        } catch (ex: Exception) {

        }

    }

    /**
     * Shows the progress bar through the video helper.
     */
    fun showProgressbar() {

        if (mVideoHelper != null) {
            mVideoHelper!!.showControls()
        }
    }

    /**
     * Hides the progress bar through the video helper.
     */
    fun hideProgressbar() {
        if (mVideoHelper != null) {
            mVideoHelper!!.hideControls()
        }
    }

    //////// Back button handling ///////
    override fun backButtonImp() {
        // On the menu the native menu state decides: a collection is closed, a detail page is left
        // as it is, and any other state starts the main activity with flags 0 and finish
        // requested. During playback the helper chooses the end-of-video action.
        if (mIsMainPageShown) {

            Log.e(TAG, "MainJNI.GetMenuState(): 5")
            var currentMenuType = MainJNI.GetMenuState(appPtr()).toInt()
            if (currentMenuType == MENU_TYPE_COLLECTION) {
                closeCollection()
                Log.e(TAG, "backButtonImp: MENU_TYPE_COLLECTION" )
            } else if (currentMenuType == MENU_TYPE_DETAIL) {
                Log.e(TAG, "backButtonImp: MENU_TYPE_DETAIL" )

            } else {
                startMainActivity(0, false, true)
            }
        } else {
            // Use the helper to decide what to do
            mVideoHelper!!.handleVideoEndAction()
        }

    }

    /////////////// ORIENTATION ////////////////

    override fun executeForcePerspective(hRot: Float, vRot: Float, isForceHRot: Boolean, isForceVRot: Boolean, targetFrame: Int) {
        // The orientation methods pass camera requests straight to the native engine with the
        // current handle, which is 0 when there is no renderer.
        MainJNI.nativeExecuteForcePerspective(appPtr(), hRot, vRot, isForceHRot, isForceVRot, targetFrame)
    }

    override fun setCamera(hRot: Float, vRot: Float, targetFrame: Int) {
        MainJNI.SetCamera(appPtr(), hRot, vRot, targetFrame)
    }

    override fun doForcePerspective() {
        MainJNI.DoForcePerspective(appPtr())

    }

    override fun skipCameraSwitch(isSkipFP: Boolean) {
        MainJNI.nativeSkipCameraSwitch(appPtr(), isSkipFP)

    }

    override fun skipEvents(isSkipFP: Boolean) {
        MainJNI.nativeSkipEvents(appPtr(), isSkipFP)
    }

    override fun getHRot(): Float {
        return MainJNI.GetHRot(appPtr())
    }

    override fun getVRot(): Float {
        return MainJNI.GetVRot(appPtr())
    }


    /////////////  BRANCHING

    fun startBranchingFade(isFadeout: Boolean) {

        MainJNI.StartBranchingFade(appPtr(), isFadeout)

    }

    fun branchingFadeOn() {

        // The native call is skipped when no renderer handle exists.
        if (appPtr() != 0L) {
            MainJNI.BranchingFadeOn(appPtr())
        }
    }

    fun cancelBranchingFade() {

        MainJNI.CancelBranchEvent(appPtr())
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consumes every back key so that the default handling, which finishes the activity, never
        // runs; backButtonImp decides what happens instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backButtonImp()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /////////// VOLUME //////////////

    /**
     * Updates the volume bar whenever the system settings change.
     */
    class VolumeObserver(private val activity: VideoActivityCommon, private val context: Context, handler: Handler) : ContentObserver(handler) {
        private var currentVolume: Int = 0
        private var maxVolume: Int = 0

        init {
            val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
            maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        }

        override fun deliverSelfNotifications(): Boolean {
            return super.deliverSelfNotifications()
        }

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)

            activity.updateVolumeBar()
        }
    }

    ///////// VOLUME //////////
    internal var deviceVolume: Float = -1f
    var mIsIgnoreVolumeListener = false

    /**
     * Assigned in onStart; reading it earlier throws, which is why onStop unregisters it inside a
     * try.
     */
    lateinit var mVolumeObserver: VolumeObserver

    /**
     * On API 24 and above, volume keys are consumed here and the music stream moves by one index
     * per ACTION_DOWN with flag 0, so no system volume UI appears. Key repeats arrive as
     * ACTION_DOWN, so holding a key keeps stepping. ACTION_UP and presses at the limits are also
     * consumed: with a maximum of 15 and a current value of 15, volume-up changes nothing and
     * still returns true. On older versions the default handler runs.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {

        // handles the volume buttons on Android 7 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val audio = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            Log.e("testkey", "volume presseded")

            val maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            // The cached volume is read again on every key event, so changes made elsewhere are
            // picked up.
            // start from the current stream volume index, the same unit as maxVolume
            deviceVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()

            if (event.keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                //  action on key up
                if (event.action == KeyEvent.ACTION_DOWN && deviceVolume < maxVolume) {
                    deviceVolume += 1
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, deviceVolume.toInt(), 0)
                }
                return true


            } else if (event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // action on key down
                if (event.action == KeyEvent.ACTION_DOWN && deviceVolume > 0) {
                    deviceVolume -= 1
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, deviceVolume.toInt(), 0)
                }
                return true
            }
        }
        return super.dispatchKeyEvent(event)

    }

    // For volume: convert float(0-1.0) to a stream volume index
    override fun setSystemVolumeFromNative(fVolume: Float) {
        val audio = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Rounds to the nearest index: 0.5 with a maximum of 15 gives Math.round(7.5) = 8. Flag 0
        // shows no system volume UI.
        val nVolumeIndex = Math.round(fVolume * max)
        mIsIgnoreVolumeListener = true
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, nVolumeIndex, 0)
        Log.e(TAG, "setSystemVolumeFromNative: $fVolume $nVolumeIndex")

    }

    /**
     * Returns the music stream as a fraction of its maximum and pushes it to the renderer, so 6 of
     * 15 gives 0.4. Without a renderer it returns 0 without reading the stream, and any exception
     * also gives 0.
     */
    override fun updateVolumeBar(): Float {
        // Get audio volume
        try {
            var audio = (getSystemService(Context.AUDIO_SERVICE) as AudioManager)
            var volume = 0f
            if (mRenderer != null) {
                volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
                mRenderer!!.setVolume(volume)
            }
            return volume
        } catch (ex: Exception) {

        }
        return 0.0f
    }

    /**
     * Gives the same fraction as updateVolumeBar, but it does not touch the renderer and does not
     * catch errors.
     */
    fun getDeviceVolume(): Float {
        val audio = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / max
    }

    ///////// VOLUME //////////

    ///////// INPUT CONTROLLER
    override fun onControllerBack() {
        // Controller back presses go through the debounced back path.
        handleBackPress(true)
    }

    override fun onControllerClick() {
        handleScreenTap()
    }

    override fun onControllerConnected(isConnected: Boolean) {
        // Has no effect when there is no renderer.
        mRenderer?.setUseController(isConnected)
    }

    override fun onControllerRecentered() {
        AppLogger.debug("test815 onControllerRecentered")
        // Recenters both the subclass's tracker and the renderer's tracker.
        recenterHeadTracker()
        mRenderer?.recenterHeadTracker()
    }

    override fun onControllerVolumeChanged() {
        updateVolumeBar()
    }

    /**
     * Returns null when no presenter exists or the presenter has no value.
     */
    override fun getOrientation(): FloatArray? {
        return presenter?.orientation
    }

    override fun getDirection(): FloatArray? {
        return presenter?.direction
    }

    private var lastScreenTapTime: Long = 0L
    private var lastBackPressTime: Long = 0L
    /**
     * In milliseconds. Taps, swipes and checked back presses that come within this window of the
     * previous accepted one are dropped. Taps and both swipes share lastScreenTapTime, so a swipe
     * 300 ms after a tap is ignored.
     */
    private val tapDebounceInterval = 500

    /**
     * When check is false the debounce is skipped. A zero timestamp means no earlier press, so the
     * first press always passes. The timestamp is taken after backButtonImp returns, so the window
     * starts when handling ends.
     */
    private fun handleBackPress(check: Boolean) {
        if (check && lastBackPressTime != 0L && System.currentTimeMillis() - lastBackPressTime < tapDebounceInterval) {
            return
        }
        backButtonImp()
        lastBackPressTime = System.currentTimeMillis()
    }

    /**
     * Sends a debounced tap to the native engine and records its time after the native call.
     */
    private fun handleScreenTap() {
        if (lastScreenTapTime != 0L && System.currentTimeMillis() - lastScreenTapTime < tapDebounceInterval) {
            return
        }
        MainJNI.nativeScreenTapPressed(appPtr(), -1.0f, -1.0f)
        lastScreenTapTime = System.currentTimeMillis()
    }
    private var presenter: ControllerContract.Presenter? = null

    ///////// INPUT CONTROLLER


    //////////////// NATIVE TO ANDROID CALLBACKS

    override fun appPtr(): Long {
        // 0 stands for "no engine": it is returned when the renderer is absent, for example after
        // onDestroy, and branchingFadeOn checks for it.
        if (mRenderer != null) {
            return mRenderer!!.getNativeHandle()
        }
        return 0
    }

    fun openCollectionFromNative(position: Int) {
        openCollection(position)
    }

    fun enterDetailPageFromNative(position: Int) {
        openDetailPage(position)
    }

    /**
     * Order matters here. External-link items launch another activity and finish this one before
     * any playback state changes. Otherwise, in VR mode downloads are paused if the project is
     * incomplete, then the volume bar is refreshed, the menu is marked hidden and its leave hook
     * runs, and playback starts on the main thread. A position outside mLinearItems throws at the
     * lookup below.
     */
    fun startMovieFromNative(linearPosition: Int) {
        mVideoHelper!!.isExiting = false
        if (executeExternalLink(linearPosition))
        {
            finish()
            return
        }
        val projectInfo = ConstantLc.mLinearItems[linearPosition]
        Log.i("test", "startMovieFromNative: $linearPosition" + ":::::" + projectInfo.project_name)
        if (VideoHelper.IS_VR_ON) {
            val projUUID = projectInfo.id

            // projectInfo.id must be non-null here because of the !!.
            if (!isThisProjectComplete(projUUID!!)) {
                pauseAllDownloads()
            }
        }

        updateVolumeBar()

        mIsMainPageShown = false

        onLeaveSixGridMenu()
        Log.i(TAG, "startMovieFromNative after unregisterInternetConnectionReceiver")

        // Playback setup runs on the main thread; when a native callback arrives on another
        // thread, the work is handed to VideoPositionThread through runOnUiThread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setCurrentPlayVideoPosition(linearPosition)

            mVideoHelper!!.startMovie2()
        } else {
            runOnUiThread(VideoPositionThread(this, linearPosition))
        }
    }


    /**
     * Returns true only for an item of type external_link with a non-empty project_url. It first
     * launches a fixed external activity with an "apk" scheme URI, and passes "/item/<url>" and
     * this package name as extras. Any exception, including a bad index or a target activity that
     * cannot be found, gives false so normal playback goes ahead.
     */
    fun executeExternalLink(linearPosition: Int): Boolean {
        try {
            var projectInfo = ConstantLc.mLinearItems[linearPosition]
            if (projectInfo.type == "external_link") {
                if (!TextUtils.isEmpty(projectInfo.project_url)) {

                    var intent_extra = "/item/" + projectInfo.project_url
                    var intent_pkg = this.packageName
                    var builder = Uri.Builder()
                    var uri = builder.scheme("apk").authority("com.oculus.vrshell.home").build()
                    var intent = Intent()
                    intent.setClassName("com.oculus.vrshell", "com.oculus.vrshell.MainActivity")
                    intent.putExtra("uri", intent_extra)
                    intent.putExtra("intent_pkg", intent_pkg)
                    intent.data = uri
                    startActivity(intent)
                    return true
                }
            }
        } catch (ex: Exception) {

        }
        return false
    }



    /**
     * Turns the 1-based collection and main page counters into 0-based values, while the detail
     * page is returned as it is. For example, mPageCollection 3 gives 2, but mPageDetail 3 gives
     * 3.
     */
    fun getPagePosition(currentMenuType: Int): Int {
        var retValFinal = 0

        if (currentMenuType == MENU_TYPE_COLLECTION) {
            retValFinal = mPageCollection - 1
        } else if (currentMenuType == MENU_TYPE_DETAIL) {
            retValFinal = mPageDetail
        } else {
            retValFinal = mPageMain - 1
        }

        AppLogger.log("pagenumber start from 0  = " + retValFinal)
        return retValFinal
    }


    /**
     * Page counters start at 1 and are overwritten with the positions that native reports.
     */
    private var mPageMain = 1
    var mPageCollection = 1
    private var mPageDetail = 1

    protected fun resetCollectionPage(page: Int) {
        mPageCollection = 1
    }

    /**
     * For the current menu type, a position equal to the last one reported is ignored. Otherwise
     * the position is remembered and, if it differs from the stored page, the page is updated and
     * posters for it are fetched from the server. On the main menu with mPageMain 1, reports of 2
     * and then 2 trigger a single download, and a first report of 1 triggers none.
     */
    fun pageNumberChangedFromNative(position: Int) {

        Log.e(TAG, "startMovieFromNative pos  pageNumberChangedFromNative:" + position)


        Log.e(TAG, "MainJNI.GetMenuState(): 6")
        Log.e("test516", "pageNumberChangedFromNative")
        var currentMenuType = MainJNI.GetMenuState(appPtr()).toInt()
        if (currentMenuType == MENU_TYPE_COLLECTION) {
            Log.e("test516", "2 ")
            if (position == mLastPositionCollection) {

                return
            }
            mLastPositionCollection = position

            if(mPageCollection != position) {
                mPageCollection = position
                downloadPosterAddProjectsToNatives(false, true)
            }
        } else if (currentMenuType == MENU_TYPE_DETAIL) {

            // In the detail state any pending JSON download is cancelled before the repeat check,
            // so this also happens for repeated positions.
            cancelPreviousJsonDownload()

            if (position == mLastPositionDetail) {
                return
            }
            mLastPositionDetail = position

            if(mPageDetail != position) {
                mPageDetail = position
                downloadPosterAddProjectsToNatives(false, true)
            }
        } else {

            if (position == mLastPosition) {
                return
            }
            mLastPosition = position


            if(mPageMain != position) {
                mPageMain = position
                downloadPosterAddProjectsToNatives(false, true)
            }
        }
    }

    /**
     * -1 means no position has been reported yet, so the first report is never treated as a
     * repeat.
     */
    internal var mLastPosition = -1
    var mLastPositionCollection = -1
    internal var mLastPositionDetail = -1

    //Download button pressed event from natives.
    fun handleDownloadButtonClick(position: Int) {
        handleDownloadButtonClickImp(position)
    }

    //Refresh project event from natives.
    fun refreshProjectFromNative(position: Int) {
        Log.e(TAG, "Must Refresh Project " + position)

        handleUpdateAssetButtonClickImp(position)
    }

    /**
     * Id of the dialog that is waiting for an answer; -1 means none, so OK-only boxes and answered
     * dialogs dispatch no yes/no handler.
     */
    var mUniqueId = -1
    /**
     * The text is uppercased with the default locale before it reaches the renderer, and OK-only
     * boxes pass an empty no-button label. Only the latest id is kept, so a second box replaces
     * the first one's id.
     */
    override fun showMessageBox(message: String?,
                                isOkOnly: Boolean,
                                sYesButtonText: String?,
                                sNoButtonText: String?,
                                uniqueId: Int) {
        if (isOkOnly) {
            mUniqueId = -1
        } else {
            mUniqueId = uniqueId
        }

        Log.e(TAG, "showMessageBox: yes:" + sYesButtonText + " no:" + sNoButtonText)
        val zsMessage = message?.uppercase(Locale.getDefault())
        val zsYesButtonText = sYesButtonText?.uppercase(Locale.getDefault())

        val zsNoButtonText = if (isOkOnly) "" else (sNoButtonText?.uppercase(Locale.getDefault()))
        mRenderer!!.showMessageBox(zsMessage, zsYesButtonText, zsNoButtonText)
    }

    /**
     * Yes and No both reset mUniqueId and the helper's error flag after dispatching, so each
     * answer is handled only once.
     */
    override fun handleMessageBoxYesPressed() {
        Log.e(TAG, "handleMessageBoxYesPressed() with" + mUniqueId)

        if (mUniqueId >= 0) {
            handleDialogYesButtonClick(mUniqueId)
        }
        mUniqueId = -1

        mVideoHelper!!.isErrorShown = false
    }

    override fun handleMessageBoxNoPressed() {
        Log.e(TAG, "handleMessageBoxNoPressed() with" + mUniqueId)

        if (mUniqueId >= 0) {
            handleDialogNoButtonClick(mUniqueId)
        }
        mUniqueId = -1
        mVideoHelper!!.isErrorShown = false
    }

    /**
     * Ids map to fixed actions: 0 clears the helper's error state, 5 exits the app, 6 plays on
     * completion, 7 stops downloads and 8 finishes the activity. Ids 3, 4 and unknown ids do
     * nothing. Subclasses may override this to handle more ids.
     */
    open fun handleDialogYesButtonClick(uniqueId: Int) {

        if (uniqueId == 0) {
            mVideoHelper!!.clearErrorState()
            return
        }

        if (uniqueId == 4) {
            return
        }
        if (uniqueId == 3) {
            return
        }
        if (uniqueId == 5) {
            daydreamExitApp()
            return
        }

        if (uniqueId == 6) {

            mVideoHelper!!.playOnComplete()

            return
        }
        if (uniqueId == 7) {
            mVideoHelper!!.stopAllDownloads()
            return
        }
        if (uniqueId == 8) {
            finish()
            return
        }
    }

    /*
   * Handle headset  mounted and unmounted events from natives.
   */
    fun pauseResumeVideoFromNative(isPause: Boolean) {
        // Acts only on video playback, not on the menu, and only while the helper exists.
        if (isPause) {

            Log.e("test", "headset unmounted")
            if (mVideoHelper != null && !mIsMainPageShown) {
                Log.e("test", "headset unmounted1")
                mVideoHelper!!.onActivityPause()

            }


        } else {
            Log.e("test", "headset mounted")
            if (mVideoHelper != null && !mIsMainPageShown) {

                Log.e("test", "headset mounted")

                mVideoHelper!!.onActivityResume()


            }

        }
    }

    fun isVideoLocalFromNative(position: Int): Boolean {

        return false
    }

    fun checkIfVideoGoodToPlayFromNative(position: Int): Boolean {
        Log.e(TAG, "checkIfVideoGoodToPlayFromNative()" + position)

        mVideoHelper!!
        return false
    }


    /**
     * Starts the action associated with the given uuid.
     */
    fun CallbackAction(uuid: String) {
        // Any pending tap timer is cancelled before the helper runs the action.
        tapPressedTimerCancel()

        Log.e(TAG, "CallbackAction() with" + uuid)

        if (mVideoHelper != null) {
            mVideoHelper!!.handleActionTrigger(uuid, false)
        }
    }


    fun CallbackAnalytics(eventUUID: String, type: Int) {
        AppLogger.debug("test419 CallbackAnalytics called")

        var id = "${mVideoHelper?.projectInfo?.id}/${mVideoHelper?.resourceInfo?.branchId}"

        mVideoHelper!!

    }

    /**
     * Status 1 ends the branch video if its uuid is the current one and loads that uuid's
     * background. For a uuid already in resourceCache, 0 starts it if it is not current and then
     * resumes it, 2 pauses, 3 resumes and 4 preloads. Other states and uncached uuids are only
     * logged.
     */
    fun CallbackPiP(uuid: String, status: Int, msTime: Int) {
        // A missing helper counts as releasing, through the ?: true default, so nothing runs.
        if (mVideoHelper?.isReleasing ?: true)
            return

        val states = listOf(0, 1, 2, 3, 4)
        tapPressedTimerCancel()

        AppLogger.debug("test819 CallbackPiP() with" + uuid + " : status " + status + " at frame " + msTime)
        if (status == 1)
        {
            if (mVideoHelper?.branchController?.uuid == uuid) {
                mRenderer!!.loadBranchBackground(uuid)
                mVideoHelper?.branchController?.release()
                // Clearing the uuid means a later status 0 for the same uuid starts playback again
                // through initTheVIVplay instead of only resuming.
                mVideoHelper?.branchController?.uuid = ""
            }
            return
        }
        // Every status other than 1 acts only on uuids that resourceCache already holds.
        if (states.contains(status) && mVideoHelper!!.resourceCache.contains(uuid))
        {
           if (status == 0)
           {
               AppLogger.debug("test819 pipUid ${mVideoHelper?.branchController?.uuid}")
               if (mVideoHelper?.branchController?.uuid != uuid) {
                   initTheVIVplay(uuid, false)
               }
               mVideoHelper?.branchController?.setKeepPlaying(true)
               mVideoHelper?.branchController?.resume()
               return
           }

          if (status == 2)
           {
               mVideoHelper?.branchController?.pause()
               AppLogger.debug("test819 CallbackPiP edge case with sate pause $status")
               return
           }

          if (status == 3)
           {
               mVideoHelper?.branchController?.resume()
               AppLogger.debug("test819 CallbackPiP edge case with sate resume $status")
               return
           }
          if (status == 4)
           {
               if (mVideoHelper?.branchController?.uuid != uuid)
               {
                   AppLogger.debug("test819 pipUid ${mVideoHelper?.branchController?.uuid}")
               }
               initTheVIVplay(uuid, true)
               AppLogger.debug("test819 preload $uuid")
               return

           }
            AppLogger.debug("test819 CallbackPiP edge case with sate $status")
            return
        }
        AppLogger.debug("test819  is the ${uuid}parsed? ${mVideoHelper!!.resourceCache.contains(uuid)}")

    }

    /**
     * Local projects look under resourceFolder/pip/<pip uuid>, so pipInfos must contain the uuid;
     * any path that does not exist falls back to the cached entry. Preload and direct start use
     * different helper calls. Afterwards the EndTime of the first matching pip entry, truncated to
     * Int, is stored in textureIds for the uuid, or 0 if none matches.
     */
    fun initTheVIVplay(uuid: String, isPreload: Boolean)
    {
        var videoPath : String
        if (mVideoHelper!!.isLocalVideo) {


            videoPath = mVideoHelper!!.resourceFolder +
                    File.separator +  "pip" + File.separator +
                    mVideoHelper!!.projectInfo.pipInfos.get(uuid)!!.uuid

        } else {
            videoPath = mVideoHelper!!.resourceCache[uuid].toString()

        }



        if(! (File(videoPath).exists()))
        {
            videoPath = mVideoHelper!!.resourceCache[uuid].toString()
        }


        AppLogger.debug("test819 pipVideoPath$videoPath   is to play")
        if(isPreload)
        {
            mVideoHelper!!.startBranchPlaybackPreload(videoPath, uuid)

        }
        else
        {
            mVideoHelper!!.startBranchPlaybackDirect(videoPath, uuid)

        }

        var cue = 0
        for (i in mRenderer!!.pipList) {
            if (i.MovieUuid == uuid) {
                cue = i.EndTime.toInt()
                break
            }
        }

        mRenderer!!.textureIds[uuid] = cue


    }


    fun CallbackActivationCode(code: String) {

        sixtogkenValidate(code)
        Log.e(TAG, "CallbackActivationCode() with " + code)

    }

    fun CallbackActivationLogout() {
        logout()
        Log.e(TAG, "CallbackActivationLogout()")
    }

    // Renderer callbacks
    fun initRendererFromNative() {
        if (mRenderer != null) {
            // Sets up OpenGL when native asks for it; without a renderer nothing happens.
            mRenderer!!.initOpenGl()
        }
    }

    var mCurrentDialogPosition = 0
    fun onNewFrameFromNative() {

        // Runs the renderer's dialog click handling once per native frame.
        mRenderer?.handleDialogClick()
    }

    fun onDrawEyeFromNative(eye: Int) {
        if (mRenderer != null) {
            if (mRenderer == null) {
                throw NullPointerException()
            }
        }
    }

    /*
   * Handle headset  mounted and unmounted events from natives.
   */
    fun onHeadsetWasMountedFromNative() {
        Log.e(TAG, "OnHeadsetWasMountedFromNative: ()")
        // Starts playback only while the player is still loading and a video, not the menu, is
        // shown.
        if (!getIsMainPageShown()) {
            if (mVideoHelper != null) {
                if (mVideoHelper!!.isPlayerLoading()) {
                    mVideoHelper!!.playVideo()
                }
            }
        }
    }

    fun onHeadsetWasUnmountedFromNative() {
        Log.e(TAG, "OnHeadsetWasUnmountedFromNative: ()")
        // Pauses only while playing, so unmounting during the menu or a paused video changes
        // nothing.
        if (!getIsMainPageShown()) {
            if (mVideoHelper != null) {
                if (mVideoHelper!!.isPlayerPlaying()) {
                    mVideoHelper!!.pauseVideo()
                }
            }
        }
    }

    fun onBackButtonPressedFromNative(bCheckTimer: Boolean) {
        // Back from native uses the debounced path unless bCheckTimer is false, and then always
        // calls loadProject, even when the press was dropped.
        handleBackPress(bCheckTimer)
        loadProject()
    }

    fun onButtonClickedFromNative() {
        Log.e(TAG, "OnButtonClickedFromNative: ()")

        handleScreenTap()
    }

    fun onGetProjectSizeFromNative(position: Int) {
        Log.e(TAG, "OnGetProjectSizeFromNative: ()" + position)
        getProjectSize(position)
    }


    fun OnEntitlementCheck(isEntitled: Boolean) {

        Log.e(TAG, "InitPlatformSDK OnEntitlementCheck: ()" + isEntitled)
    }

    override fun onControllerSwipeLeft() {
        // Swipes share the tap debounce window and timestamp, which is recorded before the native
        // page change.
        if (lastScreenTapTime != 0L && System.currentTimeMillis() - lastScreenTapTime < tapDebounceInterval) {
            return
        }
        lastScreenTapTime = System.currentTimeMillis()
        MainJNI.nativeShowPreviousPage(appPtr())
    }

    override fun onControllerSwipeRight() {
        if (lastScreenTapTime != 0L && System.currentTimeMillis() - lastScreenTapTime < tapDebounceInterval) {
            return
        }
        lastScreenTapTime = System.currentTimeMillis()
        MainJNI.nativeShowNextPage(appPtr())
    }

    fun CallbackPiPVolume(pipUuid: String, pipVolume: Float, mainVolume: Float) {
    }

    /**
     * Created in onCreateInit, acquired in onResume and released in onPause; it stays null if
     * creation failed.
     */
    internal var wakeLock: PowerManager.WakeLock? = null

    companion object {

        private val TAG = "VideoActivityCommon"

    }

    /**
     * Subclasses supply the screen- and platform-specific behaviour; the methods above call many
     * of these, including gotoMainPage, openCollection, closeCollection, loadProject and
     * downloadPosterAddProjectsToNatives.
     */
    abstract fun OnEntitlementCheckCallback(isEntitled: Boolean)
    abstract fun getProjectSize(linearPosition: Int)
    abstract fun getLcProjectInfo(position: Int): LcProjectInfo?
    abstract fun getMatomoTracker(): Tracker?
    abstract fun isDownloadingGoing(): Boolean
    abstract fun loadProject()
    abstract fun logout()
    abstract fun tapPressedTimerCancel()

    override abstract fun startUpNextActivity(position: Int, isBackButtonPressed: Boolean, isPhotoTaken : Boolean)
    override abstract fun gotoMainPage(isForceUpdate: Boolean)
    override abstract fun gotoMainPageJniInit()
    fun updateGridViewData() {}
    override abstract fun updateGridViewDataImp()
    abstract fun cancelPreviousJsonDownload()
    override abstract fun downloadPosterAddProjectsToNatives(isEntireUpdate: Boolean, isDownloadFromServer: Boolean)
    override abstract fun handleDownloadButtonClickImp(position: Int)
    override abstract fun handleUpdateAssetButtonClickImp(position: Int)
    fun handleDialogNoButtonClick(uniqueId: Int) {}
    abstract fun closeCollection()
    abstract fun openCollection(position: Int): Boolean
    abstract fun openDetailPage(position: Int)
    override abstract fun setCurrentPlayVideoPosition(position: Int)
    abstract fun alterPauseDownloading()
    override abstract fun onAnalyticVideoCreate(id: String,
                                                videoType: ConstantLc.VideoType)

    override abstract fun onAnalyticVideoStart()
    override abstract fun onAnalyticVideoStop()
    override abstract fun onEnterSixGridMenu()
    override abstract fun onLeaveSixGridMenu()
    override abstract fun eStatSending(projectId: String, videoName: String, mediaVolume: Int,
                                       mediaUrl: String, mediaLength: Int, streamingType: Int,
                                       positionCallback: Int, state: Int, projectInfo: LcProjectInfo,
                                       isVr: Boolean, isCCenabled: Boolean, isTablet: Boolean)
    override abstract fun isShowDownloadCancelMessage(): Boolean
    override abstract fun getDownloadCancelDialogMessage(): String
    override abstract fun isProjectDownloaded(projectId: String): Boolean
    override abstract fun isThisProjectComplete(projectId: String): Boolean
    override abstract fun loadTypeface(): Typeface?
    override abstract fun daydreamExitApp()
    override abstract fun pauseAllDownloads()
    override abstract fun stopAllDownloads()
    override abstract fun playNextVideo()
    override abstract fun playPreviousVideo()
    abstract fun sixtogkenValidate(token: String)
    override abstract fun startMainActivity(flags: Int, launchFromAnotherActivity: Boolean, bCallFinish: Boolean)
    abstract fun initSixGrid()

    abstract fun recenterHeadTracker()

    override abstract fun getSixGridMenuBackgroundImage(num: Int): Bitmap

}
