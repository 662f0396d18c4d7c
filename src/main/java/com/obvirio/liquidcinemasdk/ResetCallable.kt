/*
 * When called, asks the activity's presenter to reload with all three flags set to true.
 */
package com.obvirio.liquidcinemasdk

import java.util.concurrent.Callable

class ResetCallable(private val activity: VideoSixGridActivity) : Callable<Unit> {
    override fun call() {
        VideoSixGridActivity.presenterOf(activity).requestReload(true, true, true)
    }
}
