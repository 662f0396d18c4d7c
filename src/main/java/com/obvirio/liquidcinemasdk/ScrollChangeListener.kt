/*
 * Dismisses the collection screen's snackbar whenever the view scrolls; if no snackbar is present,
 * scrolling does nothing.
 */
package com.obvirio.liquidcinemasdk

import android.view.View

internal class ScrollChangeListener(private val activity: CollectionActivity) : View.OnScrollChangeListener {
    override fun onScrollChange(view: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val snackbar = CollectionActivity.getSnackbar(activity)
        if (null != snackbar) {
            snackbar.dismiss()
        }
    }
}
