// Stand-in for Fetch2's com.tonyodev.fetch2.Downloader.
package com.tonyodev.fetch2;

public interface Downloader {
    enum FileDownloaderType { SEQUENTIAL, PARALLEL }
}
