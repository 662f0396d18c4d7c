/*
 * Main-thread Runnable that delivers the banner task's customization data to its load callback.
 */
package com.obvirio.liquidcinemasdk.branding.data.remote

internal class BannerLoadedNotifier(private val bannerCallback: BannerCallback) : Runnable {

    override fun run() {
        bannerCallback.task.callback.onBrandingLoaded( bannerCallback.task.data)
    }
}
