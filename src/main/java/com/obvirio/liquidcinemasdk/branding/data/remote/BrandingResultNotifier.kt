/*
 * Main-thread Runnable that ends a fetch. If the server's property list is empty it reports
 * onDataNotAvailable. Otherwise it hands over the language-resolved CustomizationData built by
 * FetchBrandingTask, even when none of its fields were set.
 */
package com.obvirio.liquidcinemasdk.branding.data.remote

import com.obvirio.liquidcinemasdk.branding.data.pojo.Branding
import com.obvirio.databinding.CustomizationData

internal class BrandingResultNotifier(private val task: FetchBrandingTask, private val branding: Branding, private val brandingInfo: CustomizationData) : Runnable {

    override fun run() {
        if (branding.data.isEmpty()) {
            task.callback.onDataNotAvailable()
        } else {
            task.callback.onBrandingLoaded(brandingInfo)
        }
    }
}
