/*
 * Closes the ShareActivity when the view is clicked.
 */
package com.obvirio.liquidcinemasdk

import android.view.View

internal class FinishOnClickListener(
    private val activity: ShareActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any exception from finish is caught and ignored, so none escapes the click.
        try {
            activity.finish()
        } catch (e: Exception) {
        }
    }
}
