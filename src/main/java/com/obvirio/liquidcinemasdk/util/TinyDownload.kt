/*
 * Downloads a URL into a local file with RxJava. The request and the file write run on the io
 * scheduler, while the observer receives the File, completion or error on the ui scheduler.
 * download builds a separate Retrofit with a plain OkHttp client, not the shared cached one. It
 * then flatMaps the streamed response through DownloadResponseMapper into FileWriteSubscriber.
 */
package com.obvirio.liquidcinemasdk.util

import com.obvirio.liquidcinemasdk.util.rx.AppSchedulers
import io.reactivex.Observable
import io.reactivex.Observer
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url
import java.io.File
import java.net.URL

class TinyDownload {
    interface RetrofitInterface {
        @GET
        @Streaming
        fun downloadFileByUrl(@Url fileUrl: String): Call<ResponseBody>

        @GET
        @Streaming
        fun downloadFileByUrlRx(@Url fileUrl: String): Observable<Response<ResponseBody>>
    }

    companion object {

        const val TAG = "TinyDownload"

        private val scheduler = AppSchedulers()

        fun download(url: String, localPath: String, observer: Observer<File>) {
            // Retrofit needs a base URL; the rest of the address is requested as a relative path
            val urlStr = URL(url)
            val baseUrl = urlStr.protocol + "://" + urlStr.host + (if (urlStr.port != -1) ":" + urlStr.port else "")
            val pathUrl = url.substring(baseUrl.length)
            // The Rx call adapter is what allows downloadFileByUrlRx to return an Observable.
            val retrofitInterface = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(OkHttpClient.Builder().build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(RetrofitInterface::class.java)

            retrofitInterface
                    .downloadFileByUrlRx(pathUrl)
                    .flatMap(DownloadResponseMapper(localPath))
                    .subscribeOn(scheduler.io())
                    .observeOn(scheduler.ui())
                    .subscribe(observer)
        }

        /**
         * The file is written only when flatMap subscribes to the returned Observable.
         */
        internal fun createDownloadObservable(response: Response<ResponseBody>, localPath: String): Observable<File> {
            return Observable.create(FileWriteSubscriber(localPath, response))
        }
    }
}
