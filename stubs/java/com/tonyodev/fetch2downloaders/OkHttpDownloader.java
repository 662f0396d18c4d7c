// Stand-in for Fetch2's com.tonyodev.fetch2downloaders.OkHttpDownloader: the OkHttp client Fetch downloads with.
package com.tonyodev.fetch2downloaders;

import com.tonyodev.fetch2.Downloader;

import okhttp3.OkHttpClient;

public class OkHttpDownloader implements Downloader {
    public final OkHttpClient client;

    public OkHttpDownloader(OkHttpClient client, Downloader.FileDownloaderType type) {
        this.client = client;
    }
}
