/*
 * Dismisses the fragment's current Snackbar each time the observed view scrolls, whatever the
 * direction or distance.
 */
package com.obvirio.liquidcinemasdk

import android.view.View

/**
 * 滚动变化监听器
 *
 * 滚动时处理当前的 Snackbar
 */
internal class ListMainScrollChangeListener(
    private val fragment: ListMainFragment
) : View.OnScrollChangeListener {

    override fun onScrollChange(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The Snackbar is fetched again after the null check, so dismiss acts on whatever the
        // second call returns.
        if (ListMainFragment.createSnackbar(fragment) != null) {
            ListMainFragment.createSnackbar(fragment)!!.dismiss()
        }
    }
}
