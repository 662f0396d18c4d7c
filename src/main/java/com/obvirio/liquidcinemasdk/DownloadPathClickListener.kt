/*
 * Shows a single-choice dialog of the app's external files directories so the user can pick where
 * downloads go. On each click it rebuilds two arrays from the support library's directory list:
 * full paths and display labels. It preselects the row matching the saved "download_location"
 * path. It then hands both arrays to DownloadPathSelectListener, which reads them by the tapped
 * row and applies the choice.
 */
package com.obvirio.liquidcinemasdk

import android.app.AlertDialog
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.obvirio.arte360.R

internal class DownloadPathClickListener(
    val settingsActivity: SettingsActivity2,
    val downloadPathTextView: TextView
) : View.OnClickListener {
    override fun onClick(v: View) {
        val dirs = ContextCompat.getExternalFilesDirs(settingsActivity, null)
        // Both arrays stay index-aligned with dirs and with the dialog rows, which
        // DownloadPathSelectListener relies on.
        val filesDirs = arrayOfNulls<String>(dirs.size)
        val filesText = arrayOfNulls<String>(dirs.size)
        val currentDir = Util.getPrefStringOrDefault(settingsActivity, "download_location", "")
        // Row 0 stays preselected when nothing is saved or the saved path is not in the list.
        var selected = 0

        // Each storage is listed by its root path; unreadable ones are marked as not mounted
        for (i in dirs.indices) {
            try {
                // A null entry fails here. A path without "Android/" gives an index of -1, so
                // substring fails. Both cases drop to the not-mounted label, though in the second
                // case the full path has already been stored.
                val path = dirs[i].absolutePath
                filesDirs[i] = path
                val index = path.indexOf("Android/")
                // For example, /storage/emulated/0/Android/data/pkg/files is labelled
                // /storage/emulated/0/.
                val substring = path.substring(0, index)
                filesText[i] = substring
                if (currentDir != null && currentDir != "") {
                    if (currentDir == path) {
                        selected = i
                    }
                }
                // The directory equal to Util.getStoragePath shows the internal-storage label
                // instead of its root.
                if (path == Util.getStoragePath(settingsActivity)) {
                    filesText[i] = (settingsActivity.getString(R.string.settings_download_internal))
                }
            } catch (e: Exception) {
                filesText[i] = settingsActivity.resources.getString(R.string.settings_download_not_mounted)
            }

        }

        val alert = AlertDialog.Builder(
            ContextThemeWrapper(
                settingsActivity,
                R.style.Theme_AlertDialog
            )
        )
        alert.setSingleChoiceItems(filesText, selected, DownloadPathSelectListener(this, filesDirs, filesText))
        alert.setNegativeButton(settingsActivity.getText(android.R.string.cancel), null)
        alert.setTitle(settingsActivity.getText(R.string.settings_download_location))
        alert.show()
    }
}
