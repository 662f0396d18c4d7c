package com.obvirio.liquidcinemasdk

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Every project download shares one counter. The onComplete or onError that brings it to the list size
 * reloads the projects. For example, with 3 projects, one error and two completions reach 3 on the
 * last completion.
 */
class DownloadObserver internal constructor(
    private val activity: VideoSixGridActivity,
    private val downloadCounter: Ref.IntRef,
    private val mProjectList: ArrayList<*>
) : Observer<File> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(file: File) {

    }

    override fun onError(e: Throwable) {
        // A failed download still counts as finished
        onComplete()
    }

    override fun onComplete() {

        // The reload happens here or in onError, whichever finishes last.
        downloadCounter.element++
        if (downloadCounter.element == mProjectList.size) {
            MainJNI.SetShowUserInfo(
                activity.appPtr(), true
            )
            activity.profileLoaded = false
            VideoSixGridActivity.presenterOf(activity)!!.loadLcProjects2(true, null, false)

        }
    }
}
