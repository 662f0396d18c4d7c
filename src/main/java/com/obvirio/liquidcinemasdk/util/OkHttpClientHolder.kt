/*
 * Holds the client built by OkHttpClientFactory.provideClient and the header name that
 * CacheOnlineInterceptor writes.
 */
package com.obvirio.liquidcinemasdk.util

import android.annotation.SuppressLint
import okhttp3.OkHttpClient

object OkHttpClientHolder {
    @SuppressLint("StaticFieldLeak")
    @Volatile internal var client: OkHttpClient? = null
    internal const val cacheControlHeader = "Cache-Control"
}
