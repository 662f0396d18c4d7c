package com.obvirio.liquidcinemasdk

import android.util.Log

/**
 * Sizes a cell's cover image to a 16:9 box and loads the image at that size. The box width is the
 * target screen width divided by MainActivity.getSelectedPosition(). For example, 1080 / 3 gives
 * width 360 and height 360 * 9 / 16 = 202 (integer division). Any exception is swallowed, which
 * leaves the cover unchanged.
 */
class ImageSizeRunnable(
    private val owner: ListMainAdapter,
    holder: CollectionViewHolder,
    imageUrl: String
) : Runnable {

    private val holder: CollectionViewHolder = holder
    private val image: String = imageUrl

    override fun run() {

        try {

            val width = com.obvirio.liquidcinemasdk.StorageUtils
                .getTargetScreenDimension(ListMainAdapter.getActivity(owner))
            val perImageWidth = width / MainActivity.getSelectedPosition()
            Log.e("test", "perImageWidth1: $perImageWidth" )

            val viewLayoutParams = holder.coverImage!!.layoutParams
            viewLayoutParams.height = perImageWidth * 9 / 16

            com.obvirio.liquidcinemasdk.AppUtil.loadImageSized(
                ListMainAdapter.getActivity(owner),
                image,
                perImageWidth,
                viewLayoutParams.height,
                holder.coverImage
            )
        } catch (ignored: Exception) {
        }
    }
}
