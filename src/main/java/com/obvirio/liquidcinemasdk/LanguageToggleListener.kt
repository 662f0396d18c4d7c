/*
 * Saves the language checkbox state under "language_setting" and updates the language row to
 * match.
 */
package com.obvirio.liquidcinemasdk

import android.view.View
import android.widget.LinearLayout

import com.obvirio.arte360.R

internal class LanguageToggleListener(
    private val settingsActivity: SettingsActivity2,
    private val languageLayout: LinearLayout
) : View.OnClickListener {
    override fun onClick(v: View) {
        Util.putPrefBoolean(settingsActivity, "language_setting", settingsActivity.languageCheckBox.isChecked)
        if (!settingsActivity.languageCheckBox.isChecked) {
            // Unticking clears the chosen language, shows the default label, and dims and disables
            // the row. Ticking re-enables the row at full opacity.
            Util.putPrefString(settingsActivity.activity, "app_language", null)
            settingsActivity.languageTextView.text = (settingsActivity.activity.getString(R.string.language_default))
            languageLayout.animate().alpha(.4f)
            languageLayout.isClickable = false
        } else {
            languageLayout.isClickable = true
            languageLayout.animate().alpha(1f)
        }
    }
}
