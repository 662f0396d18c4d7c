/*
 * Click handler that reloads the fragment's video list by calling refreshVideoList with true.
 */
package com.obvirio.liquidcinemasdk

import android.view.View

/**
 * 刷新按钮点击监听器
 */
internal class ListMainRefreshClickListener(
    private val fragment: ListMainFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.refreshVideoList(true)
    }
}
