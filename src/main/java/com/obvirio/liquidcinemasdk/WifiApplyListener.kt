/*
 * Applies the Wi-Fi-only setting when the checkbox itself is tapped, after Android has toggled it.
 */
package com.obvirio.liquidcinemasdk

import android.view.View

internal class WifiApplyListener(private val settingsActivity: SettingsActivity2) : View.OnClickListener {
    override fun onClick(v: View) {
        settingsActivity.applyWifiSetting(settingsActivity)
    }
}
