/*
 * Ignores the emitted value and asks EventHelper to prepare the stream branches for the project's
 * branch video info at the given stream path.
 */
package com.obvirio.liquidcinemasdk

import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import io.reactivex.functions.Consumer
import java.util.Locale

class BranchVideoConsumer<T>(
    private val activity: VideoSixGridActivity,
    private val info: LcProjectInfo,
    private val streamPath: String
) : Consumer<T> {
    override fun accept(value: T) {
        // The video type falls back to STREAM when the activity has no video helper, and the
        // language falls back to "en".
        EventHelper.prepareStreamBranches(
            activity,
            info.branchVideoInfo,
            null,
            Locale.getDefault().language ?: "en",
            activity.mVideoHelper?.videoType ?: ConstantLc.VideoType.STREAM,
            null,
            streamPath
        )
    }
}
