/*
 * Skip-button handler that takes the same guarded steps as SplashNavigationRunnable to leave the
 * splash for MainActivity.
 */
package com.obvirio.liquidcinemasdk

import android.content.Intent
import android.view.View

internal class SplashSkipClickListener(
    private val activity: SplashActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // This check stops a repeated tap, or the timed runnable, from starting MainActivity a
        // second time.
        if (!activity.isSplashFinished) {
            val mainIntent = Intent(activity, MainActivity::class.java)
            // NEW_TASK combined with CLEAR_TASK clears the existing task, so Back cannot return to
            // the splash screen.
            mainIntent.flags =
                    (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(mainIntent)
            activity.finish()
            activity.isSplashFinished = true
        }
    }
}
