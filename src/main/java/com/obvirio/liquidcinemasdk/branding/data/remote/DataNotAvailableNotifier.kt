/*
 * Main-thread Runnable that tells a FetchBrandingTask's callback that no branding is available.
 */
package com.obvirio.liquidcinemasdk.branding.data.remote

internal class DataNotAvailableNotifier(private val task: FetchBrandingTask) : Runnable {
    override fun run() {
        task.callback.onDataNotAvailable()
    }
}
