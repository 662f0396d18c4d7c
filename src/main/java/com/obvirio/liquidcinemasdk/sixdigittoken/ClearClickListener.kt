/*
 * Click handler whose only action is calling toggleSoftInput on the owning SixDigitTokenActivity.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken

import android.view.View

internal class ClearClickListener(private val activity: SixDigitTokenActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.toggleSoftInput()
    }
}
