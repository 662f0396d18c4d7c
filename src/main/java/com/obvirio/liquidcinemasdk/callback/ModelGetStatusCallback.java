/*
 * Main-thread listener whose onLoad receives a DownloadStatus item together with a message string.
 */
package com.obvirio.liquidcinemasdk.callback;

import androidx.annotation.MainThread;

import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;

public interface ModelGetStatusCallback
{
	@MainThread
	void onLoad(DownloadStatus item, String msg);
}
