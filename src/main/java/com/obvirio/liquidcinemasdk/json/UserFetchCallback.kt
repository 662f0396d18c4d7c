/*
 * Handles the current Vimeo user when VimeoAuthCallback has to fetch it because the cached account
 * type was empty. The user's account string is stored in the presenter and in the
 * "vimeo_account_type" preference. If that string lacks "pro" (case-insensitive), or no user came
 * back, the view is asked to show the Pro-account requirement. A failed fetch shows the
 * authentication-failed message.
 */
package com.obvirio.liquidcinemasdk.json

import com.obvirio.liquidcinemasdk.Util
import com.vimeo.networking.callbacks.ModelCallback
import com.vimeo.networking.model.User
import com.vimeo.networking.model.error.VimeoError
import java.util.Locale

internal class UserFetchCallback(private val authCallback: VimeoAuthCallback, modelClass: Class<User>) : ModelCallback<User>(modelClass) {
    override fun success(it: User?) {
        if (it != null) {
            VimeoPresenter.setAccountName(authCallback.presenter, it.account)
            Util.putPrefString(authCallback.context, "vimeo_account_type", it.account)
            // For example, "pro" or "Pro" passes the check, while "basic" triggers the message.
            if (!it.account.lowercase(Locale.getDefault())
                    .contains("pro") && VimeoPresenter.viewOf(authCallback.presenter) != null) {
                VimeoPresenter.viewOf(authCallback.presenter)?.showRequireProAccountMessage(it.account)
            }
        } else {
            VimeoPresenter.setAccountName(authCallback.presenter, "")
            if (VimeoPresenter.viewOf(authCallback.presenter) != null) {
                VimeoPresenter.viewOf(authCallback.presenter)?.showRequireProAccountMessage("")
            }
        }
    }

    override fun failure(error: VimeoError) {
        VimeoPresenter.setAccountName(authCallback.presenter, "")
        if (VimeoPresenter.viewOf(authCallback.presenter) != null) {
            VimeoPresenter.viewOf(authCallback.presenter)?.showVimeoAuthenticationFailedMessage()
        }
    }
}
