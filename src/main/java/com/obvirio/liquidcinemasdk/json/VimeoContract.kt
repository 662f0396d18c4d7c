/*
 * Declares the Vimeo presenter and the screen it reports to. Presenter methods fetch a Video for a
 * Vimeo id, read the user name, take an authentication website address and a redirect uri, and log
 * out. View callbacks show errors, toasts, authentication results, a pro-account message and
 * logout updates.
 */
package com.obvirio.liquidcinemasdk.json

import android.content.Context
import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.data.LcResourceInfo
import com.vimeo.networking.model.Video

/**
 * Contract between the Vimeo lookups and the parsers or screens that use them.
 */
interface VimeoContract {

    interface View {
        fun showErrorMsg(errorCode: Int)
        fun showToast(message: String)
        fun showVimeoAuthenticationSuccessful(message: String?)
        fun showVimeoAuthenticationFailedMessage()
        fun showRequireProAccountMessage(message: String)
        fun onLogoutUpdate()
    }

    interface Presenter {
        /**
         * Returns Unit, so any outcome of this overload is not returned to the caller.
         */
        fun vimeoGetData(storagePath: String, vimeoId: String, vimeoLanguage: String, videoInfo: LcProjectInfo, isVisualTimeCode: Boolean,
                         token: String?, isDemo: Boolean, lcResourceInfo: LcResourceInfo, pictureWidth: Int)
        /**
         * Shorter overload that returns the Video, or null.
         */
        fun vimeoGetData(storagePath: String, vimeoId: String, videoInfo: LcProjectInfo, token: String?, isDemo: Boolean): Video?
        fun initialize(context: Context)
        fun getUserName(context: Context): String?
        fun getAuthenticationWebsiteUri(context: Context): String?
        fun handleRedirectCall(context: Context, uri: String)
        fun logout(context: Context)
    }
}
