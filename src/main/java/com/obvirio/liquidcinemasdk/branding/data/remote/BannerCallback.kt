/*
 * Holds back a CustomizationTask's load notification until its banner download reports, then posts
 * BannerLoadedNotifier to the main thread.
 */
package com.obvirio.liquidcinemasdk.branding.data.remote

import com.obvirio.liquidcinemasdk.callback.DeepCallback

class BannerCallback internal constructor(internal val task: CustomizationTask) :
        DeepCallback<Boolean> {

    // responseOfDownload is irrelevant
    override fun onResponse(responseOfDownload: Boolean) {
        // Posts whatever the flag is, because DownloadObserver reports errors as
        // onResponse(false), so a failed banner download still delivers the data.
        task.owner.appExecutors.mainThread().execute(BannerLoadedNotifier(this))
    }

    /**
     * DownloadObserver reports through onResponse only and never calls this.
     */
    override fun onFailure(t: Boolean) {

    }
}
