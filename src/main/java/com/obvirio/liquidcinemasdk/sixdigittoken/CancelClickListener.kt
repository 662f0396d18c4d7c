/*
 * Click handler that ends SixDigitTokenActivity with RESULT_CANCELED, handing back the activity's
 * own launching intent as the result data.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken

import android.app.Activity
import android.view.View

internal class CancelClickListener(private val activity: SixDigitTokenActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        try {
            activity.setResult(Activity.RESULT_CANCELED, activity.intent)
            activity.finish()
        } catch (e: Exception) {
            // Errors from setting the result or finishing are printed and swallowed, so the click
            // does not crash the screen.
            e.printStackTrace()
        }

    }
}
