package com.obvirio.liquidcinemasdk.branding.data

import com.obvirio.databinding.CustomizationData

/**
 * Provides access to a team's branding (logos, splash images, copy).
 */
interface BrandingDataSource {

    interface LoadBrandingCallback {
        fun onBrandingLoaded(data: CustomizationData?)

        fun onDataNotAvailable()
    }

    /** Loads the branding of team teamUuid; its images go to localFileParent. */
    fun getBranding(teamUuid: String, localFileParent: String, callback: LoadBrandingCallback)

    /** Stores the branding values and downloads their images to parentPath. */
    fun downLoadBranding(customizationData: CustomizationData?, parentPath: String, callback: LoadBrandingCallback)

    fun setBranding(customizationData: CustomizationData?)

    fun refresh()

    fun cancelGetBranding()

    fun removeAllLocalBrandingData()
}
