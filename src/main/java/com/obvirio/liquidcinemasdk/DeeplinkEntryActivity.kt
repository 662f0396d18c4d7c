/*
 * Serves as a deep-link entry screen: it shows a splash layout, reads a sharing-team extra from an
 * intent that has both an action and a data string, stores it, and asks a JsonDownloadPresenter to
 * load projects. The presenter answers through showItemsFromCache and showItemsFromServer. These
 * flatten the projects into ConstantLc's linear list and open DetailActivity at the first item
 * whose id matches, otherwise MainActivity. navigatedToItem carries a cache hit over to the server
 * callback so that a second screen is not opened. Every exit cancels the presenter's work and then
 * finishes.
 */
package com.obvirio.liquidcinemasdk

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.obvirio.arte360.R
import com.obvirio.liquidcinemasdk.branding.BrandingContract
import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.jsonDownload.JsonDownloadContract
import com.obvirio.liquidcinemasdk.jsonDownload.JsonDownloadPresenter
import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileRepository

class DeeplinkEntryActivity : AppCompatActivity(), BrandingContract.View, JsonDownloadContract.View {

    private var hostActivity: Activity? = null
    private var sharingTeamId: String = ""
    private var presenter: JsonDownloadContract.Presenter? = null
    private val logTag: String = javaClass.simpleName
    /**
     * Set only by a match in showItemsFromCache; showItemsFromServer returns at once while it is
     * true, so a later server result cannot start a second screen.
     */
    private var navigatedToItem: Boolean = false
    /**
     * True from onCreate until onDestroy, and reported through isActive to the view contract.
     */
    private var active = false
    /**
     * Built on first access, which happens only when onCreate stores a non-blank sharing team id.
     */
    private val userProfileRepo: UserProfileRepository
            by lazy(UserProfileRepoFactory(this))

    override fun isActive(): Boolean {
        return active
    }

    override fun showToast(message: String?) {}
    override fun showEmptyMessage() {}
    override fun showErrorMsg(errorCode: Int) {}

    /**
     * A match is tried against both the sanitized and the raw item id, so a link carrying either
     * form works. When the list is non-empty but nothing matches, nothing happens here and the
     * decision is left to showItemsFromServer. A null or empty list, or the
     * toLoad360flixSharingTeam flag, sends the user to MainActivity straight away.
     */
    override fun showItemsFromCache(projectInfos: ArrayList<LcProjectInfo>?, bForceRefresh: Boolean) {
        if (projectInfos != null && projectInfos.isNotEmpty() && ConstantLc.toLoad360flixSharingTeam.not()) {
            // check if the url should navigate to particular item.
            ConstantLc.setLinearItems(AppUtil.flattenProjects(projectInfos))
            // The index i is a position in ConstantLc.mLinearItems, and openItemActivity passes it
            // on as the position extra.
            for (i in ConstantLc.mLinearItems.indices) {
                if (sharingTeamId == Util.sanitizeName(ConstantLc.mLinearItems[i].id)) {
                    navigatedToItem = true
                    openItemActivity(i, DetailActivity::class.java)
                    return
                } else if (sharingTeamId == ConstantLc.mLinearItems[i].id) {
                    navigatedToItem = true
                    openItemActivity(i, DetailActivity::class.java)
                    return
                }
            }
        } else {
            openMainActivity()
        }
    }

    override fun showItemsFromServer(projectInfos: ArrayList<LcProjectInfo>?, isDownloadSuccessful: Boolean) {
        if (navigatedToItem)
            return
        if (projectInfos != null && projectInfos.isNotEmpty() && ConstantLc.toLoad360flixSharingTeam.not()) {
            // check if the url should navigate to particular item.
            ConstantLc.setLinearItems(AppUtil.flattenProjects(projectInfos))
            for (i in ConstantLc.mLinearItems.indices) {
                if (sharingTeamId == Util.sanitizeName(ConstantLc.mLinearItems[i].id)) {
                    openItemActivity(i, DetailActivity::class.java)
                    return
                } else if (sharingTeamId == ConstantLc.mLinearItems[i].id) {
                    openItemActivity(i, DetailActivity::class.java)
                    return
                }
            }
            // Reached only when the server list holds no matching item, so once past the
            // navigatedToItem check this path always leaves the screen.
            openMainActivity()
        } else {
            openMainActivity()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        active = true
        // The presenter is built before super.onCreate and receives this activity as its view.
        presenter = JsonDownloadPresenter(
                SdkUtils.getApplicationComponent(this).lcProjectRepository(),
                SdkUtils.getApplicationComponent(this).userProfileRepo(),
                this, SdkUtils.getApplicationComponent(this).jsonDownloadContextHelper()
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spash)
        val splashImage = findViewById<View>(R.id.iv_splash) as ImageView
        val parentLayout = findViewById<View>(R.id.ll_parent) as LinearLayout

        // Any smallest width of 600dp or more locks landscape, since both branches set the same
        // value. For example, 640 gives landscape, while a 411dp phone keeps its default
        // orientation.
        val sw = (resources.configuration.smallestScreenWidthDp)
        if (sw in 600..719)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        else if (sw >= 720) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        Analytics.release()

        val intent1 = intent
        val action = intent1.action
        val data = intent1.dataString
        hostActivity = this
        // Only an intent with both a data string and a non-empty action starts loading; any other
        // launch goes straight to MainActivity.
        if (data != null && !action.isNullOrEmpty()) {

            val bundle = intent.extras
            // This local shadows the property, which is assigned only when the extra is
            // non-blank.
            var sharingTeamId: String = ""
            var projectId: String? = null

            if (bundle != null) {
                sharingTeamId = bundle.getString("sharingteam")?:""

                projectId = bundle.getString("projectid")


            }

            try {
                if (sharingTeamId.isNotBlank()) {
                    this.sharingTeamId = sharingTeamId
                    // App state is reset before the new id is saved to the profile repository, and
                    // both happen before loadLcProjects is called.
                    AppUtil.resetAppState(hostActivity);
                    userProfileRepo.setSharingTeamId(this.sharingTeamId)
                } else if (!TextUtils.isEmpty(projectId)) {

                }
                // Called even when no sharing team was given; with an empty id, the result
                // callbacks compare item ids against an empty string.
                presenter!!.loadLcProjects(true, null, true)

            } catch (ex: Exception) {
                Log.e(logTag, "URL intercept error:" + ex.message)

                return
            }
        } else {
            openMainActivity()
        }
    }

    override fun onDestroy() {
        active = false
        super.onDestroy()
        // Work is cancelled after super.onDestroy here, whereas openMainActivity and
        // openItemActivity cancel it before finishing.
        presenter?.cancelWork()
    }

    private fun openMainActivity() {
        presenter?.cancelWork()
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun updateTopLogo(bitmap: Bitmap?) {}
    override fun updateVrBackground() {}

    private fun openItemActivity(i: Int, destinationClass: Class<*>) {
        presenter?.cancelWork()
        val intent: Intent
        intent = Intent(hostActivity, destinationClass)
        intent.putExtra(ListMainAdapter.getPositionKey(), i)
        startActivity(intent)
        finish()
    }

    companion object


}
