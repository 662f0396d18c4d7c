// Stand-in for Fetch2's com.tonyodev.fetch2.Request: a URL to download into a file.
package com.tonyodev.fetch2;

public class Request {
    private final String url;
    private final String file;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public String getUrl() { return url; }

    public String getFile() { return file; }

    // Fetch2 derives the id from url and file the same way.
    public int getId() { return url.hashCode() * 31 + file.hashCode(); }
}
