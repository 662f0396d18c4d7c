/*
 * Returns the shared Retrofit instance and rebuilds it when the base URL changes.
 */
package com.obvirio.liquidcinemasdk.util

import logging.AppLogger
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

object RetrofitFactory {

    @JvmStatic
    fun createRetrofit(okHttpClient: OkHttpClient, factory: Converter.Factory, url: String): Retrofit {
        return synchronized(RetrofitHolder::class.java) {
            // Switching URLs drops the cached instance, so alternating between two URLs builds a
            // new Retrofit each time.
            if (url != RetrofitHolder.baseUrl) {
                RetrofitHolder.retrofit = null
            }
            // When a cached instance is returned, the okHttpClient and factory arguments are not
            // used; only the first call for a URL decides them.
            RetrofitHolder.retrofit ?: Retrofit.Builder()
                    .baseUrl(url)
                    .client(okHttpClient)
                    .addConverterFactory(factory)
                    .build()
                    .also {
                        AppLogger.Logger.log("testmvvm create new RetrofitClient with baseurl${RetrofitHolder.baseUrl}")
                        RetrofitHolder.baseUrl = url
                        RetrofitHolder.retrofit = it

                    }
        }
    }
}
