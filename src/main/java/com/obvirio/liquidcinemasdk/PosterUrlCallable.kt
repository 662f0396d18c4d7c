/*
 * When called, asks the activity's presenter to download the project JSON from the project's
 * poster URL and returns nothing.
 */
package com.obvirio.liquidcinemasdk

import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import java.util.concurrent.Callable

class PosterUrlCallable(
    private val activity: VideoSixGridActivity,
    private val info: LcProjectInfo
) : Callable<Unit> {
    override fun call() {
        val presenter = VideoSixGridActivity.presenterOf(activity)
        presenter.downloadProjectJson(info.posterUrl, info)
    }
}
