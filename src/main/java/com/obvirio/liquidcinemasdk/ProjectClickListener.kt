/*
 * Click handler for a project card that reports the project, the adapter's page type, the position
 * and the cover image view to the adapter's item click callback.
 */
package com.obvirio.liquidcinemasdk

import android.view.View
import com.obvirio.liquidcinemasdk.data.LcProjectInfo

/**
 * 项目点击监听器
 *
 * 处理项目卡片点击事件
 */
internal class ProjectClickListener(
    private val adapter: ListMainAdapter,
    private val projectInfo: LcProjectInfo,
    private val position: Int,
    private val holder: CollectionViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.itemClickCallback.onClick(
            projectInfo,
            ListMainAdapter.getPageType(adapter),
            position,
            holder.coverImage
        )
    }
}
