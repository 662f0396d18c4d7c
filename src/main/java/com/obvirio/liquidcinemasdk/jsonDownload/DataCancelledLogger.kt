/*
 * Answers the data source's cancellation callback only by writing an error-level log line.
 */
package com.obvirio.liquidcinemasdk.jsonDownload

import android.util.Log
import com.obvirio.liquidcinemasdk.jsonDownload.data.LcProjectDataSource

class DataCancelledLogger: LcProjectDataSource.OnDataCancelledCallback {
    override fun onDataCancelled() {
        Log.e("OnDataCancelledCallback", "OnDataCancelledCallback JsonDownloadPresenter")
    }
}
