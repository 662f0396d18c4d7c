/*
 * Callback through which a download task reports that starting failed.
 */
package com.obvirio.liquidcinemasdk.callback;

public interface DownloadTaskCallback {
    void downloadStartFailed();
}
