/*
 * Handles the Facebook share click. It logs two analytics events, then shares the activity's own
 * text and link when both are non-null and non-empty. Otherwise it shares generated text with a
 * fallback link.
 */
package com.obvirio.liquidcinemasdk

import android.text.TextUtils
import android.view.View

internal class ShareOnClickListener(
    private val activity: ShareActivity,
    private val packageName: String
) : View.OnClickListener {

    override fun onClick(v: View?) {
        Analytics.logShareClicked()
        Analytics.logFacebookShare()
        // Both shareText and shareLink must be present; if either one is missing, the generated
        // text and fallback link are used together.
        if (activity.shareText != null && activity.shareText != "" && activity.shareLink != null && activity.shareLink != ""
        ) {
            ShareActivity.shareToFacebook(
                activity,
                activity.shareText,
                activity.shareLink
            )
        } else {
            // TextUtils.isEmpty treats null and empty alike. Only then does the link fall back to
            // a market details URL whose id is this listener's packageName.
            val link = if (!TextUtils.isEmpty(AppConfig.blankValue)) {
                AppConfig.blankValue
            } else {
                "https://market.android.com/details?id=$packageName"
            }
            activity.userId
            ShareActivity.shareToFacebook(
                activity,
                Analytics.getShareText(
                    activity,
                    true
                ), link
            )
        }
    }
}
