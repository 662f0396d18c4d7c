// Stand-in for Fetch2's com.tonyodev.fetch2.Download: one queued file and its progress.
package com.tonyodev.fetch2;

public class Download {
    final int id;
    final String url, file;
    volatile Status status = Status.QUEUED;
    volatile Error error = Error.NONE;
    volatile long downloaded, total = -1;

    Download(Request request) {
        id = request.getId();
        url = request.getUrl();
        file = request.getFile();
    }

    public int getId() { return id; }

    public String getUrl() { return url; }

    public String getFile() { return file; }

    public Status getStatus() { return status; }

    public Error getError() { return error; }

    public long getDownloaded() { return downloaded; }

    public long getTotal() { return total; }

    /**
     * Fetch2 caps progress at 100 once downloaded reaches total; this stub goes past 100.
     */
    public int getProgress() { return total > 0 ? (int) (downloaded * 100 / total) : -1; }
}
