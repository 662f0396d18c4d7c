/*
 * Builds the navigation drawer's panel and routes its taps. onCreateView inflates the layout and
 * gives each menu row its own click listener. The host activity then calls setUp with the
 * DrawerLayout and its toggle. selectItem records the chosen position, closes the drawer and
 * reports the position to the attached activity through NavigationDrawerCallbacks. updateHeader
 * fills a team header found in the activity's view tree and, when there is more than one team,
 * builds a switchable team list. The companion exposes the fragment's private fields to any code
 * that holds a fragment instance.
 */
package com.obvirio.liquidcinemasdk

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.obvirio.arte360.R
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.Team

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
class NavigationDrawerFragment : Fragment() {

    /**
     * Whether the user has already seen the drawer; stored in the shared preferences.
     */
    private var drawerLearned: Boolean = false
    private var currentState: Int = 0

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private var callbacks: NavigationDrawerCallbacks? = null

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    internal var drawerToggle: ActionBarDrawerToggle? = null

    /**
     * Both are null until setUp assigns them together. selectItem closes the drawer only when
     * drawerLayout is set, and it then dereferences navView with !!, so calling selectItem before
     * setUp skips the close.
     */
    internal var drawerLayout: DrawerLayout? = null
    internal var navView: View? = null
    /**
     * Holds the last position passed to selectItem. It is written to the saved state in
     * onSaveInstanceState and read back in onCreate under selectedPositionKey.
     */
    private var selectedPosition = 0
    private var settingsLayout: LinearLayout? = null
    /**
     * Starts at 10. In the shown code it is read and written only through the companion's
     * getCounter and setCounter.
     */
    private var counter = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Read in the flag indicating whether or not the user has demonstrated awareness of the
        // drawer.
        currentState = 0
        // On the first run the stored flag is false, so it is written as true just below. Later
        // creations read true, while this instance keeps the false it read.
        drawerLearned = Util.getPrefBoolean(
            activity,
            learnedKey, false
        )

        if (!drawerLearned) {
            // Indicate that the user has learned about the drawer
            Util.putPrefBoolean(
                activity, learnedKey, true
            )
        }
        // A null bundle means a fresh start, so the position stays 0. Otherwise the value saved by
        // onSaveInstanceState is restored.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt(selectedPositionKey)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val rootView = inflater
            .inflate(R.layout.fragment_navigation_drawer, container, false)
        // Top padding equal to the status bar height keeps the drawer content below the status
        // bar. The cast requires a BaseActivity host; any other host throws ClassCastException.
        rootView.setPadding(0, (activity as BaseActivity).getStatusBarHeight(), 0, 0)


        (rootView.findViewById<View>(R.id.ll_nav_about) as LinearLayout).setOnClickListener(
            DrawerItem0ClickListener(this@NavigationDrawerFragment)
        )
        (rootView.findViewById<View>(R.id.ll_nav_instruction) as LinearLayout).setOnClickListener(
            DrawerItem1ClickListener(this@NavigationDrawerFragment)
        )
        val drawerItem2 = rootView.findViewById<View>(R.id.ll_nav_share) as LinearLayout
        (rootView.findViewById<View>(R.id.ll_nav_mydownloads) as LinearLayout).setOnClickListener(
            DrawerItem5ClickListener(this@NavigationDrawerFragment)
        )
        (rootView.findViewById<View>(R.id.ll_nav_contact) as LinearLayout).setOnClickListener(
            DrawerItem6ClickListener(this@NavigationDrawerFragment)
        )

        drawerItem2.setOnClickListener(DrawerItem2ClickListener(this@NavigationDrawerFragment))

        settingsLayout = rootView.findViewById(R.id.ll_nav_settings)
        // The ?. call skips attaching the listener when the layout has no settings row.
        settingsLayout?.setOnClickListener(DrawerItem4ClickListener(this@NavigationDrawerFragment))
        val tvCopyRight: TextView? = rootView.findViewById<View>(R.id.tv_nav_copy_right) as TextView?
        if (tvCopyRight != null && AppConfig.isDebugMode) {
            // A view keeps only its last click listener. In a debug build with the admin
            // preference false, the listener set just below replaces this no-op. With the
            // preference true, the no-op stays.
            tvCopyRight.setOnClickListener(NoOpClickListener)
        }

        if (!Util.getPrefBoolean(getContext(), "is_admin_enabled", false)) {
            tvCopyRight!!.setOnClickListener(AdminToggleClickListener(this@NavigationDrawerFragment))
        }


        return rootView
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */


    fun setUp(fragmentId: Int, drawerLayout: DrawerLayout, drawerToggle: ActionBarDrawerToggle) {
        // The nav view is found in the activity's hierarchy, not in this fragment's root. It is
        // null when the fragment has no activity.
        this.navView = activity?.findViewById(R.id.nav_view)
        this.drawerLayout = drawerLayout
        this.drawerToggle = drawerToggle

        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START)

        // post defers the sync runnable until the drawer layout's queued messages run, so it
        // executes after setUp returns rather than inside it.
        drawerLayout.post(DrawerToggleSyncRunnable(this))

        // Set the drawer toggle as the DrawerListener
        drawerLayout.addDrawerListener(drawerToggle)

    }


    /**
     * A null context yields null callbacks. A context that does not implement
     * NavigationDrawerCallbacks is rethrown with an explanatory message.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        try {
            callbacks = context as NavigationDrawerCallbacks?
        } catch (e: ClassCastException) {
            throw ClassCastException("Activity must implement NavigationDrawerCallbacks.")
        }

    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference means a selectItem call after detach still records the position
        // but reports it to no one.
        callbacks = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(selectedPositionKey, selectedPosition)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forward the new configuration the drawer toggle component.
        drawerToggle?.onConfigurationChanged(newConfig)
    }

    internal fun selectItem(position: Int) = selectItem(this, position)

    fun updateHeader(teams: List<Team>?, currentTeamIndex: Int?, userName: String?) {
        try {
            // All header views are looked up through the activity. With no activity, every lookup
            // is null and the ?. calls below do nothing.
            val ll_header: LinearLayout? = activity?.findViewById(R.id.ll_header)
            val view_header: View? = activity?.findViewById(R.id.view_header)
            val svMenuItems: View? = activity?.findViewById(R.id.sv_menu)
            // A null or empty team list hides both the header and its divider.
            if (teams != null && teams!!.size > 0) {

                ll_header?.setVisibility(View.VISIBLE)
                view_header?.setVisibility(View.VISIBLE)

                // A null index falls back to the first team. An out-of-range index, such as 3 with
                // three teams, throws IndexOutOfBoundsException. That exception is logged by the
                // catch below, and the header stays visible because it was already shown.
                val defaultTeam = teams!!.get(currentTeamIndex ?: 0)

                val ivProfilePic1 = activity?.findViewById<ImageView>(R.id.iv_user_profile)
                if(TextUtils.isEmpty(defaultTeam.photoUrl)) {
                    // A missing photo uses INVISIBLE, which keeps the image's space. An empty team
                    // name or user name below uses GONE, which collapses the row.
                    ivProfilePic1?.setVisibility(View.INVISIBLE)
                }else {
                    ivProfilePic1?.setVisibility(View.VISIBLE)
                    AppUtil.loadImage(context, defaultTeam.photoUrl, ivProfilePic1)
                }

                val tvTeamName = activity?.findViewById<TextView>(R.id.tv_team_name)
                if(TextUtils.isEmpty(defaultTeam.name)) {
                    tvTeamName?.setVisibility(View.GONE)
                }else {
                    tvTeamName?.setVisibility(View.VISIBLE)
                    tvTeamName?.setText(defaultTeam.name)
                }

                val tvUserName = activity?.findViewById<TextView>(R.id.tv_user_name)
                if(TextUtils.isEmpty(userName)) {
                    tvUserName?.setVisibility(View.GONE)
                }else {
                    tvUserName?.setVisibility(View.VISIBLE)
                    tvUserName?.setText(userName)
                }

                val ivProfileArrow = activity?.findViewById<ImageView>(R.id.profile_arrow)

                // The arrow, the team list and the header's tap handler are set up only when there
                // are at least two teams.
                if(teams!!.size > 1) {
                    ivProfileArrow?.setVisibility(View.VISIBLE)
                    val svTeams = activity?.findViewById<View>(R.id.sv_teams)
                    val llTeams = activity?.findViewById<LinearLayout>(R.id.ll_teams)

                    // Clearing first means that, after the inflate loop, child i is always the row
                    // for team i, even on repeated calls.
                    llTeams?.removeAllViews()

                    for(team in teams) {
                        // attachToRoot true appends each inflated row to llTeams. The loop
                        // variable is unused; the loop only needs to run once per team.
                        LayoutInflater.from(context).inflate(R.layout.item_team, llTeams, true)
                    }

                    for (i in 0 until teams!!.size) {
                        var child = llTeams?.getChildAt(i)
                        // If llTeams is missing, child is null and this cast throws. The catch at
                        // the end of the method handles it.
                        val grandChildCount = (child as LinearLayout).childCount
                        for ( j in 0 until grandChildCount) {
                            var grandChild = child.getChildAt(j)
                            if(grandChild.id == R.id.iv_team_item_profile) {
                                val ivProfilePic = grandChild as ImageView
                                if(TextUtils.isEmpty(teams!!.get(i).photoUrl)) {
                                    ivProfilePic.setVisibility(View.INVISIBLE)
                                }else {
                                    AppUtil.loadImage(context, teams!!.get(i).photoUrl, ivProfilePic)
                                }
                            } else if (grandChild.id == R.id.tv_team_item_name) {
                                val tvName = grandChild as TextView
                                // An expired team is shown in gray, with its name followed by a
                                // new line and the expired label in parentheses. Active teams are
                                // shown in white with the name alone.
                                if(teams.get(i).isExpired) {
                                    tvName.setTextColor(ContextCompat.getColor(context!!, R.color.gray))
                                    tvName.setText(teams!!.get(i).name + "\n(" + getString(R.string.sixdigittoken_team_expired_state) + ")")
                                }else {
                                    tvName.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                                    tvName.setText(teams!!.get(i).name)
                                }
                            }
                        }
                        // Each row's view id is set to its team index: 0 for the first team, 1 for
                        // the second, and so on.
                        child.id = i
                        // The switch listener receives the row, the full team list and the header
                        // views it may update.
                        child.setOnClickListener(TeamSwitchClickListener(this@NavigationDrawerFragment, child, teams, ivProfilePic1, tvTeamName, svMenuItems, svTeams, ivProfileArrow))//Team item
                    }

                    // Tapping the header passes the menu list, the team list and the arrow to the
                    // expand/collapse listener.
                    ll_header?.setOnClickListener(
                        ExpandCollapseClickListener(
                            svMenuItems,
                            svTeams,
                            ivProfileArrow
                        )
                    )
                }else{
                    // With exactly one team the arrow is hidden, and no team rows or header
                    // listener are created.
                    ivProfileArrow?.setVisibility(View.INVISIBLE)
                }

            }else{
                ll_header?.setVisibility(View.GONE)
                view_header?.setVisibility(View.GONE)
            }

        } catch (e: Exception) {
            // Any failure while filling the header is only logged, so a partly updated header can
            // remain on screen.
            Log.e("NavDrawerFrag", "error: " + e.message)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        fun onNavigationDrawerItemSelected(position: Int)
    }

    companion object {
        const val NAV_TYPE_KONCEPTVR_CONTACT = 6

        /**
         * Remember the position of the selected item.
         */
        private val selectedPositionKey =
            "selected_navigation_drawer_position"

        /**
         * Preference key of the flag telling whether the user has already seen the drawer.
         */
        private val learnedKey =
            "navigation_drawer_learned"


        /**
         * Records the position before closing the drawer and notifying the activity, so the saved
         * state reflects the selection even when no callback is attached.
         */
        fun selectItem(mNavigationDrawerFragment: NavigationDrawerFragment, position: Int) {
            mNavigationDrawerFragment.selectedPosition = position
            if (mNavigationDrawerFragment.drawerLayout != null && position != 3) { // position 3 leaves the drawer open
                mNavigationDrawerFragment.drawerLayout?.closeDrawer(mNavigationDrawerFragment.navView!!)
            }
            if (mNavigationDrawerFragment.callbacks != null) {
                mNavigationDrawerFragment.callbacks?.onNavigationDrawerItemSelected(position)
            }
        }

        /**
         * These accessors give outside code, such as the listener classes that receive the
         * fragment, access to its private counter and drawer references.
         */
        fun getCounter(navigationDrawerFragment: NavigationDrawerFragment): Int {
            return navigationDrawerFragment.counter
        }

        fun getDrawerToggle(navigationDrawerFragment: NavigationDrawerFragment): ActionBarDrawerToggle? {
            return navigationDrawerFragment.drawerToggle
        }
        fun setCounter(navigationDrawerFragment: NavigationDrawerFragment, counter: Int) {
            navigationDrawerFragment.counter = counter
        }
        fun getDrawerLayout(navigationDrawerFragment: NavigationDrawerFragment): DrawerLayout? {
            return navigationDrawerFragment.drawerLayout
        }
        fun getNavView(navigationDrawerFragment: NavigationDrawerFragment): View? {
            return navigationDrawerFragment.navView
        }
    }
}
