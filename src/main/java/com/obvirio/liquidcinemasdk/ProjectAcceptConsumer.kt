/*
 * Ignores the emitted value and restarts the download of the given project through the activity,
 * passing 0 and true.
 */
package com.obvirio.liquidcinemasdk

import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import io.reactivex.functions.Consumer

class ProjectAcceptConsumer<T>(
    private val activity: VideoSixGridActivity,
    private val info: LcProjectInfo
) : Consumer<T> {
    override fun accept(value: T) {
        VideoSixGridActivity.restartDownload(activity, info, 0, true)
    }
}
