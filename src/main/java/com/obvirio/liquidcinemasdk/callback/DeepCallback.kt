package com.obvirio.liquidcinemasdk.callback

/**
 * Result of a background step, e.g. a branding image download (true when it completed).
 */
interface DeepCallback<T> {
    fun onResponse(t: T)

    fun onFailure(t: T)
}
