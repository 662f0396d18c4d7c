/*
 * Used for the restarted forced remote fetch; on cancellation it only writes an error-level log
 * entry.
 */
package com.obvirio.liquidcinemasdk.jsonDownload.data

import android.util.Log

class ParseThreadCancelCallback : LcProjectDataSource.OnDataCancelledCallback {

    override fun onDataCancelled() {
        Log.e("OnDataCancelledCallback", "OnDataCancelledCallback remote 4")
    }
}
