/*
 * Reacts to the end of Vimeo authentication. On success it reads the name and account type from
 * the client's cached account. A missing type is handed to a UserFetchCallback fetch; otherwise
 * the type is stored and checked for Pro right here. The name is stored with "(empty)" as a
 * placeholder, and the view is told of success or failure.
 */
package com.obvirio.liquidcinemasdk.json

import android.content.Context
import android.text.TextUtils
import com.obvirio.liquidcinemasdk.Util
import com.vimeo.networking.callbacks.AuthCallback
import com.vimeo.networking.model.User
import com.vimeo.networking.model.error.VimeoError
import java.util.Locale

internal class VimeoAuthCallback(
    val presenter: VimeoPresenter,
    val context: Context
) : AuthCallback {
    override fun success() {
        var sAccountType: String? = null
        var name: String? = null
        // A missing user makes a !! throw. The catch then leaves both values null, so the type is
        // fetched below and the name becomes "(empty)".
        try {
            name = VimeoPresenter.getVimeoClient()!!.vimeoAccount.user!!.name
            sAccountType = VimeoPresenter.getVimeoClient()!!.vimeoAccount.user!!.account
        } catch (e: Exception) {

        }


        if (TextUtils.isEmpty(sAccountType)) {
            VimeoPresenter.getVimeoClient()!!.fetchCurrentUser(UserFetchCallback(this, User::class.java))
        } else {
            sAccountType?.let {
                Util.putPrefString(context, "vimeo_account_type", it)
                VimeoPresenter.setAccountName(presenter, it)
                if (!it.lowercase(Locale.getDefault())
                        .contains("pro") && VimeoPresenter.viewOf(presenter) != null
                ) {
                    VimeoPresenter.viewOf(presenter)?.showRequireProAccountMessage(it)
                }
            }
        }

        if (name == null || name == "") {
            VimeoPresenter.setAccountType(presenter, "(empty)")
            Util.putPrefString(context,
                "vimeo_account_name",
                "(empty)")
        } else {
            VimeoPresenter.setAccountType(presenter, name)
            Util.putPrefString(context,
                "vimeo_account_name",
                name)
        }

        // The view receives the raw name, which can be null even though "(empty)" was stored.
        if (VimeoPresenter.viewOf(presenter) != null) {
            VimeoPresenter.viewOf(presenter)?.showVimeoAuthenticationSuccessful(name)
        }
    }

    override fun failure(error: VimeoError) {
        if (VimeoPresenter.viewOf(presenter) != null) {
            VimeoPresenter.viewOf(presenter)?.showVimeoAuthenticationFailedMessage()
        }
    }
}
