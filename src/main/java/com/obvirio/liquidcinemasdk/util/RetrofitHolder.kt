/*
 * RetrofitFactory writes both fields together under a lock on this class; baseUrl is the URL the
 * cached retrofit was built with.
 */
package com.obvirio.liquidcinemasdk.util

import android.annotation.SuppressLint
import retrofit2.Retrofit

object RetrofitHolder {
    @SuppressLint("StaticFieldLeak")
    @Volatile var retrofit: Retrofit? = null
    @Volatile var baseUrl: String? = null
}
