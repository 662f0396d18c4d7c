/*
 * Runs DownloadCommands.logDatabaseData on whichever thread executes it, and does nothing else.
 */
package com.obvirio.liquidcinemasdk.downloadManager;

final class ResetRunnable implements Runnable {
    @Override
    public void run() {
        DownloadCommands.logDatabaseData();
    }
}
