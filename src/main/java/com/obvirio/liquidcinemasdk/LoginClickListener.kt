/*
 * Toggles the client login row. A logged-in user is logged out and the row is relabelled as login.
 * Otherwise SixDigitTokenActivity starts, and SettingsActivity2.onActivityResult relabels the row
 * when it returns.
 */
package com.obvirio.liquidcinemasdk

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.obvirio.arte360.R
import com.obvirio.liquidcinemasdk.sixdigittoken.SixDigitTokenActivity

internal class LoginClickListener(private val settingsActivity: SettingsActivity2) : View.OnClickListener {
    override fun onClick(v: View) {
        if(settingsActivity.viewModel.isLoggedIn()) {
            settingsActivity.findViewById<TextView>(R.id.tv_settings_client_login).text = settingsActivity.resources.getText(R.string.settings_login)
            settingsActivity.logoutUser()
        } else {
            val intent = Intent(settingsActivity, SixDigitTokenActivity::class.java)
            settingsActivity.startActivityForResult(intent, SettingsActivity2.settingsRequestCode)
        }
    }
}
