/*
 * Shows the videos of one collection taken from the shared project list. onCreate reads a position
 * extra and checks that it points at a type-2 entry in Constants.mItems. If it does, onCreate
 * fills the adapter with that entry's videos and sets up the header, grid and listeners; otherwise
 * it cancels loading and finishes. Helper observer and listener classes receive this activity and
 * call back through the companion's static functions, which expose private loading, clearing and
 * adapter-update steps. A reload on resume happens only while the shared ConstantLc.initialized
 * flag is set, and it is cleared after one load.
 */
package com.obvirio.liquidcinemasdk

import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvirio.arte360.R
import com.obvirio.databinding.ViewIds
import com.obvirio.databinding.layout.CollectionBindingBase
import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.downloadManager.DownloadUtil
import com.obvirio.liquidcinemasdk.downloadManager.viewmodel.DownloadStateViewModel
import com.obvirio.liquidcinemasdk.util.dagger.ViewModelFactory
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel
import com.obvirio.liquidcinemasdk.view.CustomGridRecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject

class CollectionActivity : AppCompatActivity(), AppBarLayout.OnOffsetChangedListener {

    /**
     * Set from the smallest screen width; any value of 600dp or more counts as tablet.
     */
    private var isTabletLayout = false
    private var cmsEnabled = false
    private var projectUrl: String? = null
    /**
     * Assigned only on the valid-entry path of onCreate or through setCollectionList; reading it
     * before either throws UninitializedPropertyAccessException.
     */
    private lateinit var mCurrentProjectInfoList: ArrayList<LcProjectInfo>
    /**
     * Holds the index into Constants.mItems from the intent extra, or -1 when the extra is
     * missing.
     */
    internal var position: Int = 0
    private var projectId: String? = null
    private lateinit var dataBinding: CollectionBindingBase
    private lateinit var mAdapter: ListMainAdapter
    private val TAG = "CollectionActivity"
    /**
     * getLifecycle returns this registry, so LiveData observers registered with this activity as
     * owner are bound to it.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Built on first access, which happens in onCreate after injection has filled
     * viewModelProvider.
     */
    private val mainListViewModel by lazy(CollectionViewModelInitializer(this))
    private var snackbar: Snackbar? = null

    @Inject
    lateinit var viewModelProvider: ViewModelFactory<ProjectListViewModel>
    val vmFactory: ViewModelFactory<ProjectListViewModel> get() = viewModelProvider
    val adapter: ListMainAdapter get() = mAdapter
    private val viewCache = HashMap<Int, View?>()

    /**
     * getOrPut treats a stored null as absent, so ids that are not found are looked up again on
     * every call; entries are never removed.
     */
    fun findViewCached(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    fun setCollectionList(items: ArrayList<LcProjectInfo>) {
        mCurrentProjectInfoList = items
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_collection)
        (application as BaseApplication).component.inject(this)

        // The binding call inflates the layout again and replaces the content set just above, so
        // views found afterwards come from the bound layout.
        dataBinding = DataBindingUtil.setContentView(this, R.layout.act_collection)
        dataBinding.viewModel = mainListViewModel
        mainListViewModel.sharedProjectsLiveData.observe(this, CollectionItemsObserver(this))
        mainListViewModel.refreshingLiveData.observe(this, CollectionEmptyObserver<Any>(mainListViewModel, this))
        mainListViewModel.loadingLiveData.observe(this, CollectionLoadingObserver(mainListViewModel, this))
        dataBinding.setLifecycleOwner(this)
        // The returned instance is not kept; download state is read through the static live data
        // on the next line.
        ViewModelProviders.of(this).get(DownloadStateViewModel::class.java)
        DownloadStateViewModel.getDownloadStateLiveData().observe(this, DownloadStateObserver2(this))

        // For example, a width of 411dp leaves the orientation unchanged and keeps the phone
        // layout, while 600dp and 800dp both lock landscape.
        val screenWidthDP: Int = resources.configuration.smallestScreenWidthDp
        if (screenWidthDP in 600..719) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            isTabletLayout = true
        } else if (screenWidthDP >= 720) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            isTabletLayout = true
        } else {
            isTabletLayout = false
        }

        val llParent = findViewById<ViewGroup>(R.id.ll_parent)
        val navView = findViewById<ViewGroup>(R.id.nav_view)
        val llRefresh = findViewById<LinearLayout>(ViewIds.ll_refresh)
        llRefresh.setOnClickListener(RefreshClickListener(this))
        findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh).setColorSchemeResources(
                R.color.orange_progressingbar,
                R.color.green_progressingbar,
                R.color.theme_colour_app)
        findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh).setOnRefreshListener(
                SwipeRefreshListener(
                        this))
        // The bold typeface is kept in a shared static field, so it is loaded from assets at most
        // once per process.
        if (ConstantLc.tf == null) {
            ConstantLc.tf = Typeface.createFromAsset(assets, AppConfig.fontBoldPath)
        }
        Util.applyTypeface(llParent, ConstantLc.tf)
        Util.applyTypeface(navView, ConstantLc.tf)
        findViewById<TextView>(ViewIds.tv_message_empty).typeface = ConstantLc.tf

        // The view model was assigned to the binding a few lines above, so the non-null assertion
        // holds here.
        mAdapter = ListMainAdapter(this, ListMainAdapter.PAGE_TYPE_COLLECTION, dataBinding.viewModel!!)
        val intent = intent
        // The default of -1 fails the range check below, which sends the activity to finish().
        position = intent.getIntExtra(
                ListMainAdapter.getCollectionPositionKey(), -1)
        // Requires the shared list to exist, the position to be in range and the entry to be of
        // type 2; for example, position 3 with only 3 items finishes the activity.
        if (Constants.mItems != null && position >= 0 && position < Constants.mItems!!.size && Constants.mItems!![position].iProjectType == 2) {
            mCurrentProjectInfoList = Constants.mItems!![position].collectionVideoInfo
            projectId = Constants.mItems!![position].id
            mAdapter.updateItems(mCurrentProjectInfoList, findViewById<CustomGridRecyclerView>(ViewIds.collection_list))
            val imageUrl = Constants.mItems!![position].posterUrl
            val toolbar = findViewById<Toolbar>(R.id.collection_toolbar)
            toolbar.setNavigationOnClickListener(NavigateUpClickListener(this))
            val tvActionBarSubtitle = findViewById<TextView>(R.id.action_bar_subtitle)
            val tvActionBarTitle = findViewById<TextView>(R.id.action_bar_title)
            val tvActionBarDescription = findViewById<TextView>(R.id.action_bar_description)
            val mTitle = Constants.mItems!![position].title
            Util.applyTypeface(toolbar, ConstantLc.tf)
            tvActionBarTitle.text = mTitle
            tvActionBarSubtitle.text = Constants.mItems!![position]?.descriptionShort
            tvActionBarDescription.text = Constants.mItems!![position]?.description

            // The header image is sized like one grid cell at 16:9. For example, a width of 1080
            // with a span of 2 gives 540 by 303 after integer division.
            val screenWidth = StorageUtils.getTargetScreenDimension(this)
            val gridSpan = MainActivity.getSelectedPosition()
            val columnWidth = screenWidth / gridSpan
            val columnHeight = (columnWidth * 9) / 16
            AppUtil.loadImageSized(
                this, imageUrl, columnWidth, columnHeight, findViewById(ViewIds.img_top_collection)
            )
            val appbarLayout = findViewById<AppBarLayout>(R.id.collection_appbar)

            // Phones on Lollipop and later keep the collapsing poster header; otherwise the app bar stays collapsed without the poster
            if (isTabletLayout) {
                appbarLayout.setExpanded(false, false)
                findViewById<ImageView>(ViewIds.img_top_collection).visibility = View.GONE
                findViewById<CustomGridRecyclerView>(ViewIds.collection_list).isNestedScrollingEnabled = false
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    appbarLayout.addOnOffsetChangedListener(this)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ViewCompat.setTransitionName(
                                findViewById(ViewIds.img_top_collection),
                            "transition_main"
                        )
                        window.sharedElementEnterTransition.addListener(
                            SharedElementTransitionListener()
                        )
                    }
                } else {
                    appbarLayout.setExpanded(false, false)
                    findViewById<ImageView>(ViewIds.img_top_collection).visibility = View.GONE
                    findViewById<CustomGridRecyclerView>(ViewIds.collection_list).isNestedScrollingEnabled = false
                }
            }

            // The listener is handed this activity and stays registered for the life of the view
            // tree.
            findViewById<CustomGridRecyclerView>(ViewIds.collection_list).viewTreeObserver.addOnGlobalLayoutListener(
                    GlobalLayoutListener(this)
            )
            findViewById<CustomGridRecyclerView>(ViewIds.collection_list).setHasFixedSize(false)
            findViewById<CustomGridRecyclerView>(ViewIds.collection_list).isHapticFeedbackEnabled = true
            findViewById<CustomGridRecyclerView>(ViewIds.collection_list).itemAnimator = DefaultItemAnimator()
            findViewById<CustomGridRecyclerView>(ViewIds.collection_list).adapter = mAdapter
            // The button is hidden on tablets, but it still gets its click listener.
            val vrButton = findViewById<ImageView>(R.id.vr_btn)
            if (Util.isTablet(this)) {
                vrButton.visibility = View.GONE
            }
            vrButton.setOnClickListener(VrButtonClickListener(this))
            // View.setOnScrollChangeListener exists only from API 23, so older devices use
            // RecyclerView's scroll listener instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                findViewById<CustomGridRecyclerView>(ViewIds.collection_list).setOnScrollChangeListener(ScrollChangeListener(this))
            } else {
                findViewById<CustomGridRecyclerView>(ViewIds.collection_list).addOnScrollListener(ScrollListener(this))
            }
            // In CMS mode, the project URL is stored for loadData, and the refresh runnable is
            // posted so it runs after the swipe layout is attached.
            if (ConstantLc.IS_CMS) {
                cmsEnabled = true
                projectUrl = Constants.mItems!![position].project_url
                findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh).post(RefreshRunnable2(this))
            }

        } else {
            // Any download already started is cancelled before the activity closes.
            clearViewModel()
            finish()
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // dataBinding is assigned before the entry check in onCreate, so this runs on both the
        // valid and the finishing path.
        clearViewModel()
    }

    /**
     * The running JSON download is cancelled first so only one load is in flight; projectUrl stays
     * null unless the CMS branch of onCreate set it.
     */
    private fun loadData(refresh: Boolean) {
        dataBinding.viewModel?.cancelJsonDownload()
        dataBinding.viewModel?.loadLcProjects2(refresh, projectUrl, true)
    }

    override fun onStart() {
        super.onStart()
        // Hides the loading overlay and requests the stored download state, which arrives through
        // the callback. Any exception is swallowed.
        try {
            val vrProgress = findViewById<FrameLayout>(ViewIds.fl_loading)
            vrProgress.visibility = View.GONE

            DownloadUtil.loadDownloadState(CollectionLoadCallback(this))
        } catch (e: Exception) {
        }
    }

    private var isEmptyStateShown = false

    /**
     * Swaps the grid for the empty message with a refresh prompt and warning icon; a missing view
     * is ignored through the caught exception.
     */
    fun showEmptyState() {
        isEmptyStateShown = false
        try {
            findViewById<CustomGridRecyclerView>(ViewIds.collection_list).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.message_empty).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.tv_message_empty).text = getText(R.string.message_no_contents)
            findViewById<ImageView>(ViewIds.iv_refresh).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.tv_refresh).text = getText(R.string.refresh)
            findViewById<ImageView>(ViewIds.iv_warning_icon).setImageResource(R.drawable.warning)
        } catch (e: Exception) {
        }
    }

    private fun clearViewModel() {
        isEmptyStateShown = false
        dataBinding.viewModel?.cancelJsonDownload()
    }

    override fun onResume() {
        super.onResume()
        // The shared flag acts as a one-shot trigger: one resume reloads with refresh and clears
        // it, and later resumes skip loading until it is set again.
        if (ConstantLc.initialized) {
            loadData(true)
            ConstantLc.initialized = false
        }
    }

    fun updateAdapter(state: ProjectInfoHolder?) {
        updateDownloadState(state)
    }

    /**
     * Calls that arrive before onCreate creates the adapter are ignored. notifyDataSetChanged
     * rebinds every row, so the new state shows in each visible cell.
     */
    private fun updateDownloadState(state: ProjectInfoHolder?) {
        if (::mAdapter.isInitialized) {
            mAdapter.setDownloadState(state)
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Registered only for phone layouts on Lollipop and later; offsets are not acted on.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
    }

    /**
     * These static entry points let the helper listener and observer classes reach this activity's
     * private state and steps.
     */
    companion object {
        @JvmStatic
        fun reloadData(activity: CollectionActivity, refresh: Boolean) = activity.loadData(refresh)

        @JvmStatic
        fun releaseViewModel(activity: CollectionActivity) = activity.clearViewModel()

        @JvmStatic
        fun updateAdapter(activity: CollectionActivity, state: ProjectInfoHolder?) = activity.updateDownloadState(state)

        /**
         * True only after onCreate has taken the CMS branch for a valid entry.
         */
        @JvmStatic
        fun isCmsEnabled(activity: CollectionActivity): Boolean = activity.cmsEnabled

        @JvmStatic
        fun getSnackbar(activity: CollectionActivity): Snackbar? = activity.snackbar
    }
}
