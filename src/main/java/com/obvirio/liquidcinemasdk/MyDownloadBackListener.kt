/*
 * Back-button handler that finishes MyDownloadActivity, first starting MainActivity if this
 * activity is the root of its task.
 */
package com.obvirio.liquidcinemasdk

import android.content.Intent
import android.view.View

/**
 * 返回按钮点击监听器
 *
 * 处理返回按钮点击事件
 */
internal class MyDownloadBackListener(
    private val activity: MyDownloadActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        try {
            // Starting MainActivity first gives the task an activity to show once this root is
            // finished.
            if (activity.isTaskRoot) {
                activity.startActivity(Intent(activity, MainActivity::class.java))
            }
        } catch (e: Exception) {
            // 忽略
        }

        // Kept in its own try, so finish still runs if startActivity threw.
        try {
            activity.finish()
        } catch (e: Exception) {
            // 忽略
        }
    }
}
