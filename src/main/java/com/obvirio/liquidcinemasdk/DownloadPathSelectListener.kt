/*
 * Applies the directory picked in the download-location dialog. Rows with no path, or carrying the
 * not-mounted label, only raise a toast and leave the dialog open. Otherwise the full path and its
 * label are saved as preferences and the path is passed to StorageUtils. On Android 6.0 and later,
 * write permission is requested if it is not yet granted. Finally the label is shown in the
 * settings row and the dialog is closed.
 */
package com.obvirio.liquidcinemasdk

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.obvirio.arte360.R

internal class DownloadPathSelectListener(
    private val owner: DownloadPathClickListener,
    private val filesDirs: Array<String?>,
    private val filesText: Array<String?>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        try {
            // The label test works because DownloadPathClickListener writes exactly this
            // not-mounted string for rows it could not read.
            if (filesDirs[which] == null || filesDirs[which] == "" || filesText[which] == owner.settingsActivity.resources.getString(
                    R.string.settings_download_not_mounted
                )
            ) {
                Toast.makeText(
                    owner.settingsActivity,
                    owner.settingsActivity.getString(R.string.settings_download_not_mounted_error),
                    Toast.LENGTH_LONG
                ).show()
                return
            }
            Util.putPrefString(owner.settingsActivity, "download_location", filesDirs[which])
            Util.putPrefString(owner.settingsActivity, "download_root_location", filesText[which])
            StorageUtils.setCustomDownloadLocation(filesDirs[which])

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(owner.settingsActivity,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(owner.settingsActivity,
                        arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        owner.settingsActivity.permissionRequestCode)
                }
            }
        } catch (exc: Exception) {}

        // Any exception after the checks is swallowed, so this label update and the dismiss still
        // run.
        owner.downloadPathTextView.text = (filesText[which])
        dialog.dismiss()
    }
}
