/*
 * Builds the process-wide OkHttp client on first demand and stores it in OkHttpClientHolder.
 * provideClient returns the stored client if there is one. Otherwise it builds one under a lock
 * and stores it, so the debug flag and network state seen by the first caller fix the
 * configuration for every later caller. All variants share the same 10 MiB disk cache, and only
 * debug clients or clients created while offline get the cache-rewriting interceptors.
 */
package com.obvirio.liquidcinemasdk.util

import android.content.Context
import logging.AppLogger
import com.obvirio.liquidcinemasdk.ConstantLc
import com.obvirio.liquidcinemasdk.Util
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File

object OkHttpClientFactory {

    private fun createCache(): Cache? {
        return try {
            // 10 * 1024 * 1024 = 10,485,760 bytes.
            val maxCacheSize = (10 * 1024 * 1024).toLong()
            Cache(File(ConstantLc.getCacheDir, "http-cache"), maxCacheSize)
        } catch (e: Exception) {
            AppLogger.Logger.error(e, "Could not create Cache!")
            null
        }
    }

    private fun buildClient(debug: Boolean, context: Context?): OkHttpClient {
        if (debug) {
            val logging = HttpLoggingInterceptor()
            logging.setLevel(HttpLoggingInterceptor.Level.NONE)
            AppLogger.Logger.log("testretrofit create okhttp on offline/debug")
            return OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .addInterceptor(OfflineCacheInterceptor)
                    .addNetworkInterceptor(CacheOnlineInterceptor)
                    .cache(createCache())
                    .build()
        } else {
            // A null context counts as connected, so callers that pass null, like the profile
            // tasks, get this variant if they are the ones that create the client.
            if (context == null || Util.isNetworkConnected(context)) {
                AppLogger.Logger.log("testretrofit create okhttp on online/pro")
                return OkHttpClient.Builder()
                        .retryOnConnectionFailure(true)
                        .connectTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
                        .cache(createCache())
                        .build()
            }
            // Only reached when a context is given and it reports no connection.
            AppLogger.Logger.log("testretrofit create okhttp on offline/pro")
            return OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
                    .addInterceptor(OfflineCacheInterceptor)
                    .addNetworkInterceptor(CacheOnlineInterceptor)
                    .cache(createCache())
                    .build()
        }
    }

    @JvmStatic
    fun provideClient(debug: Boolean, context: Context?): OkHttpClient {
        val existing = OkHttpClientHolder.client
        if (existing != null) return existing
        // The second check inside the lock stops two threads that both saw null from building two
        // clients.
        synchronized(OkHttpClient::class.java) {
            return OkHttpClientHolder.client ?: buildClient(debug, context).also {
                OkHttpClientHolder.client = it
            }
        }
    }
}
