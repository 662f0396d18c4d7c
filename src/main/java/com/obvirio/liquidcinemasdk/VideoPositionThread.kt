/*
 * A separate thread that stores the play position on the activity and then starts the movie
 * through its video helper. The !! throws if mVideoHelper is null.
 */
package com.obvirio.liquidcinemasdk

class VideoPositionThread internal constructor(private val activity: VideoActivityCommon, private val position: Int) : Thread() {

    override fun run() {
        activity.setCurrentPlayVideoPosition(position)
        activity.mVideoHelper!!.startMovie2()
    }
}
