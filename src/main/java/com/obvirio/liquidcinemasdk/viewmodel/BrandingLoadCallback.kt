package com.obvirio.liquidcinemasdk.viewmodel

import com.obvirio.databinding.CustomizationData
import com.obvirio.liquidcinemasdk.Constants
import com.obvirio.liquidcinemasdk.branding.data.BrandingDataSource

/**
 * Keeps the current team's branding in Constants.CUSTOMIZATION_DATA (null when it has none).
 */
class BrandingLoadCallback(private val viewModel: ProjectListViewModel) : BrandingDataSource.LoadBrandingCallback {

    override fun onBrandingLoaded(data: CustomizationData?) {
        Constants.CUSTOMIZATION_DATA = data
    }

    override fun onDataNotAvailable() {
        Constants.CUSTOMIZATION_DATA = null
    }
}
