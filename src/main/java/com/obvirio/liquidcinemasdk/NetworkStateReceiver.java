/*
 * Reacts to connectivity broadcasts by updating the manager's isOnline flag and refreshing the
 * detail screen. It acts only on a change. When a network appears while offline, it marks the
 * manager online, redraws the downloadable button and restores the normal play icon. When no
 * network is active while online, it marks the manager offline, redraws the download button in its
 * disabled look and, for a project that is not a demo and has nothing downloaded, shows the
 * disabled play icon.
 */
package com.obvirio.liquidcinemasdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.obvirio.arte360.R;
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;

final class NetworkStateReceiver extends BroadcastReceiver {

    private DetailDownloadManager manager;

    NetworkStateReceiver(DetailDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            SdkUtils.isNetworkAvailable();

            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Get network info
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            // A null active network means there is no connection at all.
            if (info != null) {
                // When disconnected -> connected
                if (this.manager.isOnline == false) {
                    this.manager.isOnline = true;
                    // Unlike the offline branch, a null status is skipped here, so on reconnect
                    // the button is redrawn only when a status record exists.
                    if (this.manager.downloadStatus != null && this.manager.downloadStatus.currentState == DownloadStatus.STATE_NOT_DOWNLOADED) {
                        this.manager.showDownloadable();
                    }

                    if(this.manager.playButton != null) {
                        this.manager.playButton.setImageResource(R.drawable.btn_play_selector);
                    }
                }
            } else {
                // When connected -> disconnected
                if(this.manager.isOnline == true){
                    this.manager.isOnline = false;
                    if (this.manager.downloadStatus == null || this.manager.downloadStatus.currentState == DownloadStatus.STATE_NOT_DOWNLOADED) {
                        this.manager.showDownloadable();
                    }

                    // Mark play button as disabled if nothing is downloaded and it is not a demo
                    if((this.manager.downloadStatus == null || this.manager.downloadStatus.currentState == DownloadStatus.STATE_NOT_DOWNLOADED) && !this.manager.project.isDemo) {
                        if (this.manager.playButton != null) {
                            this.manager.playButton.setImageResource(R.drawable.btn_play_selector_disable);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only logged; a flag already changed before the failure is not reverted.
            Log.e("DetailDownloadManager", "BroadcastReceiver::ConnectivityManager() error: " + e.getMessage());
        }
    }
}
