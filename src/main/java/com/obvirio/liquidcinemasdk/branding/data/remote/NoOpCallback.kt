/*
 * Ignores download results. CustomizationTask passes it to every non-banner download, so their
 * outcome never affects the load notification.
 */
package com.obvirio.liquidcinemasdk.branding.data.remote

import com.obvirio.liquidcinemasdk.callback.DeepCallback

object NoOpCallback : DeepCallback<Boolean> {
    override fun onResponse(responseOfDownload: Boolean) {
    }

    override fun onFailure(t: Boolean) {
    }
}
