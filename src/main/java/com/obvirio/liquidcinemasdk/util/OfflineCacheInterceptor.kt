/*
 * Application interceptor that, while ConstantLc.isOnline is false, lets requests be answered from
 * the cache with entries up to seven days stale. Online requests pass through unchanged.
 */
package com.obvirio.liquidcinemasdk.util

import logging.AppLogger
import com.obvirio.liquidcinemasdk.ConstantLc
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

internal object OfflineCacheInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Together with CacheOnlineInterceptor's two-minute max-age, an offline read accepts a
        // cached response until about seven days after it expires.
        if (!ConstantLc.isOnline) {
            AppLogger.Logger.log("testretrofit create okhttp on provideOfflineCacheInterceptor")
            val cacheControl = CacheControl.Builder()
                    .maxStale(7, java.util.concurrent.TimeUnit.DAYS)
                    .build()
            request = request.newBuilder()
                    .cacheControl(cacheControl)
                    .build()
        }
        return chain.proceed(request)
    }
}
