/*
 * Posted to the main thread when no token is set, and tells the callback that no profile is
 * available.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken.data.remote

internal class NotifyNotAvailableTask(
    private val fetchTask: FetchProfileTask): Runnable{
    override fun run() {
        fetchTask.callback.onDataNotAvailable(false)
    }
}
