package com.obvirio.liquidcinemasdk

import io.reactivex.Observable
import java.util.concurrent.Callable
import logging.util.Logger

class PosterCallable(
    private val activity: VideoSixGridActivity,
    private val refresh: Boolean,
    private val forceDownload: Boolean
) : Callable<Any?> {

    override fun call(): Any? {
        return loadPosterUrls()
    }

    private fun loadPosterUrls(): Any? =
        try {
            Observable.just(
                VideoSixGridActivity.updatePagePosters(activity, refresh, forceDownload)
            )
        } catch (e: Exception) {
            Logger.info(e.message)
            null
        }
}
