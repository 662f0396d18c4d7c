/*
 * Runs on the main thread to report a finished load task. If the owner was cancelled and the task
 * is non-exclusive, it only reports the cancellation. Otherwise it reports success or
 * unavailability and then calls dataLoadingDone.
 */
package com.obvirio.liquidcinemasdk.jsonDownload.data.loader

import android.util.Log
import com.obvirio.liquidcinemasdk.data.LcProjectInfo

internal class LcProjectResultNotifier constructor(
    private val task: LcProjectLoadTask,
    private val lcProjectInfoList: ArrayList<LcProjectInfo>?
) : Runnable {

    override fun run() {
        // On this path dataLoadingDone is not called, so the caller sees only onDataCancelled.
        if (task.owner.isCancelled && !task.exclusive) {
            task.cancelCallback.onDataCancelled()
            Log.e("OnDataCancelledCallback", "abundant this parsing result")
            return
        }
        Log.e(
            "OnDataCancelledCallback", "isJsonDownloadSuccessful:" + task.owner.isRemoteEnabled
                    + ":\n::::lcProjectInfoList size " + lcProjectInfoList?.size
                    + "\n:::::isExclusive:" + task.exclusive
        )
        // Success requires isRemoteEnabled and a parsed list, so onDataLoaded never receives null.
        if (task.owner.isRemoteEnabled && lcProjectInfoList != null) {
            task.loadCallback.onDataLoaded(lcProjectInfoList, false)
        } else {
            task.loadCallback.onDataNotAvailable(false)
        }
        // This is reached after both the success and the not-available branch.
        task.loadCallback.dataLoadingDone()
    }
}
