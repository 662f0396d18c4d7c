/*
 * Action that closes MainActivity's list and opens VideoSixGridActivity with the extra set to
 * main.
 */
package com.obvirio.liquidcinemasdk

import android.content.Intent

/**
 * 打开视频网格操作
 *
 * 跳转到 VideoSixGridActivity 显示项目
 */
internal class OpenVideoGridAction(
    private val listener: LoadingDelayClickListener
) : () -> Unit {

    override fun invoke() {
        listener.activity.dismissList()
        Intent(listener.activity, VideoSixGridActivity::class.java).apply {
            // VideoSixGridActivity reads this extra under the key extra_show_video_or_main.
            putExtra("extra_show_video_or_main", "main")
            listener.activity.startActivity(this)
        }
    }
}
