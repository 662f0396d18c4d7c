/*
 * Click handler on MainActivity that shows the loading layout, then 10 ms later runs
 * OpenVideoGridAction through FunctionRunnable to close the list and open VideoSixGridActivity.
 */
package com.obvirio.liquidcinemasdk

import android.os.Handler
import android.util.Log
import android.view.View

/**
 * 加载延迟点击监听器
 *
 * 点击后显示加载界面并延迟打开视频网格界面
 */
internal class LoadingDelayClickListener(
    val activity: MainActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any exception while showing the loading layout is swallowed, so the navigation below is
        // still posted.
        try {
            if (MainActivity.getLoadingLayout(activity) != null) {
                Log.e("test", "fl_loading visible ")
                MainActivity.getLoadingLayout(activity)!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            // 忽略错误
        }

        // Handler() binds to the calling thread's Looper, so the action runs there after this
        // click returns.
        Handler().postDelayed(FunctionRunnable(OpenVideoGridAction(this)), 10L)
    }
}
