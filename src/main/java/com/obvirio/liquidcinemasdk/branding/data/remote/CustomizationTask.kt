/*
 * Persists one resolved CustomizationData and fetches its images, run on the disk I/O executor by
 * downLoadBranding. Each image field is stored under its own preference key. When the field is an
 * http URL it is also passed to downloadAsset, with a fixed local file name in localParent. Only
 * the banner download reports back, through BannerCallback, which posts the load notification; the
 * other downloads use NoOpCallback. Without a banner URL the notification is posted straight away.
 */
package com.obvirio.liquidcinemasdk.branding.data.remote

import android.text.TextUtils
import com.obvirio.liquidcinemasdk.branding.data.BrandingDataSource
import com.obvirio.databinding.CustomizationData

internal class CustomizationTask(val owner: BrandingRemoteDataSource,
                                 val data: CustomizationData,
                                 private val localParent: String,
                                 val callback: BrandingDataSource.LoadBrandingCallback) : Runnable {
    override fun run() {
        // Raw values are stored first, so a blank or non-http value stays in preferences as given.
        // For http values, downloadAsset later writes the same URL again.
        owner.sharedPreferencesRepository.setString("customization_splash_logo_portrait", data.splash_portrait)
        owner.sharedPreferencesRepository.setString("customization_splash_logo_landscape", data.splash_landscape)
        owner.sharedPreferencesRepository.setString("customization_header", data.header_image)
        owner.sharedPreferencesRepository.setString("customization_footer", data.footer_image)
        owner.sharedPreferencesRepository.setString("customization_banner", data.custom_logo)

        // TextUtils.isEmpty rejects null as well as "", so startsWith only sees a non-null string;
        // an "https" value also passes the "http" prefix test.
        if (!TextUtils.isEmpty(data.splash_portrait) && data.splash_portrait.startsWith("http")) {
            BrandingRemoteDataSource.downloadAsset(owner, localParent, data.splash_portrait, "splash_portrait.png",
                    "customization_splash_logo_portrait", NoOpCallback)
        }
        if (!TextUtils.isEmpty(data.splash_landscape) && data.splash_landscape.startsWith("http")) {
            BrandingRemoteDataSource.downloadAsset(owner, localParent, data.splash_landscape, "splash_landscape.png",
                    "customization_splash_logo_landscape", NoOpCallback)
        }
        if (!TextUtils.isEmpty(data.header_image) && data.header_image.startsWith("http")) {
            BrandingRemoteDataSource.downloadAsset(owner, localParent, data.header_image, "header.png",
                    "customization_header", NoOpCallback)
        }
        if (!TextUtils.isEmpty(data.footer_image) && data.footer_image.startsWith("http")) {
            BrandingRemoteDataSource.downloadAsset(owner, localParent, data.footer_image, "footer.png",
                    "customization_footer", NoOpCallback)
        }
        if (!TextUtils.isEmpty(data.custom_logo) && data.custom_logo.startsWith("http")) {
            BrandingRemoteDataSource.downloadAsset(owner, localParent, data.custom_logo, "banner.png",
                    "customization_banner",
                    BannerCallback(this))
        } else {
            // There is no banner to fetch, so the callback gets the data now through
            // BrandingLoadedNotifier.
            owner.appExecutors.mainThread().execute(BrandingLoadedNotifier(this))
        }

        // The local val allows a smart cast. Null and "" both clear customization_copy; any other
        // text is stored.
        val copy = data.copy
        if (copy != null) {
            if (copy.length > 0) {
                owner.sharedPreferencesRepository.setString("customization_copy", data.copy)
            } else {
                owner.sharedPreferencesRepository.setString("customization_copy", null)
            }
        } else {
            owner.sharedPreferencesRepository.setString("customization_copy", null)
        }
    }
}
