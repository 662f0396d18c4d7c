/*
 * On click, releases the collection view model, then leaves via finishAfterTransition on Lollipop
 * or later, otherwise via onBackPressed.
 */
package com.obvirio.liquidcinemasdk

import android.os.Build
import android.view.View

internal class NavigateUpClickListener(private val activity: CollectionActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        CollectionActivity.releaseViewModel(activity)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.finishAfterTransition()
        } else {
            activity.onBackPressed()
        }
    }
}
