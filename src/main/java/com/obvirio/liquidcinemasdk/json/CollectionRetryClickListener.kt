package com.obvirio.liquidcinemasdk.json

import android.util.Log
import com.vimeo.networking.callbacks.AuthCallback
import com.vimeo.networking.model.error.VimeoError

/**
 * Result of the client-credentials grant that the shared VimeoClient asks for at start.
 */
internal class CollectionRetryClickListener : AuthCallback {
    override fun success() {
        Log.d("Vimeo", "client credentials granted")
    }

    override fun failure(error: VimeoError?) {
        Log.e("Vimeo", "client credentials failed: " + error?.developerMessage)
    }
}
