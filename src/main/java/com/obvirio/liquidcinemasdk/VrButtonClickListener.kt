/*
 * On click, shows the loading overlay, then after a 10 ms delay releases the collection view model
 * and opens the six-grid activity with the main page requested.
 */
package com.obvirio.liquidcinemasdk

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import com.obvirio.databinding.ViewIds

internal class VrButtonClickListener(private val activity: CollectionActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any failure while showing the overlay is swallowed, so navigation still goes ahead.
        try {
            val loading = activity.findViewById<FrameLayout>(ViewIds.fl_loading)
            if (null != loading) {
                loading.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
        Handler().postDelayed({
            CollectionActivity.releaseViewModel(activity)
            val intent = Intent(activity, VideoSixGridActivity::class.java)
            intent.putExtra("extra_show_video_or_main", "main")
            activity.startActivity(intent)
        }, 10)
    }
}
