/*
 * Handles the result of a Vimeo logout request. Success and failure both clear the stored client
 * account. Success also blanks the saved account name and type preferences and the presenter's
 * fields, then asks the attached view to refresh and show a success toast. Failure shows a failure
 * toast instead.
 */
package com.obvirio.liquidcinemasdk.json

import android.content.Context
import android.widget.Toast
import com.obvirio.liquidcinemasdk.ResourceIds
import com.obvirio.liquidcinemasdk.Util
import com.obvirio.liquidcinemasdk.vimeo.AccountPreferences
import com.vimeo.networking.callbacks.VimeoCallback
import com.vimeo.networking.model.error.VimeoError

class LogoutCallback(
    private var presenter: VimeoPresenter,
    private val context: Context?
) : VimeoCallback<Any>() {
    override fun success(o: Any) {
        AccountPreferences.clearClientAccount()
        // Without a context, nothing beyond clearing the account happens and the view is not
        // notified.
        context?.let {
            Util.putPrefString(it, "vimeo_account_name", null)
            Util.putPrefString(it, "vimeo_account_type", null)
            VimeoPresenter.setAccountType(presenter, "")
            VimeoPresenter.setAccountName(presenter, "")
            if (VimeoPresenter.viewOf(presenter) != null) {
                VimeoPresenter.viewOf(presenter)?.onLogoutUpdate()
                VimeoPresenter.viewOf(presenter)?.showToast(it.getString(ResourceIds.vimeo_logout_success))
            }
        }
    }

    override fun failure(error: VimeoError) {
        AccountPreferences.clearClientAccount()
        context?.let {
            Toast.makeText(it,
                it.getString(ResourceIds.vimeo_logout_failed),
                Toast.LENGTH_SHORT).show()
        }
    }
}
