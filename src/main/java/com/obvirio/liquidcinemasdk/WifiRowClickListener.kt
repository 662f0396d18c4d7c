/*
 * Makes a tap on the Wi-Fi row flip the Wi-Fi-only checkbox and then apply it. The apply step is
 * needed because setting isChecked in code does not trigger the checkbox's own click listener.
 */
package com.obvirio.liquidcinemasdk

import android.view.View

internal class WifiRowClickListener(private val settingsActivity: SettingsActivity2) : View.OnClickListener {
    override fun onClick(v: View) {
        settingsActivity.wifiCheckBox.isChecked = !settingsActivity.wifiCheckBox.isChecked
        settingsActivity.applyWifiSetting(settingsActivity)
    }
}
