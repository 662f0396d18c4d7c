/*
 * Turns the download's RxJava Observer events into a DeepCallback: completion reports
 * onResponse(true) and an error reports onResponse(false). The subscription and each emitted file
 * are ignored.
 */
package com.obvirio.liquidcinemasdk.branding.data.remote

import com.obvirio.liquidcinemasdk.callback.DeepCallback
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File

class DownloadObserver internal constructor(private val callback: DeepCallback<Boolean>) : Observer<File> {

    override fun onSubscribe(d: Disposable) { }

    override fun onNext(file: File) { }

    override fun onError(e: Throwable) {
        callback.onResponse(false)
    }

    override fun onComplete() {
        callback.onResponse(true)
    }
}
