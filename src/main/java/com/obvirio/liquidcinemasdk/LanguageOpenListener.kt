/*
 * Opens LanguageActivity from the language row, but only while the language checkbox is ticked.
 * Its result returns to SettingsActivity2.onActivityResult under settingsRequestCode.
 */
package com.obvirio.liquidcinemasdk

import android.content.Intent
import android.view.View

internal class LanguageOpenListener(private val settingsActivity: SettingsActivity2) : View.OnClickListener {
    override fun onClick(v: View) {
        if (settingsActivity.languageCheckBox.isChecked) {
            settingsActivity.activity.startActivityForResult(Intent(settingsActivity, LanguageActivity::class.java), SettingsActivity2.settingsRequestCode)
        }
    }
}
