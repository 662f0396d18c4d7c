package com.obvirio.liquidcinemasdk.json

import com.vimeo.networking.Configuration
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the Vimeo API version and user agent of the configuration to every request.
 */
class VimeoHeaderInterceptor(private val config: Configuration) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        config.userAgentString?.let { builder.header("User-Agent", it) }
        config.apiVersionString?.let { builder.header("Accept", "application/vnd.vimeo.*+json; version=$it") }
        return chain.proceed(builder.build())
    }
}
