/*
 * Streams a response body into a file for one subscriber. It emits the file and then completes, or
 * reports the IOException.
 */
package com.obvirio.liquidcinemasdk.util

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.ResponseBody
import okio.BufferedSink
import okio.Okio
import retrofit2.Response
import java.io.File
import java.io.IOException

internal class FileWriteSubscriber(private val localPath: String, private val response: Response<ResponseBody>) : ObservableOnSubscribe<File> {

    override fun subscribe(subscriber: ObservableEmitter<File>) {
        var sink: BufferedSink? = null
        try {
            // For localPath videos/clip.mp4 this creates only the directory videos, and a
            // directory that already exists is left unchanged.
            val end = localPath.indexOf('/')
            val path = localPath.substring(0, end)
            val parentDir = File(path)
            parentDir.mkdir()
            val destinationFile = File(localPath)
            sink = Okio.buffer(Okio.sink(destinationFile))
            sink!!.writeAll(response.body()!!.source())
            // The sink is closed before onNext so that all buffered bytes are on disk when the
            // observer receives the file.
            sink!!.close()
            subscriber.onNext(destinationFile)
            subscriber.onComplete()
        } catch (e: IOException) {
            e.printStackTrace()
            subscriber.onError(e)
        } finally {
            // Closes the sink again in case writeAll threw; the response body is released on every
            // path.
            try {
                sink?.close()
            } catch (ignored: IOException) {
            }
            response.body()?.close()
        }
    }
}
