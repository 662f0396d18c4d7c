/*
 * Click handler that ignores every click, shared as a single object instance.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(arg0: View) {

    }
}
