/*
 * Handles the email share click. It logs the event, then emails either the activity's shareText or
 * generated share text, with the app name string and the activity passed to sendEmail.
 */
package com.obvirio.liquidcinemasdk

import android.view.View
import com.obvirio.arte360.R

internal class ShareDialogOnClickListener(
    private val activity: ShareActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        Analytics.logEmailShare()
        // A null shareText also goes to the else branch, because the safe call yields null rather
        // than true.
        if (activity.shareText?.isNotEmpty() == true) {
            AppUtil.sendEmail(
                activity.shareText,
                activity.getString(R.string.app_name),
                null,
                activity
            )
        } else {
            activity.userId
            // The fallback text comes from getShareText with true, the same flag the Facebook
            // listener passes.
            val message = Analytics.getShareText(
                activity,
                true
            )
            AppUtil.sendEmail(
                message,
                activity.getString(R.string.app_name),
                null,
                activity
            )
        }
    }
}
