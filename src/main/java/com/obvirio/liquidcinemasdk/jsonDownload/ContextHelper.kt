/*
 * Wraps a weakly held Context so presenter code can read app state without keeping the Context
 * alive. It covers login status, storage path, saved language and country code, and a localized
 * authentication-failure message. Most accessors check the reference first and fall back to false,
 * an empty string or null once the Context is gone.
 */
package com.obvirio.liquidcinemasdk.jsonDownload

import android.content.Context
import android.text.TextUtils
import com.obvirio.arte360.R
import com.obvirio.liquidcinemasdk.Analytics
import com.obvirio.liquidcinemasdk.Util
import com.obvirio.liquidcinemasdk.json.JsonConstants
import java.lang.ref.WeakReference
import java.util.Locale
import javax.inject.Inject

class ContextHelper @Inject constructor(private val mContextRef: WeakReference<Context?>) {
    val isOnline: Boolean
        get() = if (mContextRef.get() != null) {
            Analytics.isLoggedIn(mContextRef.get())
        } else false
    val storagePath: String
        get() = if (mContextRef.get() != null) {
            Util.getStoragePath(mContextRef.get())
        } else ""

    fun getAppLanguage(): String? {
        return if (mContextRef.get() != null) {
            Util.getPrefStringOrDefault(mContextRef.get(), "app_language", "")
        } else null
    }

    fun setAppLanguage(value: String?) {
        if (mContextRef.get() != null) {
            Util.putPrefString(mContextRef.get(),
                "app_language",
                value)
        }
    }

    /**
     * The code is lowercased before saving, so "US" is stored as "us".
     */
    fun setCountryCode(countryCode: String){
        mContextRef.get()?.let {
            Util.putPrefString(it, "current_country_code", countryCode.lowercase(Locale.getDefault()))
        }
    }

    fun getCurrentCountryCode(): String {
        // Unlike the other accessors, this passes whatever the reference holds without a check. A
        // non-empty stored code is also copied into the global JsonConstants.COUNTRY_CODE.
        val result = Util.getPrefStringOrDefault(mContextRef.get(),"current_country_code", "")
        if(!TextUtils.isEmpty(result)){
            JsonConstants.COUNTRY_CODE = result
        }
        return result
    }

    val authFailMessage: String?
        get() {
            mContextRef.get()?.let {
                return it.getString(R.string.cms_authentication_fail)
            }
            return null
        }

    companion object {
    }
}
