/*
 * Wraps a DownloadStartListener call so it can be handed to another thread or executor. run()
 * passes the stored failed flag through unchanged.
 */
package com.obvirio.liquidcinemasdk.downloadManager;

import com.obvirio.liquidcinemasdk.callback.DownloadStartListener;

final class DownloadStartedRunnable implements Runnable {
    private final DownloadStartListener listener;
    private final boolean failed;

    DownloadStartedRunnable(DownloadStartListener listener, boolean failed) {
        this.listener = listener;
        this.failed = failed;
    }

    @Override
    public void run() {
        listener.onDownloadStarted(failed);
    }
}
