/*
 * Observer that sends a ProjectInfoHolder to ListMainFragment.updateAdapter only when it carries
 * download statuses.
 */
package com.obvirio.liquidcinemasdk

import androidx.lifecycle.Observer

/**
 * 列表主界面状态变化监听器
 */
internal class ListMainStateObserver<T>(
    private val fragment: ListMainFragment
) : Observer<T> {

    override fun onChanged(value: T) {
        val holder = value as ProjectInfoHolder?
        if (holder?.downloadStatuses != null) {
            ListMainFragment.updateAdapter(fragment, holder)
        }
    }
}
