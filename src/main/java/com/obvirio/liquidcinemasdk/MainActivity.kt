/*
 * Hosts the main video list screen. In onCreate it injects dependencies, makes sure the download
 * database exists, locks large screens to landscape, applies a shared typeface, wires the toolbar
 * to the navigation drawer, prepares storage folders and may show a tutorial overlay. Drawer
 * selections either open other activities or call refreshList, which asks the list fragment to
 * reload. The companion object holds process-wide state that other classes read through its
 * accessors: the started flag, a selected position, and the settings request and restart codes.
 * Coming back from settings with the restart code, or resuming after the language preference
 * changed, reloads the list.
 */
package com.obvirio.liquidcinemasdk

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import logging.AppLogger
import com.obvirio.arte360.R
import com.obvirio.liquidcinemasdk.downloadManager.DownloadUtil
import com.obvirio.liquidcinemasdk.downloadManager.database.DatabaseCreator
import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileRepository
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.Team
import com.obvirio.liquidcinemasdk.util.dagger.ViewModelFactory
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel
import java.io.File
import javax.inject.Inject

class MainActivity : BaseActivity(), NavigationDrawerFragment.NavigationDrawerCallbacks {

    private var navigationDrawerFragment: NavigationDrawerFragment? = null

    private var loadingLayout: FrameLayout? = null
    private var listFragment: ListMainFragment? = null

    private var lastLanguage: String? = null // Language in use when the activity was last resumed

    @Inject
    lateinit var viewModelProvider: ViewModelFactory<ProjectListViewModel>
    /**
     * Built on first access, which in onCreate happens only after component injection has run.
     */
    private val viewModel: ProjectListViewModel by lazy { MainViewModelFactory(this).invoke() }

    @Inject
    lateinit var userProfileRepo: UserProfileRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        (application as BaseApplication).component.inject(this)
        userProfileRepo?.let { AppLogger.log("test623 userProfileRepo != " + it.currentTeamPhotoUrl) }
        if (viewModel != null) {
            AppLogger.log("test623 viewModel != " + viewModel.selectedTeamIndexLiveData)
        }

        loadingLayout = findViewById(R.id.fl_loading)

        // The database is created only when the shared DatabaseCreator instance holds none yet, so
        // a recreated activity reuses the existing one.
        val dbBuilder = DatabaseCreator.getInstance()
        val db = dbBuilder.database

        if (db == null) {
            dbBuilder.createDb(this)
        }

        // Both tablet bands force landscape: a width of 600 to 719 takes the first branch and 720
        // or more (for example 800) takes the second. Below 600 the orientation is left as it is.
        val smallestScreenWidthDp = resources.configuration.smallestScreenWidthDp
        if (smallestScreenWidthDp >= 600 && smallestScreenWidthDp < 720) {
            // 7 Inch tablet
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else if (smallestScreenWidthDp >= 720) {
            // 10 Inch Tablet
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }


        // The typeface is loaded from assets once and cached in ConstantLc.tf, so later instances
        // reuse it instead of reading the asset again.
        if (ConstantLc.tf == null) {
            val am = assets
            ConstantLc.tf = Typeface.createFromAsset(am, AppConfig.fontRegularPath)
        }
        Util.applyTypeface(findViewById<View>(R.id.ll_parent) as ViewGroup, ConstantLc.tf)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayShowTitleEnabled(false)
        Analytics.setTopLogo(this)

        supportActionBar!!.setDisplayUseLogoEnabled(true)

        // Set up the drawer.
        if (navigationDrawerFragment == null) {
            // The drawer is the same ll_parent view that received the typeface. The toggle links
            // the toolbar's home button to it, and syncState makes the icon match the drawer's
            // current open or closed state.
            val drawerLayout = findViewById<DrawerLayout>(R.id.ll_parent)
            val toggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.yes, R.string.no)
            drawerLayout.addDrawerListener(toggle)
            toggle.syncState()
            // setUp gets the same toggle that was registered as the drawer listener. The !! throws
            // if the layout contains no drawer fragment.
            navigationDrawerFragment = supportFragmentManager.findFragmentById(R.id.navigation_drawer) as NavigationDrawerFragment?
            navigationDrawerFragment!!.setUp(
                    R.id.nav_view,
                    drawerLayout,
                    toggle)
        }

        //Setup VR button visibility
        val vrBtn = findViewById<ImageView>(R.id.vr_btn)
        // On tablets the VR button is hidden, but its click listener is still attached.
        if (Util.isTablet(this)) {
            vrBtn.visibility = View.GONE
        }
        vrBtn.setOnClickListener(LoadingDelayClickListener(this))

        // On a first launch the resources folder is deleted and recreated empty. The json folder
        // below is ensured on every launch.
        if (Constants.IS_FIRST_TIME_LAUNCH) {
            deleteResourceFolder()
            val newPath = Util.getStoragePath(this@MainActivity)
            Util.ensureDirectory(newPath!! + "/resources/")
        }

        val newpath1 = Util.getStoragePath(this@MainActivity)
        Util.ensureDirectory(newpath1!! + "/json/")

        // Analytics.onInit runs only on a first launch and only when the demo_serial preference is
        // non-empty.
        if (Constants.IS_FIRST_TIME_LAUNCH) {
            val demo = Util.getPrefStringOrDefault(this@MainActivity, "demo_serial", "")
            if (demo != null && demo != "") {
                Analytics.onInit()
            }
        }
        AppLogger.log("test63fsdf" + userProfileRepo.userName)
        val projectListViewModel = viewModel
        if (projectListViewModel != null) {
            // The observer uses this activity as its lifecycle owner, so team updates stop
            // arriving once the activity is destroyed.
            projectListViewModel.teamsLiveData.observe(this, MainTeamObserver(projectListViewModel, this))
        }

        Analytics.onHide()
        Analytics.onLoad()


        listFragment = supportFragmentManager.findFragmentById(R.id.list_fragment) as ListMainFragment?

        DownloadUtil.isDownloadOverWifiOnly = Util.getPrefBoolean(this@MainActivity, "is_wifi_only", true)
        // Downloads are limited to Wi-Fi when no is_wifi_only preference has been saved yet,
        // because the default is true.
        Log.e(logTag, "is_wifi_only: ${DownloadUtil.isDownloadOverWifiOnly}")

        // The tutorial overlay appears while is_see_download_demo_main is unset or true. Tapping
        // the overlay is handled by DemoInstructionDismissListener.
        val isSeeDemo = Util.getPrefBoolean(this@MainActivity, "is_see_download_demo_main", true)
        if (isSeeDemo) {
            val instructionLayout = findViewById<ViewGroup>(R.id.fl_instruction)
            instructionLayout.visibility = View.VISIBLE
            val tutorialParent = findViewById<LinearLayout>(R.id.ll_tutorial_parent)
            val tutorialTitle = findViewById<TextView>(R.id.tv_tutorial_title)
            val tutorialDescription = findViewById<TextView>(R.id.tv_tutorial_description)
            val tutorialUnderline = findViewById<View>(R.id.view_tutorial_underline)
            tutorialDescription.setText(R.string.tutorial_description_manage)
            // Posting queues the animation on the UI thread to run after onCreate returns, once
            // the views are attached.
            tutorialParent.post(TutorialAnimationRunnable(this, tutorialParent, tutorialTitle, tutorialUnderline, tutorialDescription, instructionLayout))
            instructionLayout.setOnClickListener(DemoInstructionDismissListener(this@MainActivity, instructionLayout))
        }
    }

    /**
     * Deletes the resources folder
     */
    private fun deleteResourceFolder() {
        // Any failure here, including a null storage path hitting !!, is logged and ignored, so
        // onCreate goes on to recreate the folder.
        try {
            val newPath = Util.getStoragePath(this@MainActivity)
            val resourceDir = File(newPath!! + "/resources/")
            Util.deleteRecursively(resourceDir)
        } catch (genericException: Exception) {
            Log.e(logTag, "deleteResourceFolder() failed: " + genericException.message)
        }
    }

    /**
     * Call this method to refresh the whole list
     */
    fun refreshList() {
        // This does nothing when the layout has no list fragment.
        listFragment?.refreshVideos(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared item list is cleared so that a later MainActivity does not reuse it, and
        // every notification from the download manager is cancelled.
        if (Constants.mItems != null) {
            Constants.mItems = null
        }

        val notificationManager = DownloadUtil.getNotificationManager(this)
        notificationManager.cancelAll()
    }

    override fun onStop() {
        super.onStop()
        Analytics.onAttach()
    }

    override fun onStart() {
        super.onStart()

        Analytics.onDestroyView()

        Analytics.onRefresh()

        // This sets the companion's started flag, which isStarted reports. Nothing in this class
        // ever clears it.
        started = true

        // The loading overlay is hidden each time the activity becomes visible, and any error
        // while hiding it is ignored.
        try {
            if (loadingLayout != null) {
                loadingLayout!!.visibility = View.GONE
            }
        } catch (ignored: Exception) {
        }

    }

    /**
     * Method to handle navigation of the drawer
     */
    override fun onNavigationDrawerItemSelected(position: Int) {
        // Positions 0, 1, 4 and 5 call dismissList before leaving the list. Positions 2, 3 and 6
        // leave the list state as it is, and any other position is ignored.
        when (position) {
            0 -> // Start the About Activity
            {
                // Hide the list while the About Page is open.
                dismissList()
                startActivity(Intent(this@MainActivity, AboutActivity::class.java), null)
            }
            1 -> {
                // Hide the list.
                dismissList()
                Analytics.openInstructions(this)
            }
            2 -> // Share the app
                Analytics.shareApp(this, null, null)
            3 -> // Refresh the list of videos
                refreshList()
            4 -> // Start the Settings Activity
            {
                dismissList()
                // Settings is started for a result so that onActivityResult can react to
                // REQUEST_SETTINGS.
                startActivityForResult(
                    Intent(this@MainActivity, SettingsActivity::class.java),
                    REQUEST_SETTINGS
                )
            }
            5 -> // Start To MyDownloads Activity
            {
                dismissList()
                startActivity(Intent(this, MyDownloadActivity::class.java), null)
            }
            6 -> AppUtil.sendEmail("", "", arrayOf("hello@studio.example"), this)
            else -> { // Do nothing
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the settings request coming back with RESULT_RESTART (2) marks the next load as a
        // first launch, reloads the list and redraws the drawer header from the view model's
        // teams, team index and user name.
        if (requestCode == Companion.REQUEST_SETTINGS && resultCode == restartResultCode) {
            Constants.IS_FIRST_TIME_LAUNCH = true
            refreshList()
            navigationDrawerFragment?.updateHeader(
                    viewModel!!.teams,
                    viewModel!!.teamIndex,
                    viewModel!!.userName
            )
        }
    }

    /**
     * Back first closes an open drawer. The default back handling runs only when the drawer is
     * already closed.
     */
    override fun onBackPressed() {
        val drawerLayout = findViewById<DrawerLayout>(R.id.ll_parent)
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            // Back button back when the drawer is open will collapse the drawer.
            drawerLayout.closeDrawer(GravityCompat.START)
            return
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Handle controller button press
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                listFragment!!
            } catch (ignored: Exception) {
            }

        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * Update team name in drawer
     */
    fun updateDrawer(teams: List<Team>?, teamIndex: Int?, teamId: String?) {
        navigationDrawerFragment?.updateHeader(teams, teamIndex, teamId)
    }

    /**
     * The visibility is passed to a static method on ListMainFragment, and only when a list
     * fragment instance was found.
     */
    fun setListActive(isVisible: Boolean) {
        if (listFragment != null) {
            ListMainFragment.logVisibility(isVisible)
        }
    }

    fun dismissList() {
        listFragment?.resetState()
    }

    override fun onResume() {
        super.onResume()
        // lastLanguage is null on the first resume, so the comparison happens only on later
        // resumes. A changed app_language value, which defaults to language_default, sets
        // ConstantLc.initialized and reloads the list.
        if (lastLanguage != null) {
            // Is the language the same?
            if (lastLanguage != Util.getPrefStringOrDefault(this@MainActivity, "app_language", getString(R.string.language_default))) {
                ConstantLc.initialized = true
                refreshList()
            }
        }
        // Update the last language
        lastLanguage = Util.getPrefStringOrDefault(this@MainActivity, "app_language", getString(R.string.language_default))
    }

    /**
     * These values are shared across the whole process and outlive any single MainActivity
     * instance.
     */
    companion object {

        private var started = false

        fun isStarted(): Boolean {
            return started
        }

        /**
         * A child activity must return restartResultCode (2) for this request code (1) to trigger
         * the restart path in onActivityResult.
         */
        private val REQUEST_SETTINGS = 1
        private var logTag = "MainActivity"
        private val RESULT_RESTART = 2
        /**
         * Starts at 1 and changes only through setSelectedPosition.
         */
        private var selectedPosition = 1

        val restartResultCode: Int
            get() = RESULT_RESTART

        /**
         * Returns null when called before onCreate has assigned the layout.
         */
        fun getLoadingLayout(mActivity: MainActivity): FrameLayout? {
            return mActivity.loadingLayout
        }

        fun setSelectedPosition(position: Int) {
            selectedPosition = position
        }

        fun getSelectedPosition(): Int = selectedPosition
    }
}
