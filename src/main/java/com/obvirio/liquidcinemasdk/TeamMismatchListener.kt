/*
 * Shows the given message as a long toast in the adapter's activity, for rows whose download
 * belongs to another team.
 */
package com.obvirio.liquidcinemasdk

import android.view.View
import android.widget.Toast

internal class TeamMismatchListener(
    private val adapter: DownloadStatusAdapter,
    private val message: String
) : View.OnClickListener {
    override fun onClick(v: View) {
        Toast.makeText(adapter.activity, message, Toast.LENGTH_LONG).show()
    }
}
