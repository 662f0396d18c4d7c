/*
 * Creates a VimeoClient Configuration.Builder from fixed app constants and the given Context's
 * cache folder. It returns the builder unbuilt, so a caller can still change settings before
 * building.
 */
package com.obvirio.liquidcinemasdk.json

import android.content.Context
import com.obvirio.liquidcinemasdk.vimeo.GsonAsyncDeserializer
import com.obvirio.liquidcinemasdk.vimeo.NetLogProvider
import com.vimeo.networking.Configuration
import com.vimeo.networking.Vimeo

/**
 * Builds the VimeoClient configuration: app credentials, cache in the app's cache folder.
 */
class VimeoConfigFactory {
    /**
     * Responses are decoded by GsonAsyncDeserializer, and NetLogProvider receives only error-level
     * log output; the fourth constructor argument is passed as null.
     */
    fun buildConfiguration(context: Context): Configuration.Builder =
        Configuration.Builder(CLIENT_ID, CLIENT_SECRET, SCOPE, null, GsonAsyncDeserializer())
            .setCacheDirectory(context.cacheDir)
            .setCodeGrantRedirectUri(REDIRECT_URI)
            .setDebugLogger(NetLogProvider())
            .setLogLevel(Vimeo.LogLevel.ERROR)

    /**
     * Read only by buildConfiguration, so changing them changes every client built from it.
     */
    companion object {
        private const val CLIENT_ID = "YOUR_VIMEO_CLIENT_ID"
        private const val CLIENT_SECRET = "YOUR_VIMEO_CLIENT_SECRET"
        private const val SCOPE = "private public"
        private const val REDIRECT_URI = "vimeo-auth://codegrant"
    }
}
