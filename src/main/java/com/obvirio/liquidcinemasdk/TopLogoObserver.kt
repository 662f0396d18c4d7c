/*
 * Observer that ignores the emitted value and refreshes the activity's top logo from the view
 * model's bitmap, using the main_top_logo drawable when there is no bitmap.
 */
package com.obvirio.liquidcinemasdk

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.obvirio.arte360.R
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel

/**
 * 顶部Logo变化监听器
 */
internal class TopLogoObserver<T>(
    private val viewModel: ProjectListViewModel,
    private val fragment: ListMainFragment
) : Observer<T> {

    override fun onChanged(value: T) {
        val bitmap = viewModel.bitmapLiveData.value
        // The fragment must be attached to an activity; otherwise this throws.
        val activity = fragment.activity!!
        // The view is looked up in the activity's layout, not the fragment's.
        val topImage = activity.findViewById<View>(R.id.top_image) as ImageView

        if (bitmap != null) {
            timber.log.Timber.d("testmvvm updateTopLogo with bitmap")
            // Passing the resources lets the drawable scale the bitmap for the screen density.
            val drawable = BitmapDrawable(activity.resources, bitmap)
            topImage.setImageDrawable(drawable)
        } else {
            timber.log.Timber.d("testmvvm updateTopLogo with default bitmap")
            // Used when bitmapLiveData has not emitted or holds null.
            topImage.setImageResource(R.drawable.main_top_logo)
        }
        timber.log.Timber.d("testmvvm  updateTopLogo show")
    }
}
