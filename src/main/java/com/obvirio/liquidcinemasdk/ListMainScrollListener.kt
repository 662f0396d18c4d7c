/*
 * RecyclerView scroll listener that dismisses the fragment's current Snackbar on every scroll
 * callback, including zero-distance ones.
 */
package com.obvirio.liquidcinemasdk

import androidx.recyclerview.widget.RecyclerView

/**
 * 滚动监听器
 *
 * 列表滚动时处理当前的 Snackbar
 */
class ListMainScrollListener internal constructor(
    private val fragment: ListMainFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Base behaviour runs first; the Snackbar is fetched again after the null check before
        // dismissing.
        super.onScrolled(recyclerView, dx, dy)
        if (ListMainFragment.createSnackbar(fragment) != null) {
            ListMainFragment.createSnackbar(fragment)!!.dismiss()
        }
    }
}
