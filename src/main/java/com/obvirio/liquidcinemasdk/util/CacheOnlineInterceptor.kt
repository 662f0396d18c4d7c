/*
 * Network interceptor that replaces the Cache-Control header of each server response with a
 * max-age of two minutes. OkHttp's cache then treats the stored response as fresh for 120 seconds,
 * whatever the server sent.
 */
package com.obvirio.liquidcinemasdk.util

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

internal object CacheOnlineInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originResponse = chain.proceed(chain.request())
        val cacheControl = CacheControl.Builder()
                .maxAge(2, java.util.concurrent.TimeUnit.MINUTES)
                .build()
        return originResponse.newBuilder()
                .header(OkHttpClientHolder.cacheControlHeader, cacheControl.toString())
                .build()
    }
}
