/*
 * Closes the settings screen from the toolbar back arrow, returning the restart result code.
 */
package com.obvirio.liquidcinemasdk

import android.view.View

internal class NavigationClickListener(private val settingsActivity: SettingsActivity2) : View.OnClickListener {
    override fun onClick(view: View) {
        settingsActivity.finishWithResult()
    }
}
