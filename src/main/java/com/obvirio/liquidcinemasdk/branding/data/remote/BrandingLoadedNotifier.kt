/*
 * Main-thread Runnable giving a CustomizationTask's data to its callback when no banner download
 * is pending.
 */
package com.obvirio.liquidcinemasdk.branding.data.remote

internal class BrandingLoadedNotifier(private val task: CustomizationTask) : Runnable {
    override fun run() {
        task.callback.onBrandingLoaded(task.data)
    }
}
