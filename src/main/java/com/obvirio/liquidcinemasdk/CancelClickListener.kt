/*
 * On click, passes the held activity and the clicked view to LanguageActivity.finishOnCancel.
 */
package com.obvirio.liquidcinemasdk

import android.view.View

internal class CancelClickListener(private val activity: LanguageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        LanguageActivity.finishOnCancel(activity, v)
    }
}
