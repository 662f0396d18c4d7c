/*
 * Used for a normal remote fetch; on cancellation it only logs an error-level message.
 */
package com.obvirio.liquidcinemasdk.jsonDownload.data

import android.util.Log

class RemoteCancelCallback : LcProjectDataSource.OnDataCancelledCallback {

    override fun onDataCancelled() {
        Log.e("OnDataCancelledCallback", "cancel called")
    }
}
