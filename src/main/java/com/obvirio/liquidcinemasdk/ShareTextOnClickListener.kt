/*
 * Handles the Twitter share click. It logs the event and shares the activity's shareText when it
 * is non-null and non-empty, otherwise generated text. No link is passed in either case.
 */
package com.obvirio.liquidcinemasdk

import android.view.View

internal class ShareTextOnClickListener(
    private val activity: ShareActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        Analytics.logTwitterShare()
        if (activity.shareText != null && activity.shareText != "") {
            ShareActivity.shareToTwitter(activity, activity.shareText, null)
        } else {
            activity.userId
            // getShareText receives false here, whereas the email and Facebook listeners pass
            // true.
            ShareActivity.shareToTwitter(
                activity,
                Analytics.getShareText(
                    activity,
                    false
                ), null
            )
        }
    }
}
