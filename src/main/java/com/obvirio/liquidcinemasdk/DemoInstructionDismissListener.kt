/*
 * Click handler that stores false under the download-demo preference key, then hides the
 * instruction layout.
 */
package com.obvirio.liquidcinemasdk

import android.view.View
import android.view.ViewGroup

/**
 * 演示说明关闭监听器
 *
 * 关闭演示说明并保存状态
 */
internal class DemoInstructionDismissListener(
    private val activity: MainActivity,
    private val instructionLayout: ViewGroup
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The preference is written before the layout is hidden.
        Util.putPrefBoolean(activity, "is_see_download_demo_main", false)
        instructionLayout.visibility = View.GONE
    }
}
