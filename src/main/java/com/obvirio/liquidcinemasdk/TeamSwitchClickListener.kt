/*
 * Switches the active team when a team row in the navigation drawer is clicked. It stores the new
 * team id, wipes local branding data, and clears the available languages and the saved app
 * language. It then updates the drawer header's photo, name, indicators and arrow. In a
 * MainActivity it also marks a first launch, refreshes the list and closes the drawer after half a
 * second.
 */
package com.obvirio.liquidcinemasdk

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obvirio.arte360.R
import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.Team

internal class TeamSwitchClickListener(val fragment: NavigationDrawerFragment, private val teamLayout: LinearLayout, private val teams: List<Team>, private val photoView: ImageView?, private val nameView: TextView?, private val activeIndicator: View?, private val inactiveIndicator: View?, private val arrowView: ImageView?) : View.OnClickListener {
  override fun onClick(view: View) {
    // The row's view id is used as the index into teams, so ids must run from 0 to teams.size - 1.
    val teamId = teamLayout.id
    val team = teams[teamId]
    // Expired teams are ignored, and nothing is stored or changed.
    if (team.isExpired) {
      return
    }
    val userProfileRepository = SdkUtils.getApplicationComponent(fragment.activity!!).userProfileRepo()
    val brandingRepository = SdkUtils.getApplicationComponent(fragment.activity!!).brandingRepository()

    userProfileRepository.setCurrentTeamId(team.id)
    brandingRepository.removeAllLocalBrandingData()
    LcProjectInfo.availableLang.clear()
    Util.putPrefString(fragment.activity, "app_language", null)
    if (!team.photoUrl.isNullOrBlank()) {
      AppUtil.loadImage(fragment.context, team.photoUrl, photoView)
      photoView?.visibility = View.VISIBLE
    }
    else {
      photoView?.visibility = View.INVISIBLE
    }
    if (TextUtils.isEmpty(team.name)) {
      nameView?.visibility = View.GONE
    }
    else {
      nameView?.text = team.name
      nameView?.visibility = View.VISIBLE
    }
    activeIndicator?.visibility = View.VISIBLE
    inactiveIndicator?.visibility = View.GONE
    arrowView?.setImageResource(R.drawable.ic_menu_down_white_18dp)
    if (fragment.activity is MainActivity) {
      Constants.IS_FIRST_TIME_LAUNCH = true
      (fragment.activity as MainActivity).refreshList()
      Handler().postDelayed(CloseDrawerRunnable(this), 500)
    }
  }
}
