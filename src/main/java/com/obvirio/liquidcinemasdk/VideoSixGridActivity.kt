/*
 * Runs a VR six-thumbnail menu that is drawn by native code through MainJNI, feeding it project
 * lists, posters, download states and user info. Project data arrives from ProjectListViewModel
 * LiveData. Posters and download states are then resolved per page off the main thread and written
 * into LcProjectInfo objects, and addProjectListToNatives pushes each item to a numbered native
 * slot (backendMovieDataPosition). Download status changes flow from DownloadStateViewModel into
 * updateDownloadStatuses, which caches them and pushes per-item state to native. Which list is
 * "current" depends on the native menu state, the collection config and the open collection held
 * in collectionItems and openCollectionPosition.
 */
package com.obvirio.liquidcinemasdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProviders
import timber.log.Timber
import com.obvirio.arte360.R
import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.downloadManager.DownloadCommands
import com.obvirio.liquidcinemasdk.downloadManager.DownloadUtil
import com.obvirio.liquidcinemasdk.downloadManager.database.DatabaseCreator
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus
import com.obvirio.liquidcinemasdk.downloadManager.viewmodel.DownloadStateViewModel
import com.obvirio.liquidcinemasdk.events.UserInfoJni
import com.obvirio.liquidcinemasdk.events.VideoInfo
import com.obvirio.liquidcinemasdk.json.GeoLocationHelper
import com.obvirio.liquidcinemasdk.sixdigittoken.SixDigitTokenContract
import com.obvirio.liquidcinemasdk.sixdigittoken.SixDigitTokenPresenter
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.Team
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.UserProfile
import com.obvirio.liquidcinemasdk.util.TinyDownload
import com.obvirio.liquidcinemasdk.util.dagger.ViewModelFactory
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel
import com.example.android.architecture.blueprints.todoapp.util.AppExecutors
import com.tonyodev.fetch2.Request
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Locale
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import org.matomo.sdk.Tracker

class VideoSixGridActivity : VideoActivityAbs(), SixDigitTokenContract.View {

    /**
     * Filled by component.inject in onCreate; it must be set before mainListViewModel is first
     * read, because the lazy delegate uses it on first access.
     */
    @Inject
    lateinit var presenterProvider: ViewModelFactory<ProjectListViewModel>

    /**
     * Created on first access and then reused; reading it before onCreate has run injection fails
     * with an uninitialized lateinit property.
     */
    internal val mainListViewModel: ProjectListViewModel by lazy {
        ViewModelProviders.of(this, presenterProvider).get(ProjectListViewModel::class.java)
    }

    private var mediaPlayer: MediaPlayer? = null
    /**
     * Holds every Rx subscription started by this activity; clear() in onDestroy drops pending
     * poster, reset and update work so their callbacks no longer reach this activity.
     */
    private var disposables = CompositeDisposable()
    /**
     * When true, the next updateDownloadState that has no status in hand reloads all statuses from
     * the database before searching; it is set in onCreate so the first lookup always reads fresh
     * data.
     */
    private var downloadStatusStale: Boolean = false
    /**
     * Created in onCreate; sixtogkenValidate dereferences it with !!, so token validation only
     * works after onCreate.
     */
    private var tokenPresenter: SixDigitTokenContract.Presenter? = null
    /**
     * Language preference seen at the previous onResume; it stays null until the first resume, so
     * that first resume never triggers refreshLogin.
     */
    private var lastLanguage: String? = null
    /**
     * Records that onAnalyticVideoStart ran while off the main page, so that onAnalyticVideoStop
     * calls Analytics.onAttach only when a matching start happened.
     */
    private var analyticsVideoStarted: Boolean = false

    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Children of the currently open collection; menuItems returns this list while the native menu
     * state is MENU_TYPE_COLLECTION, and closeCollection sets it back to null.
     */
    internal var collectionItems: ArrayList<LcProjectInfo>? = null
    /**
     * Database singleton; its database may still be null at creation, which is why onCreate
     * initializes it when missing.
     */
    private val mDatabaseCreator = DatabaseCreator.getInstance()
    /**
     * Linear position of the last clicked item that already had a download record; it stays -1
     * until such a click, and outside code reads it through the companion accessor.
     */
    internal var currentDownloadPosition: Int = -1
        private set
    /**
     * Gates loadUserProfile in gotoMainPage; it becomes true on the first entry and is reset by
     * closeCollection and by updatePostersOnCurrentPage when the renderer has not finished
     * initializing.
     */
    internal var profileLoaded: Boolean = false
    /**
     * Cached download records, filled by updateDownloadStatuses or lazily from the database in
     * updateDownloadState; isThisProjectComplete searches this cache only.
     */
    private var downloadStatuses: List<DownloadStatus>? = null
    private var isAppActive: Boolean = false
    /**
     * Set when a download is clicked before the video size is known; displayVideoSize2 then clears
     * it and starts the download once with the size it receives.
     */
    private var awaitingVideoSize: Boolean = false
    /**
     * Counts native video info pushes for the log line in setVideoInfoToNative.
     */
    private var videoInfoCount: Int = 0


    /**
     * Index in the main list of the collection that is open; openCollection sets it,
     * closeCollection sets it to -1, and addProjectListToNatives derives child slot numbers from
     * it.
     */
    internal var openCollectionPosition = 0
        private set
    /**
     * Top-level project list: Constants.mItems when collections are enabled, otherwise
     * ConstantLc.mLinearItems. Any exception while reading yields null, so callers that use !!
     * throw in that case.
     */
    private val mainItems: ArrayList<LcProjectInfo>?
        get() {
            try {
                return if (AppConfig.isCollectionEnabled()) {
                    Constants.mItems
                } else {

                    ConstantLc.mLinearItems
                }
            } catch (ex: Exception) {
                return null
            }

        }

    /**
     * Picks the list that matches the native menu state. With collections enabled, state
     * MENU_TYPE_COLLECTION gives collectionItems, MENU_TYPE_DETAIL gives the linear list and any
     * other state gives Constants.mItems; with collections disabled it is always the linear list.
     * A failing JNI call or config read yields null.
     */
    private val menuItems: ArrayList<LcProjectInfo>?
        get() {
            try {
                val menuState = MainJNI.GetMenuState(appPtr())
                if (AppConfig.isCollectionEnabled()) {
                    if (menuState == MENU_TYPE_COLLECTION)
                        return collectionItems
                    else if (menuState == MENU_TYPE_DETAIL) {
                        return ConstantLc.mLinearItems
                    } else {
                        return Constants.mItems
                    }
                } else {
                    return ConstantLc.mLinearItems
                }
            } catch (ex: Exception) {
                return null
            }

        }


    /**
     * Cleared at the end of addProjectsToNatives2; isAssetUpdating is set when the full reset path
     * of handleUpdateAssetButtonClickImp starts.
     */
    private var isUpdating = false
    private var isAssetUpdating = false

    /**
     * LiveData observers registered with this activity as owner are bound to this registry rather
     * than the framework default.
     */
    public override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * The order matters: injection and the presenter come first, the json directory is created
     * before super.onCreate, the database is initialized if missing, and only then are the
     * LiveData observers attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("test221 VideoSixGridActivity")
        isAppActive = true
        (application as BaseApplication).component.inject(this)
        tokenPresenter = SixDigitTokenPresenter(
            SdkUtils.getApplicationComponent(this).userProfileRepo(), this,
            this
        )
        // Ensures <storage>/json/ exists before the base class starts; the !! throws if no storage
        // path is available.
        Util.ensureDirectory(Util.getStoragePath(this)!! + "/json/")
        super.onCreate(savedInstanceState)
        // If the shared database has not been created yet, application setup is run here so that
        // later download status lookups have a database.
        if (mDatabaseCreator.database == null) {
            SdkUtils(0).initApplication2(this)
        }

        // Forces the first download state lookup to read from the database instead of a possibly
        // leftover cache.
        downloadStatusStale = true

        // Wi-Fi-only download preference; when it has never been saved, the default is true, so
        // downloads on other networks are refused until the user changes it.
        DownloadUtil.isDownloadOverWifiOnly =
            Util.getPrefBoolean(
                this,
                "is_wifi_only",
                true
            )

        // Creates or fetches the activity-scoped DownloadStateViewModel; the result is not kept,
        // because its LiveData is read through a static accessor below.
        ViewModelProviders.of(this).get(DownloadStateViewModel::class.java)

        // Observes Download state change
        DownloadStateViewModel.getDownloadStateLiveData().observe(this, ProjectInfoObserver(this))

        // Each LiveData of the project view model is routed to its own observer class that holds
        // this activity; they are removed automatically with this lifecycle owner.
        mainListViewModel.projectsLiveData.observe(
            this,
            MenuItemsObserver(this),
        )
        mainListViewModel.refreshingLiveData.observe(this, EmptyStateObserver(this))

        mainListViewModel.errorCodeLiveData.observe(this, MessageResourceObserver(this))
        mainListViewModel.toastLiveData.observe(this, MessageObserver(this))
        mainListViewModel.sharedProjectsLiveData.observe(this, CollectionItemsObserver(this))
        mainListViewModel.progressLiveData.observe(this, DataLoadingObserver(this))
    }

    override fun onStart() {
        super.onStart()

        // The connectivity receiver is only registered while the main menu is shown;
        // registerConnectivityReceiver checks the same flag again.
        if (mIsMainPageShown) {
            registerConnectivityReceiver()
        }
    }

    override fun onStop() {
        super.onStop()
        // unregisterConnectivityReceiver throws when nothing is registered, and that exception is
        // caught and logged there, so calling it unconditionally here is tolerated.
        mediaPlayer = null
        unregisterConnectivityReceiver()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        Log.e(TAG, "onResume6grid: " + intent.getIntExtra("ex", 0))
        // Calls refreshLogin only when the language preference changed since the previous resume,
        // e.g. last "en" and now "fr"; the new value is stored right after for the next
        // comparison.
        if (lastLanguage != null && lastLanguage != Util.getPrefStringOrDefault(
                this,
                "app_language",
                getString(R.string.language_default)
            )
        ) {
            mainListViewModel.refreshLogin()
        }
        lastLanguage =
            Util.getPrefStringOrDefault(this, "app_language", getString(R.string.language_default))
        super.onResume()
    }

    override fun onDestroy() {
        // Marks the activity inactive and drops pending Rx work before the base class tears down.
        isAppActive = false
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Switches to the main menu: the flag is set first, video resources are released, the receiver
     * is registered and native is told to show the main page; the progress bar covers the whole
     * sequence.
     */
    override fun gotoMainPage(isForceUpdate: Boolean) {
        mIsMainPageShown = true
        cancelBranchingFade()
        mRenderer?.onEnterMainPage()
        showProgressbar()
        // The profile is requested only once until profileLoaded is reset; the flag is set whether
        // or not the load succeeds.
        if (!profileLoaded) {
            Timber.d("test917 loadUserProfile" + isForceUpdate);
            mainListViewModel.loadUserProfile(isForceUpdate, true)
        }
        profileLoaded = true
        mVideoHelper?.setMediaControlRootVisible(false)
        try {
            // Rendering sync is posted to the main thread; any failure to post is ignored so main
            // page setup continues.
            executors?.mainThread()?.execute(RenderSyncRunnable(this))
        } catch (ex: Exception) {
        }

        try {

            executors
            // Releasing the player resources may fail; the exception is swallowed so the menu
            // still opens.
            mVideoHelper?.releaseResources()
        } catch (ex: Exception) {
        }

        onControllerRecentered()

        onAnalyticVideoStop()
        // Registers the connectivity receiver, paired with onLeaveSixGridMenu which unregisters
        // it.
        onEnterSixGridMenu()
        gotoMainPageJniInit()

        hideProgressbar()

    }

    /**
     * Turns on VR mode before native switches to the main page; loading is hidden only once a
     * renderer exists.
     */
    override fun gotoMainPageJniInit() {
        mVideoHelper?.setVrMode(true)
        MainJNI.nativeGotoMainPage(appPtr())
        if (mRenderer != null) {
            mainListViewModel.hideLoading()
        }
    }

    /**
     * Receives connectivity change broadcasts while the menu is shown and queries network
     * availability and the active network.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            SdkUtils.isNetworkAvailable()
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.activeNetworkInfo
        }
    }

    /**
     * Registration happens only while the main page flag is true, and any registration error is
     * ignored.
     */
    private fun registerConnectivityReceiver() {
        try {
            if (mIsMainPageShown) {
                registerReceiver(mReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            }
        } catch (ex: Exception) {
        }

    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, which is
     * caught and logged here.
     */
    private fun unregisterConnectivityReceiver() {
        try {
            unregisterReceiver(mReceiver)
        } catch (ex: Exception) {
            Log.e(TAG, "unregisterInternetConnectionReceiver() error : " + ex.message)
        }

    }

    override fun onLeaveSixGridMenu() {
        unregisterConnectivityReceiver()
    }

    override fun onEnterSixGridMenu() {
        registerConnectivityReceiver()
    }

    /**
     * Sends a play event when xiti tracking is enabled, then detaches analytics; its view is
     * destroyed only when playback is not on the main page.
     */
    override fun onAnalyticVideoCreate(id: String, videoType: ConstantLc.VideoType) {
        if (AppConfig.isXitiEnabled()) {
            Analytics.trackPlay(
                videoType,
                id, this
            )
            Log.v("xiti", "xiti is executed")
        }

        Analytics.onDetach()
        if (!mIsMainPageShown) {
            Analytics.onDestroyView()
        }
    }

    /**
     * Only takes effect during playback off the main page and records that a start was tracked.
     */
    override fun onAnalyticVideoStart() {
        if (!mIsMainPageShown) {
            Analytics.onDestroyView()
            analyticsVideoStarted = true
        }
    }

    /**
     * Re-attaches analytics only when a start was recorded, then clears the record; while the main
     * page is shown it does nothing.
     */
    override fun onAnalyticVideoStop() {
        if (!mIsMainPageShown) {
            if (analyticsVideoStarted) {
                Analytics.onAttach()
            }
            analyticsVideoStarted = false
        }
    }

    /**
     * Synchronized so concurrent callers see one lookup at a time; the result comes from
     * DownloadUtil.
     */
    @Synchronized
    override fun isProjectDownloaded(projectId: String): Boolean {
        return DownloadUtil.isProjectDownloaded2(projectId)
    }

    /**
     * Returns true when any cached status record carries this project id, whatever its state; e.g.
     * a PAUSED record for id "a" still gives true. With no cache it returns false.
     */
    override fun isThisProjectComplete(projectId: String): Boolean {
        if (downloadStatuses != null) {
            for (status in downloadStatuses!!) {
                try {
                    if (status.projectId == projectId) {
                        return true
                    }
                } catch (ex: Exception) {
                }

            }
        }
        return false
    }

    override fun pauseAllDownloads() {
        DownloadCommands.pauseAllDownloads(this)
    }

    /**
     * Dialog id 7: a yes answer reaches handleDialogYesButtonClick, which calls stopAllDownloads
     * on the video helper.
     */
    override fun alterPauseDownloading() {
            showMessageBox(
                getString(R.string.warning_cancel),
                false,
                getString(R.string.yes),
                getString(R.string.no),
                7
            )
    }

    /**
     * Rebuilds posters without forcing them, downloading from the server.
     */
    override fun updateGridViewDataImp() {
        Log.e("test516", "updateGridViewDataImp")
        refreshProjects(false,true)
    }

    /**
     * A new AppExecutors is created per call and the poster work is posted to its main thread
     * executor.
     */
    fun refreshProjects(forceUpdatePoster: Boolean, isDownloadFromServer: Boolean) {
        var mainexecutor =AppExecutors()
        mainexecutor.mainThread().execute(PosterDownloadRunnable(this,forceUpdatePoster, isDownloadFromServer))
    }

    /**
     * Synchronized so overlapping refreshes start one at a time. The poster callable is deferred,
     * so it is built at subscription time on the io scheduler; results arrive on the main thread
     * in PosterLoadConsumer and errors go to PosterFailureConsumer. Nothing starts while the app
     * is closing.
     */
    @Synchronized
    override fun downloadPosterAddProjectsToNatives(isEntireUpdate: Boolean, isDownloadFromServer: Boolean) {
        if (mIsAppClosing) {
            return
        }
        val disposable = Observable.defer { PosterCallable(this, isEntireUpdate, isDownloadFromServer).call() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PosterLoadConsumer(this, isEntireUpdate), PosterFailureConsumer)
        disposables.add(disposable)
    }

    /**
     * Blocks the calling thread until the renderer reports its first init, polling every 100 ms.
     * The counter breaks after the sleep at i = 16, so the wait is at most 17 sleeps, about 1.7 s;
     * without a renderer it returns at once.
     */
    private fun waitForRenderer() {
        val renderer = mRenderer
        if (renderer != null) {
            var i = 0
            while (!renderer.initFinishedRunOnce) {
                try {
                    Thread.sleep(100)
                } catch (ex: Exception) {
                }

                if (i > 15) {
                    break
                }
                i++
            }
        }
        return
    }

    /**
     * Resolves the local image for a project into imageCachePath. An empty poster URL leaves any
     * existing cache and otherwise uses the placeholder file. A set URL is resolved again when
     * forced, when no cache exists or when the cache is the placeholder.
     */
    private fun updatePosterPath(info: LcProjectInfo, forceUpdatePoster: Boolean) {
        val noPosterPath = Util.getStoragePath(this) + "/resources/lc_no_poster.png"
        val posterUrl = info.posterUrl
        if (TextUtils.isEmpty(posterUrl)) {
            if (TextUtils.isEmpty(info.imageCachePath)) {
                info.imageCachePath = noPosterPath
            }
        } else if (forceUpdatePoster || TextUtils.isEmpty(info.imageCachePath) || info.imageCachePath == noPosterPath) {

            //Check if Posterfile already has cache file path
            var file: File? = null
            if (posterUrl.contains("/")) {

                //this is a real path
                file = File(posterUrl)

            }
            Timber.d("test917 in updateImageCachePath");

            if (file != null && file.exists()) {
                //this is posterpath already
                Log.e("PosterUrl", file.path)
                Log.e("PosterUrl", file.absolutePath)
                info.imageCachePath = file.absolutePath
                Timber.d("test917 poster is already cached")

            } else {


                // The no-cache download is tried first and the file download second; if both
                // return null, imageCachePath becomes null and setVideoInfoToNative falls back to
                // the poster URL.
                var imagePath = AppUtil.downloadImageNoCache(this, posterUrl)
                if (imagePath == null) {
                    Timber.d("test917 get poster from URL" + posterUrl);

                    imagePath =
                        AppUtil.downloadImageToFile(this, posterUrl);
                    if(imagePath!=null){
                        Log.e("PosterUrlcache", imagePath)
                    }
                }else{
                    Log.e("PosterUrldownload", imagePath)
                }
                Timber.d("test917 poster is caching" + imagePath);
                info.imageCachePath = imagePath

            }


        }
    }

    /**
     * A null list means "update everything" and returns true; an empty project id never matches.
     * E.g. id "a" with list ["a","b"] gives true, with ["b"] gives false.
     */
    private fun isProjectInUpdateList(projectId: String, updatedList: List<String>?): Boolean {
        if (updatedList == null) {
            return true
        }
        if (TextUtils.isEmpty(projectId)) {
            return false
        }
        for (id in updatedList) {
            if (projectId == id) {
                return true
            }
        }
        return false
    }

    /**
     * Pushes the list for the current menu state to native and then marks the info transfer
     * finished. The second closing check stops the finish call when the app started closing during
     * the push.
     */
    fun addProjectsToNatives2(isEntireUpdate: Boolean,updatedList:List<String>, menuType: Int) {
        Log.e("SixGridActivity", "**** addProjectsToNatives() isEntireUpdate:" + isEntireUpdate)

        if (mIsAppClosing) {
            return
        }
        if (isEntireUpdate) {
            appPtr()
            MainJNI.doNothing();
        }
        System.currentTimeMillis()
        // menuItems is read once so the whole push uses one list even if the native menu state
        // changes meanwhile.
        val items = menuItems
        if (items != null) {
            addProjectListToNatives(items, isEntireUpdate,updatedList, menuType)
        }

        if (mIsAppClosing) {
            return
        }
        MainJNI.nativeSetVideoInfoFinished(appPtr())
        isUpdating=false
    }

    // Sends the whole main list to native again
    private fun refreshVideoTitleThumbnails() {
        Log.e("lcProjectInfoList","updateVideoTitleThumbnail() -> refreshAndSortEntireList()")
        // Re-pushes the entire top-level list with main-menu numbering; the !! throws when the
        // main list cannot be read.
        val ml = mainItems
        addProjectListToNatives(ml!!,true,null, MENU_TYPE_MAIN)
    }

    /**
     * Assigns each item a native slot and pushes it. Main menu: slots run in order and each
     * collection's children follow their parent, e.g. [A with 2 children, B] gives A=0, children 1
     * and 2 with parent 0, and B=3. Only items in updatedList are pushed unless isEntireUpdate is
     * true.
     */
    private fun addProjectListToNatives(list: ArrayList<LcProjectInfo>, isEntireUpdate: Boolean, updatedList: List<String>?,
        menuType: Int
    ) {
        var protejcidIndex = 0
        val vlist = HashSet<Int?>()
        var updateCollection1 = false

        for (i in list.indices) {
            // The range is computed once, so this guard skips indices that no longer exist if the
            // shared list shrinks during the loop.
            if (list.size <= i) continue

            if (mIsAppClosing) {
                return
            }

            val info = list[i]
            if (menuType == MENU_TYPE_COLLECTION) {
                // if we are looking inside a collection, we need to change the info
                if (!info.isCollectionAddedToBackend) {
                    // A collection child not yet known to native gets the open collection as
                    // parent and a slot right after it, e.g. openCollectionPosition 2 gives slot
                    // 3. The item is then skipped here, and the whole main list is re-pushed after
                    // the loop when an update list was given.
                    info.collectionParentPosition = openCollectionPosition
                    info.backendMovieDataPosition = openCollectionPosition + protejcidIndex + 1
                    info.isCollectionAddedToBackend = true
                    updateCollection1 = true

                    continue
                }
            } else if (menuType == MENU_TYPE_DETAIL) {

                // In the detail menu, distinct parent positions are collected, and the count so
                // far is added to the slot when pushing; e.g. one parent seen and slot 0 is pushed
                // at native position 1.
                if (info.collectionParentPosition != -1) vlist.add(info.collectionParentPosition)
                if (isProjectInUpdateList(info.id, updatedList)) {
                    info.backendMovieDataPosition = protejcidIndex
                }
            } else {
                // Top-level items in the main menu have no parent (-1) and take the running slot
                // counter.
                info.collectionParentPosition = -1
                info.backendMovieDataPosition = protejcidIndex
            }

            // Once a new collection child has been flagged, items after it in this pass are no
            // longer pushed; the follow-up full refresh covers them.
            if (!updateCollection1) {
                //calculate back end position
                //PROJECTS
                if (isEntireUpdate || isProjectInUpdateList(info.id,updatedList)) {
                    setVideoInfoToNative(info, info.backendMovieDataPosition + vlist.size, info.collectionParentPosition)
                }

                protejcidIndex++

                // COLLECTION ITEMS
                if (AppConfig.isCollectionEnabled()) {
                    if (info.collectionVideoInfo.size > 0) {
                        // Index of the parent just pushed, because the counter has already moved
                        // past it.
                        val oldSize = protejcidIndex - 1
                        for (j in 0 until info.collectionVideoInfo.size) {
                            val info1 = info.collectionVideoInfo[j]

                            info1.collectionParentPosition = oldSize
                            info1.backendMovieDataPosition = protejcidIndex
                            if (!isEntireUpdate) {
                                //we update the item
                                if (isProjectInUpdateList(info.id,updatedList))
                                    setVideoInfoToNative(info1, info1.backendMovieDataPosition, info1.collectionParentPosition)
                            } else {
                                setVideoInfoToNative(info1, info1.backendMovieDataPosition, info1.collectionParentPosition)
                            }
                            protejcidIndex++
                        }
                    }
                }
            }
        }
        if (updateCollection1 && updatedList!=null)
            refreshVideoTitleThumbnails()
    }

    /**
     * Brings an item's download fields in line with a status record. Without a given status, the
     * cached list (reloaded from the database when missing or stale) is searched by project id.
     * Progress is kept only while downloading; a completed item also has its size shown. A state
     * outside the five handled ones changes nothing.
     */
    private fun updateDownloadState(info: LcProjectInfo?, status: DownloadStatus?,  updateNative : Boolean) {
        var statustemp=status
        if (info == null) {
            return
        } else if (statustemp == null) {
            if (downloadStatuses == null || downloadStatusStale) {
                // The !! throws if the database has not been created; the stale flag is cleared so
                // later lookups reuse this list.
                downloadStatuses = mDatabaseCreator.database!!.downloadStatusdDao().all
                downloadStatusStale = false
            }

            for (downloadstaus in downloadStatuses!!) {
                if (downloadstaus.projectId == info.id) {
                    statustemp = downloadstaus
                    Log.e(TAG, "updateDownloadState get at " + info.linearPosition)
                    break
                }
            }
        }

        if (statustemp == null) {
            // No record at all means not downloaded, with progress -1.
            setDownloadStatus2(info, DownloadStatus.STATE_NOT_DOWNLOADED, -1, updateNative)
        } else if (statustemp.currentState == DownloadStatus.STATE_DOWNLOADING) {
            setDownloadStatus2(info, DownloadStatus.STATE_DOWNLOADING, statustemp.progress, updateNative)
        } else if (statustemp.currentState == DownloadStatus.STATE_COMPLETE) {
            setDownloadStatus2(info, DownloadStatus.STATE_COMPLETE, -1, updateNative)
            AppUtil.displayVideoSize3(
                info,
                this,
                info.linearPosition
            )

        } else if (statustemp.currentState == DownloadStatus.STATE_PAUSED) {
            setDownloadStatus2(info, DownloadStatus.STATE_PAUSED, -1, updateNative)
        } else if (statustemp.currentState == DownloadStatus.STATE_FAILED) {
            setDownloadStatus2(info, DownloadStatus.STATE_FAILED, -1, updateNative)
        }
    }

    /**
     * Builds a VideoInfo for one native slot and sends it. The download fields come from the
     * LcProjectInfo, so states written earlier with updateNative = false reach native here.
     * Pushing any item first hides the empty-menu message.
     */
    private fun setVideoInfoToNative(info: LcProjectInfo, position: Int, parentIdx: Int) {
        hideEmptyMessage()
        val vTitle = if (info.title == null) "" else info.title
        Log.e(
            TAG, ("test95 setVideoTitleThumbnailToNative() position: " + position + "  title : " + vTitle
                    + "imageCachePath link = " +
                    info.imageCachePath +"posterUrl=" + info.posterUrl)
        )

        val draweable=info.type != null&&info.type.equals("external_link")

        val vi = VideoInfo()
        vi.ParentIdx = parentIdx
        vi.LinearPosition = info.linearPosition

        // Project type 2 marks a group, i.e. a collection entry.
        vi.isGroup = info.iProjectType == 2
        vi.Duration = info.videoLength
        vi.Title = vTitle
        vi.Text = info.description
        vi.Author = info.author
        vi.Website = info.website
        // The poster URL is used when no local image path was resolved.
        vi.ThumbPath = if (info.imageCachePath == null) info.posterUrl else info.imageCachePath
        vi.DownloadState = info.downloadStatus
        vi.DownloadPercent = info.downloadProgress
        vi.PublicationStatus = info.iPublicationStatus
        vi.IsGeoBlocked = GeoLocationHelper.isGeoBlocked(info)
        // External links are sent as type 4; all other items keep their project type.
        vi.Type = if (info.type == "external_link") 4 else info.iProjectType


        Timber.d("testbbc ${vi.Type}")

        MainJNI.nativeSetVideoInfo(appPtr(), position, vi)
        videoInfoCount++
        Timber.d(vi.Title + "  Count Number $videoInfoCount");

    }

    /**
     * Position -1 resets everything; otherwise the linear item is refreshed. A downloaded project
     * has its cached data refreshed, while a project that is not downloaded has its resource
     * folder deleted before its branch data is fetched again.
     */
    override fun handleUpdateAssetButtonClickImp(position: Int) {
            Timber.d("test920 handleUpdateAssetButtonClickImp");
            if (position == -1) {
                isAssetUpdating = true
                mVideoHelper?.showControls()
                // The reset runs on the computation scheduler, and LoadCompleteAction runs on the
                // main thread when it ends, because doOnTerminate comes after observeOn.
                val disposable: Disposable =
                    Single.fromCallable { ResetCallable(this).call() }
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(LoadCompleteAction(this))
                        .subscribe()
                disposables.add(disposable)
                return

            } else {

                val projectInfo = ConstantLc.mLinearItems[position]
                val projectzipId = projectInfo.id
                if (isProjectDownloaded(projectzipId)) {

                    mVideoHelper?.showControls()
                    // doOnNext sits before subscribeOn and observeOn, so ProjectAcceptConsumer
                    // runs on the io thread together with the callable, while CacheCompleteAction
                    // runs on the main thread.
                    val disposable: Disposable =
                        Observable.fromCallable { PosterUrlCallable(this, projectInfo).call() }
                            .doOnNext(ProjectAcceptConsumer(this, projectInfo))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnTerminate(CacheCompleteAction(this))
                            .subscribe()
                    disposables.add(disposable)
                    return

                } else {

                    val projectDir: String = StorageUtils.getResourceDirectory(this, projectInfo.id)
                    mVideoHelper?.showControls()
                    // The project's resource directory is deleted before the new data is fetched
                    // into it by BranchVideoConsumer.
                    Util.deletePath(projectDir)

                    val disposableBranch: Disposable =
                        Observable.fromCallable { PosterUrlCallable2(this, projectInfo).call() }
                            .doOnNext(
                                BranchVideoConsumer(
                                    this,
                                    projectInfo,
                                    projectDir
                                )
                            )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnTerminate(DownloadCompleteAction(this))
                            .subscribe()
                    disposables.add(disposableBranch)
                    Timber.d(
                        "test89 mVideoHelper.mResourceFolderName" + projectDir + "Locale.getDefault().getLanguage()?:\"en\" " + (Locale.getDefault().language ?: "en") + "    " + (mVideoHelper?.videoType ?: ConstantLc.VideoType.STREAM)
                    );
                    return
                }

            }


    }

    /**
     * Handles a download button press by state: external links open (and finish this activity if
     * that succeeds); no record starts a download; a completed record asks to delete; a paused or
     * failed record resumes when the network allows; anything else asks to cancel. All confirm
     * dialogs use id 3.
     */
    override fun handleDownloadButtonClickImp(linearPosition: Int) {
        Log.e(TAG, "onDownloadBtnClick $linearPosition")

        //check if infoItem is an external link
        val info = ConstantLc.mLinearItems[linearPosition]
        if (info.type != null && info.type.equals("external_link")) {

            if (executeExternalLink(linearPosition)) {
                finish()
                return
            }

        }

        val activity = this
        val networkType = Util.getNetworkType(activity)
        // Network type 2 always allows downloading, and type 1 allows it only when Wi-Fi-only is
        // off; any other type gives 0.
        val networkAvailable =
            if (networkType == 2 || networkType == 1 && !DownloadUtil.isDownloadOverWifiOnly) 1 else 0
        Log.e(
            TAG,
            "SetDownloadStatus() handleDownloadButtonClickImp: position " + linearPosition + " sixgrid: " + info.backendMovieDataPosition + " title:" + info.title
        )
        var statusfinal: DownloadStatus? = null

        //CHECK IF THE PROJECT IS COMPLETE OR INCOMPLETE
        if (mDatabaseCreator.database != null) {
            statusfinal =
                mDatabaseCreator.database!!.downloadStatusdDao().loadStatusByProjectId(info.id)
        }

        if (statusfinal == null) {
            //download
            if (networkAvailable == 1) {
                Log.e(TAG, "handleDownloadButtonClickImp: download click at $linearPosition")
                // When the size is not known yet, the download is postponed and started later by
                // displayVideoSize2.
                val videoTotalFileSize = AppUtil.displayVideoSize3(info, activity, linearPosition)
                if (videoTotalFileSize > 0) {
                    startDownloadTask(info, videoTotalFileSize, false)
                } else {
                    awaitingVideoSize = true
                }

            } else {
                mainListViewModel.showErrorMsg(R.string.text_detail_no_internet)
                setDownloadStatus2(info, DownloadStatus.STATE_NOT_DOWNLOADED, -1, true)
            }

        } else {
            // Recorded for the confirm dialog path, which acts on this position after the user
            // answers.
            currentDownloadPosition = linearPosition
            //remove
            if (statusfinal.currentState == DownloadStatus.STATE_COMPLETE) {
                showMessageBox(
                    getString(R.string.warning_delete),
                    false,
                    getString(R.string.yes),
                    getString(R.string.no),
                    3
                )
            } else if (statusfinal.currentState == DownloadStatus.STATE_PAUSED || statusfinal.currentState == DownloadStatus.STATE_FAILED) {
                //resume
                if (networkAvailable == 1) {
                    // Resumes the download and shows it as downloading at once with the stored
                    // progress.
                    DownloadCommands.resumeDownloadOnNetwork(this, info.id)
                    setDownloadStatus2(info, DownloadStatus.STATE_DOWNLOADING, statusfinal.progress, true)
                    Log.e(TAG, "handleDownloadButtonClickImp: resume click" + linearPosition)
                } else {
                    Log.e(TAG, "delete a new task: $linearPosition")
                    showMessageBox(
                        getString(R.string.warning_cancel_6grid),
                        false,
                        getString(R.string.yes),
                        getString(R.string.no),
                        3
                    )
                }

            } else {

                Log.e(TAG, "delete a new task: $linearPosition")
                showMessageBox(
                    getString(R.string.warning_cancel_6grid), false, getString(R.string.yes), getString(
                        R.string.no
                    ), 3
                )
            }
        }
    }

    /**
     * Starts the project download task with a path for the project id and the screen limit. If
     * starting fails, DownloadStartFailedCallback runs ResetDownloadStatusAction for this project.
     */
    internal fun startDownloadTask(info: LcProjectInfo, videoTotalFileSize: Int, isResumeTask: Boolean) {
        /*
        Starts downloading the project's files
         */
        val confirmDeleteRunnable =
            ResetDownloadStatusAction(
                this,
                info
            )

        // Zero means the screen dimension has not been measured yet, so it is measured once before
        // its first use.
        if (StorageUtils.maxScreenDimension == 0) {
            StorageUtils.getMaxScreenDimension(this)
        }

        DownloadVideoProjectTask(applicationContext, info, StorageUtils.getDownloadPath(this,
            info.id, false), isResumeTask, videoTotalFileSize, StorageUtils.maxScreenDimension,
            DownloadStartFailedCallback(confirmDeleteRunnable)).execute()
    }

    /**
     * Dispatches confirm dialogs by id after the base class has handled them: 0 clears the video
     * error, 3 deletes on a new thread, 5 exits, 6 plays on completion and 7 stops downloads; id 4
     * does nothing.
     */
    override fun handleDialogYesButtonClick(uniqueId: Int) {

        super.handleDialogYesButtonClick(uniqueId)
        Log.e(TAG, "handleDialogYesButtonClick")
        if (uniqueId == 0) {
            if (mVideoHelper == null) return
            mVideoHelper?.clearErrorState()
        } else if (uniqueId == 4) {
        } else if (uniqueId == 3) {
            Log.e(TAG, "handleDialogYesButtonClick: delete trigered")
            val deleteRunnable = ProjectSizeRunnable(this)
            val thread = Thread(deleteRunnable)
            thread.start()

        } else if (uniqueId == 5) {
            daydreamExitApp()
        } else if (uniqueId == 6) {
            if (mVideoHelper == null) return
            mVideoHelper?.playOnComplete()
        } else if (uniqueId == 7) {
            mVideoHelper?.stopAllDownloads()
        }
    }

    /**
     * Receives a project size, shows it in native and, if a download was waiting for the size,
     * starts it. The label is empty for 0 or less and otherwise e.g. 250 gives "250MB". The native
     * slot is looked up from the linear item at currentPositon.
     */
    fun displayVideoSize2(info: LcProjectInfo, bytes: Long, currentPositon: Int) {
        val videoSize = if (bytes <= 0) "" else "$bytes" + "MB"
        if (awaitingVideoSize) {
            awaitingVideoSize = false
            startDownloadTask(info, bytes.toInt(), false)
        }
        Log.e(TAG, "displayVideoSize() pos: " + ConstantLc.mLinearItems[currentPositon].backendMovieDataPosition + " Video size: : " + videoSize)
        if (appPtr() != 0L) {
            MainJNI.nativeSetVideoFileSize(
                appPtr(), ConstantLc.mLinearItems[currentPositon].backendMovieDataPosition,
                videoSize
            )
        } else {
            Log.e(TAG, "App pointer is null")
        }

    }

    /**
     * Writes the state into the project object and, only when updateNative is true, into its
     * native slot; a null project throws at once.
     */
    fun setDownloadStatus2(projectInfo: LcProjectInfo?, downloadStatus: Int, progress: Int, updateNative: Boolean) {
        if (projectInfo == null) {
            throw NullPointerException()
        }
        projectInfo.downloadStatus = downloadStatus
        projectInfo.downloadProgress = progress
        if (updateNative) {
            Log.e(TAG, "setDownloadStatus() linearPos: " + projectInfo.linearPosition + " backendPos: " + projectInfo.backendMovieDataPosition + " status:" + downloadStatus + " progress: " + progress)
            MainJNI.nativeDownloadStatus(appPtr(), projectInfo.backendMovieDataPosition, downloadStatus, progress)
        }
    }


    override fun setCurrentPlayVideoPosition(projectPosition: Int) {
        mVideoHelper?.linearItemIndex = projectPosition
    }

    /**
     * Plays the next non-link item and wraps around. Without a helper the start is size-2, so the
     * first pick is the last item, e.g. 5 items give index 4. The skip loop stops after more steps
     * than items, so a list of only links cannot loop forever. Collections open through
     * CollectionLoader.
     */
    override fun playNextVideo() {
        val videoHelper = mVideoHelper
        var position =
            if (videoHelper != null) videoHelper.linearItemIndex else ConstantLc.mLinearItems.size - 2
        position++
        if (position >= ConstantLc.mLinearItems.size) {
            position = 0
        }

        var countexternalL=0
        while (ConstantLc.mLinearItems[position].type != null && ConstantLc.mLinearItems[position].type.equals("external_link")) {
            position++
            if (position >= ConstantLc.mLinearItems.size) {
                position = 0
            }

            countexternalL++
            if(countexternalL>ConstantLc.mLinearItems.size){
                break
            }

        }
        if (ConstantLc.mLinearItems[position].iProjectType == 2) {
            CollectionLoader(this, ConstantLc.mLinearItems[position], false)
        } else {
            startMovieFromNative(position)
        }
    }

    /**
     * Mirror of playNextVideo going backwards: without a helper the start is 1, so the first pick
     * is index 0; below 0 it wraps to the last item, and collections are loaded with the flag
     * true.
     */
    override fun playPreviousVideo() {
        val videoHelper = mVideoHelper
        var position = if (videoHelper != null) videoHelper.linearItemIndex else 1
        position--
        if (position < 0) {
            position = ConstantLc.mLinearItems.size - 1
        }

        var countexternalL=0
        while (ConstantLc.mLinearItems[position].type != null && ConstantLc.mLinearItems[position].type.equals("external_link")) {
            position--
            if (position < 0) {
                position = ConstantLc.mLinearItems.size - 1
            }

            countexternalL++
            if(countexternalL>ConstantLc.mLinearItems.size){
                break
            }
        }
        if (ConstantLc.mLinearItems[position].iProjectType == 2) {
            CollectionLoader(this, ConstantLc.mLinearItems[position], true)
        } else {
            startMovieFromNative(position)
        }
    }

    override fun startMainActivity(linearPosition: Int, showErrorMessage: Boolean, callFinish: Boolean) {
        if (callFinish) {
            finish()
        }
    }

    /**
     * Opens UpNextActivity with the position, the back-button flag and the photo flag as extras.
     */
    override fun startUpNextActivity(position: Int, isBackButtonPressed: Boolean, isPhotoTaken: Boolean) {
        val intent = Intent(this, UpNextActivity::class.java)
        intent.putExtra(ListMainAdapter.getPositionKey(), position)
        intent.putExtra("is_back_button_pressed", isBackButtonPressed)
        intent.putExtra(ListMainAdapter.getPhotoKey(), isPhotoTaken)
        startActivity(intent, null)
    }

    override fun getDownloadCancelDialogMessage(): String {
        return  getString(R.string.warning_cancel)
    }

    /**
     * Without a helper the position is size-1, and a position past the end wraps to 0. The !!
     * throws when no downloaded folder is found for the project.
     */
    override fun isShowDownloadCancelMessage(): Boolean {
        if (!TextUtils.isEmpty(DetailDownloadManager.DOWNLOAD_VIDEOID_CURRENT)) {
            val videoHelper = mVideoHelper
            var pos =
                if (videoHelper != null) videoHelper.linearItemIndex else ConstantLc.mLinearItems.size - 2 + 1
            if (pos >= ConstantLc.mLinearItems.size) {
                pos = 0
            }
            val videoInfo = ConstantLc.mLinearItems[pos]
            val videoPath = StorageUtils.findDownloadedFile(this, videoInfo.id)
            val branchId = StorageUtils.getBranchId(
                ConstantLc.mLinearItems[pos]
            )
            // Returns true only while a current download id is set and the branch video file is
            // still missing.
            if (!File(videoPath!! + StorageUtils.getBranchVideoPath(videoInfo, branchId, "video.mp4"))
                    .exists()
            ) {
                return true
            }
        }
        return false
    }


    override fun stopAllDownloads() {
        DownloadCommands.pauseAllDownloads(this)
    }

    /**
     * When success is not 1, a drawable named start_background is used if the app has one;
     * otherwise, and whenever success is 1, the default six-grid background is decoded.
     */
    override fun getSixGridMenuBackgroundImage(success: Int): Bitmap {
        val logoBit = Analytics.getLogoBitmap()
        if (success != 1) {
            val background = "start_background"
            val identifier: Int = resources.getIdentifier(background, "drawable", packageName);
            if (identifier != 0) {
                return BitmapFactory.decodeResource(resources, identifier);
            }
        }
        return BitmapFactory.decodeResource(resources, R.drawable.sixgrid_background);
    }


    /**
     * Uploads the logo as a GL texture and hands its id and size to native; any failure returns
     * null and sends nothing.
     */
    override fun showLogoOnMainPage(): GLTexture? {
        try {
            val bitmap = BitmapFactory.decodeResource(resources, R.drawable.sixgrid_logo)
            val texture = GLTexture.uploadBitmap(bitmap, true)
            if (texture != null) {
                MainJNI.nativeSetVRMenuTitleTexture(
                    appPtr(),
                    texture.textureId,
                    texture.width,
                    texture.height,
                    1f, 0f
                )
            }
            return texture
        } catch (ex: Exception) {
            return null
        }

    }

    /**
     * Loads the regular font from the assets path set in AppConfig; createFromAsset throws if the
     * file is missing.
     */
    override fun loadTypeface(): Typeface? {
        val face = Typeface.createFromAsset(this.assets, AppConfig.fontRegularPath)
        return face
    }

    /**
     * Also clears the renderer's pending empty-menu flag so the message is not shown again later.
     */
    fun hideEmptyMessage() {
        MainJNI.HideSixgridMenuEmptyMessage(appPtr())
        Log.d(TAG, "No data found: hideSixgridMenuEmptyMessage()")
        mRenderer?.emptyMenuPending = false
    }

    /**
     * Returns every linear index whose id equals projectId, since one project can appear several
     * times; an empty id gives an empty list.
     */
    private fun findLinearPositions(projectId: String): List<Int>? {
        if (ConstantLc.mLinearItems == null) {
            return null
        }
        val positions = ArrayList<Int>()
        for (i in 0 until ConstantLc.mLinearItems.size) {
            if (!TextUtils.isEmpty(projectId) && projectId == ConstantLc.mLinearItems[i].id) {
                positions.add(i)
            }
        }
        return positions
    }

    /**
     * Starts playback tracking. Missing lists on the shared download state are replaced with empty
     * ones before the lookup, and a project counts as downloaded (1) only when its record is
     * COMPLETE, otherwise streamed (2).
     */
    override fun eStatSending(
        projectId: String,
        videoName: String,
        mediaVolume: Int,
        mediaUrl: String,
        mediaLength: Int,
        streamingType: Int,
        positionCallback: Int,
        state: Int,
        projectInfo: LcProjectInfo,
        isVr: Boolean,
        isCCenabled: Boolean,
        isTablet: Boolean
    ) {

        // High resolution means the device is not limited to 2K.
        val isHighResolution = !StorageUtils.shouldLimitTo2K(this, false);
        val downloadState = DownloadStateViewModel.getDownloadState()

        if (downloadState?.downloads == null && downloadState != null) {
            downloadState.downloads = ArrayList()
        }
        if (downloadState?.downloadStatuses == null && downloadState != null) {
            downloadState.downloadStatuses = ArrayList()
        }

        val status =
            DownloadUtil.findStatusByProjectId(downloadState?.downloadStatuses, projectId)
        val videoDownloadType =
            if (status != null && status.currentState == DownloadStatus.STATE_COMPLETE) 1 else 2

        Analytics.startTracking(
            videoName,
            mediaVolume,
            mediaUrl,
            mediaLength,
            videoDownloadType,
            positionCallback, state,
            projectInfo,
            isVr,
            isCCenabled,
            isTablet,
            isHighResolution,
            this
        )
    }

    /**
     * Returns the item at this index in the current menu list, or null when the list is missing or
     * the index is out of range.
     */
    override fun getLcProjectInfo(itemPosition: Int): LcProjectInfo? {
        try {
            val items = menuItems
            return items!![itemPosition]
        } catch (ex: Exception) {
            return null
        }

    }

    /**
     * Resetting profileLoaded makes the following gotoMainPage load the user profile again.
     */
    override fun closeCollection() {

        profileLoaded = false
        collectionItems=null
        openCollectionPosition=-1
        gotoMainPage(false)

    }

    /**
     * Opens a main-list entry as a collection if it is of type 2. Paging is reset, the children
     * become collectionItems, and the projects are loaded from the collection URL in CMS mode or
     * refreshed otherwise. Returns false for other items or any error such as a bad index.
     */
    override fun openCollection(collectionPosition: Int): Boolean {
        showProgressbar()
        Log.e(TAG, "Collection test openCollection() ")
        try {
            val mainList = mainItems
            val item = mainList!![collectionPosition]

            if (item != null && item.iProjectType == 2) {

                //RESET
                mLastPositionCollection = 0
                mPageCollection = 1
                //START
                openCollectionPosition = collectionPosition
                collectionItems = item.collectionVideoInfo
                if (ConstantLc.IS_CMS) {
                    mainListViewModel.loadLcProjects2(true, item.project_url, false)
                } else {
                    Log.e("test516", "opencollection but no CMS ")
                    //refresh existing
                    refreshProjects(false,true)
                }
                return true
            }
        } catch (ex: Exception) {
        }

        return false
    }


    /**
     * Size lookups for a bad position are ignored; a valid one ends in displayVideoSize2 with the
     * result.
     */
    override fun getProjectSize(projectPosition: Int) {
        try {
            val item = ConstantLc.mLinearItems[projectPosition]

            AppUtil.displayVideoSize3(item, this, projectPosition)
        } catch (ignored: Exception) {
        }

    }

    override fun getAppId(): String {
        return AppConfig.clientId;
    }

    override fun showInvalidToken() {
        Timber.d("test919 showInvalidToken ");
        logout()
    }

    override fun showTeamsExpired() {
        Log.e(TAG, "showTeamsExpired: ")
    }

    /**
     * Passes user and team info to native with the local image paths before the images exist, then
     * downloads both images into the admin cache folder.
     */
    override fun showSuccessState(userProfile: UserProfile, team: Team) {
        Timber.d("test919 showSuccessState ");
        var i: Int
        appPtr()
        MainJNI.doNothing();

        if (mRenderer != null) {
            mainListViewModel.hideLoading()
        }
        val usrCache = StorageUtils.getDownloadPath(this, "admin", true) + File.separator
        val teamImagePath = usrCache + "teamPhoto.png"
        val usrImagePath = usrCache + "usrPhoto.png"

        val teamLogoRequest = Request(
            team.photoUrl,
            teamImagePath
        )
        val userImageRequest = Request(
            userProfile.data.user.photoUrl,
            usrImagePath
        )
        MainJNI.SetUserInfo(appPtr(),
            UserInfoJni(userProfile.data.user.name, team.name,
                userProfile.data.user.email,
                usrImagePath, teamImagePath
            )
        )

        // The shared IntRef counter and request list are handed to every DownloadObserver, so the
        // callbacks can count finished fetches together.
        var requestList = ArrayList<Request>()
        var imageFetchCount = Ref.IntRef()
        imageFetchCount.element = 0
        requestList.add(userImageRequest)
        requestList.add(teamLogoRequest)
        i = 0
        while (i < requestList.size) {
            TinyDownload.download(requestList.get(i).url, requestList.get(i).file,
                DownloadObserver(this, imageFetchCount,requestList))
            i++
        }
    }


    /**
     * App state is reset before the token is sent for validation; the !! requires onCreate to have
     * run.
     */
    override fun sixtogkenValidate(token: String) {
        AppUtil.resetAppState(this)
        showProgressbar()
        tokenPresenter!!.validateToken(token)
    }

    /**
     * Shows the logout and refresh buttons, then reloads the project list.
     */
    override fun loadSharingTeam(uuid: String) {
        appPtr()
        MainJNI.doNothing()
        mVideoHelper?.showControls()
        MainJNI.SetShowActivationLogout(appPtr(), true)
        MainJNI.menuShowRefreshProjectBtn(appPtr(), true)
        MainJNI.menuShowRefreshMenuBtn(appPtr(), true)
        mainListViewModel.loadLcProjects2(true, null, false)
    }

    /**
     * Hides the refresh buttons and the logout option, resets app state, then reloads the project
     * list.
     */
    override fun logout() {
        MainJNI.menuShowRefreshProjectBtn(appPtr(), false)
        MainJNI.menuShowRefreshMenuBtn(appPtr(), false)
        AppUtil.resetAppState(this)
        MainJNI.SetShowActivationLogout(appPtr(), false)
        MainJNI.menuShowRefreshProjectBtn(appPtr(), false)
        MainJNI.menuShowRefreshMenuBtn(appPtr(), false)
        appPtr()
        MainJNI.doNothing()
        mainListViewModel.loadLcProjects2(true, null, false)
    }

    /**
     * Always returns null after reading the analytics cache.
     */
    override fun getMatomoTracker(): Tracker? {
        Timber.d("test419 getTracker in Video6grid act is called");
        Analytics.getCachedData()

        return null
    }

    /**
     * Stores dialog id 8 so the answer to this message box is routed by that id.
     */
    override fun OnEntitlementCheckCallback(success: Boolean) {
        mUniqueId =8
        mRenderer?.showMessageBox("Entitlement check fail, please install the App from Oculus", "OK", "")
    }

    // Copies the backend flag of matching projects from the old list into the new one
    fun copyCollectionAddedFlags(sourceItems: ArrayList<LcProjectInfo>?, targetItems: ArrayList<LcProjectInfo>?) {
        // For each target project, the flag comes from the first source project with the same
        // non-null id; targets without a match keep their own flag.
        if (sourceItems != null && targetItems != null) {
            for (info in targetItems) {
                for (info1 in sourceItems) {
                    if (info.id != null && info.id == info1.id) {
                        info.isCollectionAddedToBackend = info1.isCollectionAddedToBackend
                        break
                    }
                }
            }
        }
    }

    /**
     * Recomputes slots with the same numbering as the main-menu push, but without sending anything
     * to native: e.g. [A with 2 children, B] gives A=0, children 1 and 2 with parent 0, and B=3.
     */
    fun refreshBackendMovieDataPosition() {
        Log.e("lcProjectInfoList", "refreshBackendMovieDataPosition()")
        val list = mainItems!!
        var backendIndex = 0
        for (i in 0 until list.size) {
            val info = list[i]
            info.collectionParentPosition = -1
            info.backendMovieDataPosition = backendIndex
            backendIndex++
            if (AppConfig.isCollectionEnabled() && info.collectionVideoInfo.size > 0) {
                val parentIndex = backendIndex - 1
                for (j in 0 until info.collectionVideoInfo.size) {
                    val info1 = info.collectionVideoInfo[j]
                    info1.collectionParentPosition = parentIndex
                    info1.backendMovieDataPosition = backendIndex
                    backendIndex++
                }
            }
        }
    }

    // Updates posters and download states of the items shown on the current page
    fun updatePostersOnCurrentPage(forceUpdatePoster: Boolean, isDownloadFromServer: Boolean): ArrayList<String>? {
        // A negative page position is clamped to page 0.
        val menuState = MainJNI.GetMenuState(appPtr())
        var pagePosition = getPagePosition(menuState)
        val updatedIds = ArrayList<String>()
        if (pagePosition < 0) {
            pagePosition = 0
        }
        if (mIsAppClosing) {
            return null
        }
        val lcInfoList = menuItems
        // Outside the detail menu the page holds six items, e.g. page 2 covers indices 12 to 17,
        // stopping at the end of the list. In the detail menu the page position is the single item
        // shown.
        if (menuState != MENU_TYPE_DETAIL) {
            val start = pagePosition * NUM_THUMBS_PER_PAGE
            for (i in start until start + NUM_THUMBS_PER_PAGE) {
                if (mIsAppClosing) {
                    return null
                }
                if (i >= lcInfoList!!.size) {
                    break
                }
                val info = lcInfoList[i]
                Timber.d("test516 updateposter: " + info.title + " at page " + pagePosition + " item" + i)
                updatePosterPath(info, forceUpdatePoster)
                if (lcInfoList[i].iProjectType != 2 || lcInfoList[i].type != "external_link") {
                    // Download state is written only into the project object here; it reaches
                    // native when the item is pushed later.
                    updateDownloadState(info, null, false)
                }
                // The returned ids can serve as the updatedList for a partial native push.
                updatedIds.add(info.id)
            }
        } else {
            val info = lcInfoList!![pagePosition]
            updatePosterPath(info, forceUpdatePoster)
            updateDownloadState(info, null, false)
            updatedIds.add(info.id)
        }
        // If the renderer is still not ready after the wait, a JSON reload is requested and the
        // profile is marked for reloading.
        waitForRenderer()
        val renderer = mRenderer
        if (renderer != null && !renderer.initFinishedRunOnce) {
            renderer.requireReloadJson = true
            profileLoaded = false
        }
        return updatedIds
    }

    /**
     * Caches the new status list and pushes each status to every linear item of its project except
     * external links. Errors are reported at most once per 500 ms across all instances, because
     * lastErrorTime lives in the companion.
     */
    fun updateDownloadStatuses(statuses: List<DownloadStatus>?) {
        if (statuses != null) {
            try {
                Log.e(TAG, "SetDownloadStatus() - moviePos: observer() - size(): " + statuses.size)
            } catch (ex: Exception) {
            }
            downloadStatuses = statuses
            var index = 0
            for (status in statuses) {
                Log.e(TAG, "updateDownloadStatus: " + index + " " + status.toString())
                index++
                // Errors are reported at most once every 500 ms
                if (status.errorState != 0 && (lastErrorTime == 0L || System.currentTimeMillis() - lastErrorTime >= 500L)) {
                    when (status.errorState) {
                        -118, -116, -110 -> {
                            mainListViewModel.showErrorMsg(R.string.text_detail_download_err_msg)
                            // Known error codes show a message and then set the status error to
                            // Fetch's NONE value before the record is stored on a background
                            // thread.
                            status.errorState = com.tonyodev.fetch2.Error.NONE.value
                        }
                        6 -> {
                            mainListViewModel.showErrorMsg(R.string.text_download_err_msg_outofspace)
                            status.errorState = com.tonyodev.fetch2.Error.NONE.value
                        }
                        -106, -105, -104 -> {
                            mainListViewModel.showErrorMsg(R.string.text_detail_download_err_msg)
                            status.errorState = com.tonyodev.fetch2.Error.NONE.value
                        }
                    }
                    // The status is written on its own thread; this also happens for error codes
                    // that have no message above.
                    Thread(StatusUpdateRunnable(status)).start()
                    lastErrorTime = System.currentTimeMillis()
                }
                val positions = findLinearPositions(status.projectId)
                if (positions != null) {
                    for (linearPosition in positions) {
                        Log.e(TAG, "updatetheposter: " + status.projectId + " linearPosition: " + linearPosition)
                        if (ConstantLc.mLinearItems != null && linearPosition < ConstantLc.mLinearItems.size) {
                            val info = ConstantLc.mLinearItems[linearPosition]
                            if (info.type != "external_link") {
                                updateDownloadState(info, status, true)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun cancelPreviousJsonDownload() {
    }

    override fun customHandleTapPressed(x: Float, y: Float): Boolean {
        return false
    }

    override fun initSixGrid() {
    }

    override fun isDownloadingGoing(): Boolean {
        return false
    }

    override fun loadProject() {
    }

    override fun openDetailPage(position: Int) {
    }

    /**
     * Page size, log tag, the shared error timestamp and static accessors to this activity's
     * internal list, download and collection steps.
     */
    companion object {
        /**
         * Number of thumbnails per menu page, used to compute the slice in
         * updatePostersOnCurrentPage.
         */
        const val NUM_THUMBS_PER_PAGE = 6
        private const val TAG = "SixGridActivity"
        private var lastErrorTime: Long = 0

        fun presenterOf(activity: VideoSixGridActivity) = activity.mainListViewModel
        fun updatePagePosters(activity: VideoSixGridActivity, refresh: Boolean, force: Boolean) = activity.updatePostersOnCurrentPage(refresh, force)
        fun restartDownload(activity: VideoSixGridActivity, info: LcProjectInfo, size: Int, resume: Boolean) = activity.startDownloadTask(info, size, resume)
        fun onDownloadStatusChanged(activity: VideoSixGridActivity, statuses: List<DownloadStatus>?) = activity.updateDownloadStatuses(statuses)
        fun copyCollectionAddedState(activity: VideoSixGridActivity, source: ArrayList<LcProjectInfo>?, target: ArrayList<LcProjectInfo>?) = activity.copyCollectionAddedFlags(source, target)
        fun refreshBackendMovieDataPosition2(activity: VideoSixGridActivity) = activity.refreshBackendMovieDataPosition()
        fun getOpenCollectionPosition(activity: VideoSixGridActivity) = activity.openCollectionPosition
        fun getCurrentDownloadPosition(activity: VideoSixGridActivity) = activity.currentDownloadPosition
        fun setCollectionItems(activity: VideoSixGridActivity, items: ArrayList<LcProjectInfo>?) { activity.collectionItems = items }
    }

}
