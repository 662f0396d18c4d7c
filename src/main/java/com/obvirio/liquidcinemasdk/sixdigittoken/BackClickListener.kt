/*
 * Click handler that only calls toggleSoftInput on the owning SixDigitTokenActivity.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken

import android.view.View

internal class BackClickListener(private val activity: SixDigitTokenActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.toggleSoftInput()
    }
}
