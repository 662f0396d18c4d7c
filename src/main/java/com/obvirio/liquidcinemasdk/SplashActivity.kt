/*
 * Shows the splash layout, locks the orientation to landscape on wide screens, and resets
 * analytics. It then schedules a navigation runnable to run after one second and lets a tap on the
 * root layout trigger a skip listener. It also marks the app as launched in the shared Constants
 * flags. onDestroy cancels the pending runnable, so a destroyed splash never navigates.
 */
package com.obvirio.liquidcinemasdk

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.obvirio.arte360.R

/**
 * Splash screen activity shown when the app is launched.
 */
class SplashActivity : Activity() {

    /**
     * Volatile makes a write from one thread visible to reads on any other thread.
     */
    @Volatile
    var isSplashFinished = false

    private val splashHandler = Handler()
    private var navigationRunnable: Runnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spash)
        val iv_splash = findViewById<View>(R.id.iv_splash) as ImageView
        val ll_parent = findViewById<View>(R.id.ll_parent) as LinearLayout
        // Tablets are locked to landscape
        val width = resources.configuration.smallestScreenWidthDp
        // The smallest screen width decides the orientation: 640 dp matches this range, 800 dp
        // matches the second branch, and 411 dp keeps the default orientation.
        val isTablet = width >= 600 && width < 720 //General tablet range 600-720dp
        if (isTablet) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else if (width >= 720) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        Analytics.release()

        // The runnable is kept in a field so onDestroy can remove exactly this callback from the
        // handler.
        val runnable = SplashNavigationRunnable(this)
        navigationRunnable = runnable
        splashHandler.postDelayed(
            runnable,
            1000
        )
        ll_parent.setOnClickListener(SplashSkipClickListener(this))
        Constants.IS_FIRST_TIME_LAUNCH = true
        Constants.initialized = true
    }

    override fun onDestroy() {
        // Removing the callback stops the delayed navigation from running against an activity that
        // has already been destroyed.
        navigationRunnable?.let { splashHandler.removeCallbacks(it) }
        navigationRunnable = null
        super.onDestroy()
    }

    companion object {

        fun isSplashFinished(activity: SplashActivity): Boolean {
            return activity.isSplashFinished
        }

        fun setSplashFinished(activity: SplashActivity, splashFinished: Boolean) {
            activity.isSplashFinished = true
        }
    }
}
