/*
 * Listener with one method that is handed a DownloadStatus item on click.
 */
package com.obvirio.liquidcinemasdk.callback;

import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;

public interface DownloadStatusCallback
{
	void onClick(DownloadStatus item );
}
