/*
 * Lists download statuses. onCreate sends the user to MainActivity when the shared linear item
 * list is null or empty, then builds a RecyclerView backed by DownloadStatusAdapter, registers for
 * download commands and observes a static download-state LiveData. onStart also loads the download
 * state through a callback. The companion's showDownloadState switches between the empty view and
 * the adapter's model depending on whether any statuses exist. The overflow menu pauses every
 * download, resumes the paused ones, or asks for confirmation before deleting all.
 */
package com.obvirio.liquidcinemasdk

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.obvirio.arte360.R
import com.obvirio.liquidcinemasdk.downloadManager.DownloadCommands
import com.obvirio.liquidcinemasdk.downloadManager.DownloadUtil
import com.obvirio.liquidcinemasdk.downloadManager.JsonDownloadViewModel
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus
import com.obvirio.liquidcinemasdk.downloadManager.viewmodel.DownloadStateViewModel
import com.obvirio.liquidcinemasdk.util.dagger.ViewModelFactory
import javax.inject.Inject

/**
 * List downloaded videos
 */
class MyDownloadActivity : AppCompatActivity(), PopupMenu.OnMenuItemClickListener {

    @Inject
    lateinit var downloadRepositoryProvider: ViewModelFactory<JsonDownloadViewModel>

    private var adapter: DownloadStatusAdapter? = null
    private var emptyView: View? = null
    /**
     * getLifecycle returns this registry, so observers that take this activity as owner, such as
     * the LiveData observer in onCreate, are tied to it.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val className = this.javaClass.simpleName
    private val viewModel by lazy { DownloadViewModelFactory(this).invoke() }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as BaseApplication).component.inject(this)

        // finish() does not return early, so the rest of onCreate still runs for this instance
        // after MainActivity is started.
        if (ConstantLc.mLinearItems == null || ConstantLc.mLinearItems.size == 0) {
            finish()
            startActivity(Intent(this@MyDownloadActivity, MainActivity::class.java))
        }

        setContentView(R.layout.activity_mydownload)

        emptyView = this.findViewById(R.id.mydownload_empty)

        val moreBtn = findViewById<View>(R.id.more_actions_btn) as ImageView
        val mToolbar = findViewById<View>(R.id.toolbar) as Toolbar

        mToolbar.title = this.getString(R.string.nav_title_mydownloads)
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white)
        mToolbar.setNavigationOnClickListener(MyDownloadBackListener(this))

        moreBtn.setOnClickListener(DownloadPopupClickListener(this))

        val recyclerView = findViewById<View>(R.id.download_list) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)

        // Remove notify changed flicker
        val itemAnimator = recyclerView.itemAnimator as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false
        // Setting the animator to null after that turns off all item animations, not only change
        // animations. The cast above requires the default animator to be a SimpleItemAnimator.
        recyclerView.itemAnimator = null

        adapter = DownloadStatusAdapter(this)

        recyclerView.adapter = adapter

        // Registration uses this class's simple name as its key.
        DownloadCommands.register(this, className)

        // The empty view stays visible until a non-empty state arrives through showDownloadState.
        emptyView!!.visibility = View.VISIBLE
        // The result of get is not kept. The LiveData observed next comes from a static accessor
        // on DownloadStateViewModel.
        ViewModelProviders.of(this).get(DownloadStateViewModel::class.java)
        DownloadStateViewModel.getDownloadStateLiveData().observe(this, DownloadStateObserver(this))

    }

    companion object {

        fun getAdapter(activity: MyDownloadActivity): DownloadStatusAdapter? {
            return activity.adapter
        }

        fun showDownloadState(activity: MyDownloadActivity, DownloadStatuses: ProjectInfoHolder?) {
            // The empty view is hidden only for a non-null holder whose status list is non-null
            // and has at least one entry. A null holder, a null list or a size of zero shows the
            // empty view and clears the adapter with null.
            if (DownloadStatuses != null && DownloadStatuses.downloadStatuses != null && DownloadStatuses.downloadStatuses.size > 0) {
                activity.emptyView!!.visibility = View.INVISIBLE
                    activity.adapter?.setModel(DownloadStatuses)

            } else {
                activity.emptyView!!.visibility = View.VISIBLE
                    activity.adapter?.setModel(null)

            }
        }
    }

    override fun onStart() {
        super.onStart()

        // The state is reloaded each time the activity becomes visible, and the result is
        // delivered through DownloadStateCallback.
        DownloadUtil.loadDownloadState(DownloadStateCallback(this))
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.detail_item_pause_all -> {
                DownloadCommands.pauseAllDownloads(this)
                return true
            }
            R.id.detail_item_resume_all -> {
                // This requires both the adapter and its status list to be set. Only statuses in
                // STATE_PAUSED are resumed, keyed by project id, and all others are left
                // untouched.
                val model = adapter!!.downloadStatuses

                for (status in model!!) {
                    if (status.currentState == DownloadStatus.STATE_PAUSED) {
                        DownloadCommands.resumeDownloadOnNetwork(this, status.projectId)
                    }
                }

                return true
            }
            R.id.detail_item_view_deleteall -> {
                val deleteAlertDialog = AlertDialog.Builder(
                    ContextThemeWrapper(
                        this@MyDownloadActivity,
                        R.style.Theme_AlertDialog
                    )
                )
                deleteAlertDialog.setMessage(getString(R.string.text_mydownload_download_delete_all_msg))

                // The dialog cannot be cancelled, so the user must choose. Yes delegates to
                // DeleteAllConfirmListener and No does nothing.
                deleteAlertDialog.setCancelable(false)

                deleteAlertDialog.setPositiveButton(
                    getString(R.string.yes),
                    DeleteAllConfirmListener(this@MyDownloadActivity)
                )

                deleteAlertDialog.setNegativeButton(getString(R.string.no), NoOpDialogListener)

                deleteAlertDialog.create().show()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Setting the flag makes the next MainActivity onCreate clear and recreate the resources
     * folder and possibly run the demo init. This activity is not finished here.
     */
    fun goToMain(view: View) {
        Constants.IS_FIRST_TIME_LAUNCH = true
        startActivity(Intent(this@MyDownloadActivity, MainActivity::class.java))
    }
}
