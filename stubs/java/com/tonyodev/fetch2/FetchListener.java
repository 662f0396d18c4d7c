// Stand-in for Fetch2's com.tonyodev.fetch2.FetchListener (the callbacks the app listens to).
package com.tonyodev.fetch2;

public interface FetchListener {
    void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);

    void onCompleted(Download download);

    void onError(Download download);
}
