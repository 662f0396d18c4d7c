/*
 * Logs a Fetch enqueue error under DownloadCommands' tag. Nothing is retried or reported further.
 */
package com.obvirio.liquidcinemasdk.downloadManager;

import android.util.Log;

import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Func;

final class EnqueueErrorFunc implements Func<Error> {
    @Override
    public void call(Error error) {
        Log.e(DownloadCommands.TAG, "startDownloads: enqueue error " + error);
    }
}
