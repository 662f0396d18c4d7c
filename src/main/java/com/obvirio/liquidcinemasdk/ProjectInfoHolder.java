/*
 * Mutable holder for a selected index and key plus lists of download records and their statuses.
 */
package com.obvirio.liquidcinemasdk;

import com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download;
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;

import java.util.List;

public class ProjectInfoHolder {
    public int selectedIndex;
    public String selectedKey;
    public List<Download> downloads;
    public List<DownloadStatus> downloadStatuses;


    public void clearSelectedIndex( int index ) {
        if ( selectedIndex == index ) {
            selectedIndex = 0;
        }
    }

    /**
     * Throws NullPointerException while selectedKey is still null; a null key never matches, and a
     * match resets the key to an empty string.
     */
    public void clearSelectedKey( String key ) {
        if ( selectedKey.equals( key ) ) {
            selectedKey = "";
        }
    }

}
