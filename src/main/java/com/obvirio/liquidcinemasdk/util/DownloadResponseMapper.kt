/*
 * Used in flatMap to turn the download response into an Observable that writes the body to
 * localPath when subscribed and emits the file.
 */
package com.obvirio.liquidcinemasdk.util

import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File

internal class DownloadResponseMapper(private val localPath: String) : Function<Response<ResponseBody>, Observable<File>> {
    override fun apply(response: Response<ResponseBody>): Observable<File> {
        return TinyDownload.createDownloadObservable(response, localPath)
    }
}
