package com.obvirio.liquidcinemasdk

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvirio.databinding.ViewIds

/**
 * 空状态变化监听器
 */
internal class EmptyStateObserver<T>(
    private val fragment: ListMainFragment
) : Observer<T> {

    override fun onChanged(value: T) {
        val empty = value as Boolean?
        b.a.a_2.a("testmvvm empty is $empty")
        // Only an explicit false shows the list. Both null and true hide the swipe layout and show
        // the empty message.
        if (false == empty) {
            (fragment.findCachedViewById(ViewIds.message_empty) as LinearLayout).visibility = View.GONE
            (fragment.findCachedViewById(ViewIds.swipe_refresh) as SwipeRefreshLayout).visibility = View.VISIBLE
        } else {
            (fragment.findCachedViewById(ViewIds.message_empty) as LinearLayout).visibility = View.VISIBLE
            (fragment.findCachedViewById(ViewIds.swipe_refresh) as SwipeRefreshLayout).visibility = View.GONE
        }
    }
}
