/*
 * Click handler that closes SixDigitTokenActivity by finishing it, without setting any result.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken

import android.view.View

internal class CloseClickListener(private val activity: SixDigitTokenActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
