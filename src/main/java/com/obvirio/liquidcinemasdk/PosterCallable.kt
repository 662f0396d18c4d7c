/*
 * Deferred source that computes the page's poster data when called and wraps the result in a
 * one-item Observable.
 */
package com.obvirio.liquidcinemasdk

import io.reactivex.Observable
import java.util.concurrent.Callable
import logging.AppLogger as Logger

class PosterCallable(
    private val activity: VideoSixGridActivity,
    private val refresh: Boolean,
    private val forceDownload: Boolean
) : Callable<Observable<Any>?> {

    override fun call(): Observable<Any>? {
        return loadPosterUrls()
    }

    /**
     * Any exception thrown while building the posters is logged at info level and becomes a null
     * result instead of an error.
     */
    private fun loadPosterUrls(): Observable<Any>? =
        try {
            Observable.just(
                VideoSixGridActivity.updatePagePosters(activity, refresh, forceDownload)
            )
        } catch (e: Exception) {
            Logger.info(e.message)
            null
        }
}
