/*
 * Reports the outcome of starting a download; failed is true when the start failed.
 */
package com.obvirio.liquidcinemasdk.callback;

public interface DownloadStartListener {
    void onDownloadStarted(boolean failed);
}
