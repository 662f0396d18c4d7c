/*
 * Lets a tap anywhere on the notification row flip the notification checkbox's ticked state.
 */
package com.obvirio.liquidcinemasdk

import android.view.View

internal class NotificationToggleListener(private val settingsActivity: SettingsActivity2) : View.OnClickListener {
    override fun onClick(v: View) {
        settingsActivity.notificationCheckBox.isChecked = !settingsActivity.notificationCheckBox.isChecked
    }
}
