/*
 * The RecyclerView counterpart of ScrollChangeListener: after the base handling, each onScrolled
 * call dismisses the collection snackbar if one exists.
 */
package com.obvirio.liquidcinemasdk

import androidx.recyclerview.widget.RecyclerView

class ScrollListener internal constructor(private val activity: CollectionActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val snackbar = CollectionActivity.getSnackbar(activity)
        if (null != snackbar) {
            snackbar.dismiss()
        }
    }
}
