/*
 * Passed with each local fetch; on cancellation it only logs an error-level message.
 */
package com.obvirio.liquidcinemasdk.jsonDownload.data

import android.util.Log

class LocalCancelCallback : LcProjectDataSource.OnDataCancelledCallback {

    override fun onDataCancelled() {
        Log.e("OnDataCancelledCallback", "OnDataCancelledCallback local")
    }
}
