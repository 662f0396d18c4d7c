package com.obvirio.liquidcinemasdk.viewmodel

import com.obvirio.liquidcinemasdk.jsonDownload.data.LcProjectDataSource

/**
 * A cancelled project load stops the loading indicator.
 */
class DataCancelledCallback(private val viewModel: ProjectListViewModel) : LcProjectDataSource.OnDataCancelledCallback {
    override fun onDataCancelled() {
        viewModel.hideLoading()
    }
}
