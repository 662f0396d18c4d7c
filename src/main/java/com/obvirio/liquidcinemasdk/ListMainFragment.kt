/*
 * Shows the project list in a grid and reflects the state of a shared ProjectListViewModel as list
 * updates, a swipe-refresh spinner, error snackbars and an empty or no-connection message.
 * onCreate injects the view model factory, which must happen before the lazy view model is first
 * read. onCreateView binds the layout, builds the adapter and installs the refresh, scroll and
 * download-state listeners. onStart registers the LiveData observers again, and onDestroyView
 * clears the view model state. Helper observers and listeners are handed the fragment itself, and
 * the companion's @JvmStatic functions expose private members and the adapter update to outside
 * callers.
 */
package com.obvirio.liquidcinemasdk

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import logging.AppLogger as Logger
import com.obvirio.databinding.layout.FragmentListMainBinding
import com.obvirio.arte360.R
import com.obvirio.liquidcinemasdk.callback.ModelGetLcDownloadStateCallback
import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.downloadManager.DownloadUtil
import com.obvirio.liquidcinemasdk.downloadManager.viewmodel.DownloadStateViewModel
import com.obvirio.liquidcinemasdk.util.dagger.ViewModelFactory
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel
import com.obvirio.liquidcinemasdk.view.CustomGridRecyclerView
import javax.inject.Inject

/**
 * This fragment has the complete list of projects
 */
class ListMainFragment : Fragment() {

    private lateinit var dataBinding: FragmentListMainBinding
    internal var recyclerView: CustomGridRecyclerView? = null

    private var messageEmptyLayout: LinearLayout? = null
    private var emptyMessageText: TextView? = null

    private var warningIcon: ImageView? = null
    private var parentLayout: CoordinatorLayout? = null

    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    private var refreshLayout: LinearLayout? = null
    private var refreshIcon: ImageView? = null
    internal var adapter: ListMainAdapter? = null

    private var refreshPending: Boolean = false
    private var topPadding: Int = 0

    @Inject
    lateinit var viewModelProvider: ViewModelFactory<ProjectListViewModel>
    val vmFactory: ViewModelFactory<ProjectListViewModel> get() = viewModelProvider
    private var snackbar: Snackbar? = null
    /**
     * Caches view lookups by id for findCachedViewById.
     */
    private val viewCache = HashMap<Int, View?>()

    /**
     * getOrPut treats a stored null like a missing key, so an id that was not found is looked up
     * again on the next call instead of staying null.
     */
    fun findCachedViewById(id: Int): View? = viewCache.getOrPut(id) { view?.findViewById(id) }



    /**
     * Scoped to the activity, so fragments of the same activity share one instance; it needs
     * injection done and the fragment attached, or activity!! throws.
     */
    private val mainListViewModel: ProjectListViewModel by lazy {
        ViewModelProviders.of(activity!!, viewModelProvider).get(ProjectListViewModel::class.java)
    }

    private val label: String = buildString { append("ListMainFragment") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity!!.application as BaseApplication).component.inject(this@ListMainFragment)

        setHasOptionsMenu(true)

    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item!!.itemId
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        Logger.debug("listmain onstart")
        // Only on the first launch does the view model get its first-launch hook and the saved
        // download state get loaded.
        if (Constants.IS_FIRST_TIME_LAUNCH) {
            dataBinding.viewModel?.onFirstLaunch()
            DownloadUtil.loadDownloadState(ListMainDownloadCallback(this))
        }

        // The fragment outlives stop and start, so each onStart first removes the observers it
        // added last time; without this every restart would add another observer for each
        // LiveData.
        mainListViewModel.projectsLiveData.removeObservers(this)
        mainListViewModel.loadingLiveData.removeObservers(this)
        mainListViewModel.refreshingLiveData.removeObservers(this)
        mainListViewModel.errorCodeLiveData.removeObservers(this)
        mainListViewModel.viewStateLiveData.removeObservers(this)
        mainListViewModel.projectsLiveData.observe(this, ProjectListObserver(mainListViewModel, this))
        mainListViewModel.loadingLiveData.observe(this, LoadingStateObserver(this))
        mainListViewModel.refreshingLiveData.observe(this, EmptyStateObserver(this))

        // Errors of the network calls stop the refresh and show a message that a scroll dismisses.
        mainListViewModel.errorCodeLiveData.observe(this, Observer { errorCode ->
            swipeRefreshLayout?.isRefreshing = false
            // Kept in a field so createSnackbar can return it; LENGTH_INDEFINITE means it stays
            // until dismissed.
            snackbar = Snackbar.make(parentLayout!!, errorCode, Snackbar.LENGTH_INDEFINITE).apply { show() }
        })

        // until details are loaded show this viewState
        mainListViewModel.viewStateLiveData.observe(this, Observer { viewState ->
            if (null != viewState) {
                //  -1 for emptyList
                if (viewState == -1) {
                    messageEmptyLayout?.visibility = View.VISIBLE
                    emptyMessageText?.setText(R.string.message_empty_videos)

                    warningIcon?.setImageResource(R.drawable.ic_info_grey_48dp)
                }
                else if (viewState == 4) {

                    Logger.debug("viewState = 4, show_toast error")
                    // For state 4 the empty-message block is hidden and only the refresh row is
                    // shown; the no_internet text goes into the hidden text view.
                    messageEmptyLayout?.visibility = View.GONE
                    emptyMessageText?.setText(R.string.no_internet)

                    // Until the list is refreshed, show the Refresh button
                    refreshLayout?.visibility = View.VISIBLE

                }
                else {
                    Logger.debug("viewState = $viewState, then no message text")
                    // INVISIBLE keeps the refresh row's space in the layout, unlike the GONE used
                    // for the message block.
                    refreshLayout?.visibility = View.INVISIBLE
                    messageEmptyLayout?.visibility = View.GONE
                }
            }
        })
    }

    override fun onResume() {
        Logger.info("test79 onResume on ListMainFragement")
        super.onResume()
    }

    override fun onPause() {
        Logger.info(" ListMainFragement onpause")

        super.onPause()

    }

    override fun onCreateView(
        inflater: LayoutInflater, viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        super.onCreateView(inflater, viewGroup, savedInstanceState)


        // attachToRoot is false because the fragment manager adds the returned root itself; the
        // view model is set here so the adapter and the refresh calls reach it through
        // dataBinding.viewModel.
        dataBinding = FragmentListMainBinding.inflate(inflater, viewGroup, false).apply {
            viewModel = mainListViewModel
        }
        val contentView = dataBinding.root
        // Uses the view's lifecycle so LiveData bound in the layout stops updating once the view
        // is destroyed.
        dataBinding.setLifecycleOwner (viewLifecycleOwner)

        swipeRefreshLayout = contentView.findViewById(R.id.swipe_refresh)
        recyclerView = contentView.findViewById(R.id.list)

        messageEmptyLayout = contentView.findViewById(R.id.message_empty)
        emptyMessageText = contentView.findViewById(R.id.tv_message_empty)
        warningIcon = contentView.findViewById(R.id.iv_warning_icon)
        parentLayout = contentView.findViewById(R.id.fl_parent)

        refreshLayout = contentView.findViewById(R.id.ll_refresh)
        refreshIcon = contentView.findViewById(R.id.iv_refresh)

        refreshLayout!!.setOnClickListener(ListMainRefreshClickListener(this))

        var downloadViewModel = ViewModelProviders.of(this).get(DownloadStateViewModel::class.java)

        // The download-state LiveData is reached through the class, not through an instance, and
        // is observed with the view lifecycle so the observer is removed together with the view.
        DownloadStateViewModel.getDownloadStateLiveData().observe(viewLifecycleOwner, ListMainStateObserver(this))

        swipeRefreshLayout!!.setColorSchemeResources(R.color.orange_progressingbar, R.color.green_progressingbar, R.color.theme_colour_app)
        swipeRefreshLayout!!.setOnRefreshListener(ListMainRefreshListener(this))


        // The font is loaded from assets once and kept in ConstantLc.tf, so later views reuse the
        // same Typeface.
        if (ConstantLc.tf == null) {
            // load fonts
            ConstantLc.tf = Typeface.createFromAsset( activity!!.assets, "fonts/Roboto-Regular.otf")
        }

        // all text changed
        Util.applyTypeface(parentLayout, ConstantLc.tf)
        emptyMessageText!!.setTypeface(ConstantLc.tf)


        recyclerView!!.setHasFixedSize(false)
        recyclerView!!.isHapticFeedbackEnabled = true
        recyclerView!!.setItemAnimator(DefaultItemAnimator())

        // viewModel!! cannot fail here because it was assigned in the inflate block above.
        adapter = ListMainAdapter(activity as Activity, ListMainAdapter.getPageTypeMain(), dataBinding.viewModel!!)


        var intent = activity!!.intent
        // The default 0 means no project was passed; for example a POSITION_KEY of 3 loads
        // Constants.mItems[3].collectionVideoInfo into the adapter before the list is shown.
        var i = intent.getIntExtra(ListMainAdapter.POSITION_KEY, 0)
        if (i != 0) {
            // if a particular project is already mapped , add it here
            val projectInfo1: LcProjectInfo = Constants.mItems[i]
            adapter!!.updateItems(projectInfo1.collectionVideoInfo, recyclerView)
            ConstantLc.setLinearItems(AppUtil.flattenProjects(Constants.mItems))
        }

        recyclerView!!.setAdapter(adapter)

        // Restores the hidden flag written by onSaveInstanceState, so a fragment that was hidden
        // before recreation stays hidden.
        if (savedInstanceState != null && savedInstanceState.getBoolean(hiddenStateKey, false)) {
            fragmentManager!!.beginTransaction().hide(this@ListMainFragment).commit()

        }
        // View.setOnScrollChangeListener exists only from API 23, so older devices get a
        // RecyclerView scroll listener instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            recyclerView!!.setOnScrollChangeListener(ListMainScrollChangeListener(this))
        } else {

            recyclerView!!.addOnScrollListener(ListMainScrollListener(this))
        }


        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pushes the content below the toolbar and status bar; the cast requires the host activity
        // to be a BaseActivity.
        topPadding = (activity as BaseActivity).getToolbarHeight() // height of the toolbar and status bar
        parentLayout!!.setPadding(0, topPadding, 0, 0)

    }

    override fun onDestroyView() {
        Logger.debug("listmain onDestroyView")

        // The view model state is cleared before the view goes away, so a new view starts without
        // leftover state.
        resetState()
        super.onDestroyView()

    }

    override fun onDetach() {
        Logger.debug("listmain onDetach")

        try {
            // Any exception from removing loader 0 is caught and ignored so that super.onDetach
            // still runs.
            loaderManager.destroyLoader(0)
        } catch (ex: Throwable) {

        }

        super.onDetach()
    }

    /**
     * Clears the view model state, then starts a refresh that shows the swipe loader.
     */
    fun refreshVideos(hide: Boolean) {
        dataBinding.viewModel?.clearState()
        refreshPending = false
        // set true to show loader
        refreshVideoList(true)

    }

    fun refreshVideoList(setSwipeRefershTrue: Boolean) {

        Logger.debug("testmvvm onRefreshVideo call from ListmainFrag   $setSwipeRefershTrue")
        // Passes the loader flag through and always sends true as the second argument.
        dataBinding.viewModel?.refresh(setSwipeRefershTrue, true)

    }


    /**
     * Does nothing until onCreateView has created the adapter; otherwise it replaces the projects
     * and redraws every item with notifyDataSetChanged.
     */
    private fun updateAdapter(projects: ProjectInfoHolder) {
        if (adapter != null) {
            adapter!!.updateProjects(projects)
            adapter!!.notifyDataSetChanged()
        }
    }


    override fun onSaveInstanceState(bundle: Bundle) {
        // Saved so that onCreateView can hide the fragment again after recreation.
        bundle.putBoolean(hiddenStateKey, isHidden)
        super.onSaveInstanceState(bundle)
    }


    /**
     * Shared by onDestroyView; it logs, resets the pending flag and clears the view model state.
     */
    fun resetState() {
        logVisibility(false)
        refreshPending = false
        dataBinding.viewModel?.clearState()
    }



    companion object {

        private const val hiddenStateKey = "STATE_IS_HIDDEN"

        @JvmStatic
        fun updateAdapter(fragment: ListMainFragment, holder: ProjectInfoHolder) = fragment.updateAdapter(holder)

        @JvmStatic
        fun viewModelOf(fragment: ListMainFragment): ProjectListViewModel = fragment.mainListViewModel

        @JvmStatic
        fun createSnackbar(fragment: ListMainFragment): Snackbar? = fragment.snackbar

        @JvmStatic
        fun logVisibility(isShow: Boolean) {
            Logger.debug("isShow" + isShow)
        }
    }
}
