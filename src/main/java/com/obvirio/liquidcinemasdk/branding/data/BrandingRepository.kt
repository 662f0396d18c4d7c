/*
 * Implements BrandingDataSource by delegating: fetching, downloading, setBranding and refresh go
 * to the remote source, while the local source is used only for cancelling and wiping. getBranding
 * chains a remote fetch to downLoadBranding through a wrapping callback.
 */
package com.obvirio.liquidcinemasdk.branding.data

import com.obvirio.databinding.CustomizationData
import javax.inject.Inject

/**
 * Loads a team's branding from the remote source, then stores it and downloads its images.
 */
class BrandingRepository @Inject constructor(private val localDataSource: BrandingDataSource,
                                             private val remoteDataSource: BrandingDataSource) : BrandingDataSource {

    override fun getBranding(teamUuid: String, localFileParent: String, callback: BrandingDataSource.LoadBrandingCallback) {
        remoteDataSource.getBranding(teamUuid, localFileParent, object : BrandingDataSource.LoadBrandingCallback {
            override fun onBrandingLoaded(data: CustomizationData?) {
                // The caller's own callback is passed on, so the caller receives the outcome of
                // the download step, not the raw fetch.
                downLoadBranding(data, localFileParent, callback)
            }

            override fun onDataNotAvailable() {
                // A failed fetch skips the download step and goes straight to the caller.
                callback.onDataNotAvailable()
            }
        })
    }

    override fun downLoadBranding(customizationData: CustomizationData?, parentPath: String, callback: BrandingDataSource.LoadBrandingCallback) {
        remoteDataSource.downLoadBranding(customizationData, parentPath, callback)
    }

    override fun setBranding(customizationData: CustomizationData?) {
        remoteDataSource.setBranding(customizationData)
    }

    override fun refresh() {
        remoteDataSource.refresh()
    }

    override fun cancelGetBranding() {
        localDataSource.cancelGetBranding()
        remoteDataSource.cancelGetBranding()
    }

    override fun removeAllLocalBrandingData() {
        // Only the local source is asked to delete; the remote source is not called.
        localDataSource.removeAllLocalBrandingData()
    }
}
