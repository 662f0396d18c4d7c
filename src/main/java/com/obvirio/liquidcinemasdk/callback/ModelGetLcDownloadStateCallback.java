/*
 * Listener whose onLoad receives a ProjectInfoHolder and is annotated to run on the main thread.
 */
package com.obvirio.liquidcinemasdk.callback;

import androidx.annotation.MainThread;

import com.obvirio.liquidcinemasdk.ProjectInfoHolder;

/**
 * Callback reference for Downloading purpose
 */
public interface ModelGetLcDownloadStateCallback
{
	@MainThread
	void onLoad(ProjectInfoHolder state);
}
