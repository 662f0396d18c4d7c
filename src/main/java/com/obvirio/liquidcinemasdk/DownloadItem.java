/*
 * Pairs a remote URL with the local file path it is downloaded to.
 */
package com.obvirio.liquidcinemasdk;

final class DownloadItem
{
    String localPath;
    String url;
    
    DownloadItem(final String url, final String localPath) {
        this.url = url;
        this.localPath = localPath;
    }
    
    DownloadItem() {
    }
}
