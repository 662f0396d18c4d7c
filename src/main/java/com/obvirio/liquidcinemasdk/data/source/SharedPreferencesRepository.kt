package com.obvirio.liquidcinemasdk.data.source

import android.content.Context
import android.content.SharedPreferences
import java.lang.ref.WeakReference

/**
 * String settings in the app's preferences file (the one Util reads too).
 * setString writes at once (callers run it on worker threads); setStringMainThread writes in the background.
 */
class SharedPreferencesRepository(private val context: WeakReference<Context>) {

    constructor(context: Context) : this(WeakReference(context))

    fun getConext(): WeakReference<Context> = context

    private fun preferences(): SharedPreferences =
        context.get()!!.getSharedPreferences("PreferenceManager", Context.MODE_PRIVATE)

    fun getString(key: String): String? = preferences().getString(key, null)

    fun setString(key: String, value: String?) {
        preferences().edit().putString(key, value).commit()
    }

    fun setStringMainThread(key: String, value: String?) {
        preferences().edit().putString(key, value).apply()
    }
}
