/*
 * Moves from the splash screen to MainActivity at most once. Guarded by isSplashFinished, it
 * starts MainActivity in a new task, finishes the splash and then sets the flag.
 */
package com.obvirio.liquidcinemasdk

import android.content.Intent

internal class SplashNavigationRunnable(private val activity: SplashActivity) : Runnable {

    override fun run() {
        // SplashSkipClickListener runs the same guarded steps, so whichever runs first navigates
        // and the other does nothing.
        if (!activity.isSplashFinished) {
            val mainIntent = Intent(activity, MainActivity::class.java)
            mainIntent.flags =
                    (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(mainIntent)
            activity.finish()
            activity.isSplashFinished = true
        }
    }
}
