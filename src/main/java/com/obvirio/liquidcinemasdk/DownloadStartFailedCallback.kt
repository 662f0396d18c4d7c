/*
 * Adapts a plain function to DownloadTaskCallback and runs it only when a download fails to start.
 */
package com.obvirio.liquidcinemasdk

import com.obvirio.liquidcinemasdk.callback.DownloadTaskCallback

internal class DownloadStartFailedCallback(private val action: () -> Unit) : DownloadTaskCallback {
    override fun downloadStartFailed() {
        action()
    }
}
