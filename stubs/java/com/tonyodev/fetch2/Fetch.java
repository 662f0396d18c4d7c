// Stand-in for Fetch2's com.tonyodev.fetch2.Fetch (the library is served by no registry): a small
// download queue that really downloads through OkHttp, one namespace's downloads kept for the
// process, callbacks and listeners called on the main thread like Fetch2 does.
package com.tonyodev.fetch2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tonyodev.fetch2downloaders.OkHttpDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Fetch {
    /**
     * Downloads are kept only in this static map, one per namespace, for the life of the process,
     * unlike Fetch2, which stores them in a database that survives restarts.
     */
    private static final Map<String, Map<Integer, Download>> STORES = new HashMap<>();
    private final Context context;
    private final Map<Integer, Download> downloads;
    private final OkHttpClient client;
    private final int concurrentLimit;
    private final Set<Download> active = new HashSet<>();
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler ui = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private volatile NetworkType networkType;
    private BroadcastReceiver networkReceiver;
    private boolean closed;

    private Fetch(Builder builder) {
        context = builder.context.getApplicationContext();
        synchronized (STORES) {
            if (!STORES.containsKey(builder.namespace)) STORES.put(builder.namespace, new LinkedHashMap<>());
            downloads = STORES.get(builder.namespace);
        }
        client = builder.downloader != null ? builder.downloader.client : new OkHttpClient();
        concurrentLimit = builder.concurrentLimit;
        networkType = builder.networkType;
        if (builder.retryOnNetworkGain) {
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    pump();
                }
            };
            context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void enqueue(List<Request> requests, Func<List<Download>> func, Func<Error> error) {
        List<Download> added = new ArrayList<>();
        synchronized (this) {
            for (Request request : requests) {
                Download download = new Download(request);
                downloads.put(download.id, download);
                added.add(download);
            }
        }
        ui.post(() -> func.call(added));
        pump();
    }

    public void addListener(FetchListener listener) {
        listeners.add(listener);
    }

    public void setGlobalNetworkType(NetworkType type) {
        networkType = type;
        pump();
    }

    public synchronized void pause(int id) {
        Download download = downloads.get(id);
        if (download != null && (download.status == Status.QUEUED || download.status == Status.DOWNLOADING)) {
            download.status = Status.PAUSED;
        }
    }

    public void resume(int id) {
        synchronized (this) {
            Download download = downloads.get(id);
            if (download == null || download.status != Status.PAUSED) return;
            download.status = Status.QUEUED;
        }
        pump();
    }

    public void retry(int id) {
        synchronized (this) {
            Download download = downloads.get(id);
            if (download == null || download.status == Status.COMPLETED || active.contains(download)) return;
            download.error = Error.NONE;
            download.status = Status.QUEUED;
        }
        pump();
    }

    public synchronized void remove(int id) {
        downloads.remove(id);
    }

    public synchronized void deleteAll() {
        for (Download download : downloads.values()) {
            new File(download.file).delete();
        }
        downloads.clear();
    }

    public void getDownload(int id, Func2<Download> func) {
        Download download;
        synchronized (this) {
            download = downloads.get(id);
        }
        ui.post(() -> func.call(download));
    }

    public void getDownloads(Func<List<Download>> func) {
        List<Download> list;
        synchronized (this) {
            list = new ArrayList<>(downloads.values());
        }
        ui.post(() -> func.call(list));
    }

    public void getDownloadsWithStatus(Status status, Func<List<Download>> func) {
        List<Download> list = new ArrayList<>();
        synchronized (this) {
            for (Download download : downloads.values()) {
                if (download.status == status) list.add(download);
            }
        }
        ui.post(() -> func.call(list));
    }

    public synchronized void close() {
        closed = true;
        if (networkReceiver != null) context.unregisterReceiver(networkReceiver);
        networkReceiver = null;
    }

    /** Starts queued downloads while the limit and the network type allow. */
    private synchronized void pump() {
        for (Download download : downloads.values()) {
            if (closed || active.size() >= concurrentLimit || !isNetworkAllowed()) return;
            if (download.status == Status.QUEUED) {
                active.add(download);
                download.status = Status.DOWNLOADING;
                executor.execute(() -> run(download));
            }
        }
    }

    private boolean isNetworkAllowed() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected()
                && (networkType != NetworkType.WIFI_ONLY || info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    private boolean isRunning(Download download) {
        synchronized (this) {
            return download.status == Status.DOWNLOADING && downloads.get(download.id) == download;
        }
    }

    /** Downloads one file, continuing a partial file with a Range request when the server allows. */
    private void run(Download download) {
        File file = new File(download.file);
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(download.url);
            if (file.length() > 0) request.header("Range", "bytes=" + file.length() + "-");
            try (Response response = client.newCall(request.build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful()) {
                    download.error = response.code() == 404 ? Error.HTTP_NOT_FOUND : Error.REQUEST_NOT_SUCCESSFUL;
                } else if (body == null) {
                    download.error = Error.EMPTY_RESPONSE_FROM_SERVER;
                } else {
                    boolean append = response.code() == 206;
                    download.downloaded = append ? file.length() : 0;
                    download.total = body.contentLength() < 0 ? -1 : download.downloaded + body.contentLength();
                    long lastProgress = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            if (!isRunning(download)) return;
                            out.write(buffer, 0, n);
                            download.downloaded += n;
                            if (SystemClock.uptimeMillis() - lastProgress > 500) {
                                lastProgress = SystemClock.uptimeMillis();
                                notifyListeners(download, Status.DOWNLOADING);
                            }
                        }
                    }
                    download.total = download.downloaded;
                }
            }
        } catch (IOException e) {
            download.error = isNetworkAllowed() ? Error.UNKNOWN : Error.NO_NETWORK_CONNECTION;
        } finally {
            synchronized (this) {
                active.remove(download);
                if (isRunning(download)) {
                    download.status = download.error == Error.NONE ? Status.COMPLETED : Status.FAILED;
                    notifyListeners(download, download.status);
                }
            }
            pump();
        }
    }

    private void notifyListeners(Download download, Status status) {
        ui.post(() -> {
            for (FetchListener listener : listeners) {
                // Eta and speed are always passed as -1 in this stub, whereas Fetch2 passes
                // measured estimates once it has them.
                if (status == Status.DOWNLOADING) listener.onProgress(download, -1, -1);
                else if (status == Status.COMPLETED) listener.onCompleted(download);
                else listener.onError(download);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final String namespace;
        private OkHttpDownloader downloader;
        private int concurrentLimit = 1;
        private NetworkType networkType = NetworkType.ALL;
        private boolean retryOnNetworkGain;

        public Builder(Context context, String namespace) {
            this.context = context;
            this.namespace = namespace;
        }

        public Builder setDownloader(OkHttpDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            concurrentLimit = limit;
            return this;
        }

        public Builder enableLogging(boolean enabled) {
            return this;
        }

        public Builder setGlobalNetworkType(NetworkType type) {
            networkType = type;
            return this;
        }

        public Builder enableRetryOnNetworkGain(boolean enabled) {
            retryOnNetworkGain = enabled;
            return this;
        }

        /**
         * This setting is ignored here, since this stub always keeps downloads in memory, while
         * Fetch2 does so only when it is enabled and otherwise uses a database on disk.
         */
        public Builder enabledInMemoryDatabase(boolean enabled) {
            return this;
        }

        public Fetch build() {
            return new Fetch(this);
        }
    }
}
