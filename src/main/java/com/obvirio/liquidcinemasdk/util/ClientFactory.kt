/*
 * Static entry points that forward to OkHttpClientFactory and RetrofitFactory, so callers share
 * their cached OkHttp client and Retrofit instance.
 */
package com.obvirio.liquidcinemasdk.util

import android.content.Context
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

class ClientFactory {

    companion object {

        /**
         * The arguments only matter on the first call in the process; after that the stored client
         * is returned.
         */
        fun createOkHttpClient(debug: Boolean, context: Context?): OkHttpClient {
            return OkHttpClientFactory.provideClient(debug, context)
        }

        fun createRetrofit(okhttpClient: OkHttpClient, factory: Converter.Factory, url: String): Retrofit {
            return RetrofitFactory.createRetrofit(okhttpClient, factory, url)
        }
    }
}
