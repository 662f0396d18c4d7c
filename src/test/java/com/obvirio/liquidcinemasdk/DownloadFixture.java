/*
 * Builds a fresh download test setup for each test. It clears the app's static singletons and
 * library stores by reflection, writes one project's files into a folder and starts a server over
 * it. It also grants storage permission, reports Wi-Fi and creates the database. Three projects go
 * into the app's list, and serve must run once the server is up to point them at its files. The
 * remaining helpers open the detail screen, switch the network, wait on the main looper, and read
 * download state from Room or from the in-memory view model.
 */
package com.obvirio.liquidcinemasdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.obvirio.liquidcinemasdk.data.LcProjectInfo;
import com.obvirio.liquidcinemasdk.data.LcResourceInfo;
import com.obvirio.liquidcinemasdk.data.PipInfo;
import com.obvirio.liquidcinemasdk.downloadManager.DownloadUtil;
import com.obvirio.liquidcinemasdk.downloadManager.database.DatabaseCreator;
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;
import com.obvirio.liquidcinemasdk.downloadManager.viewmodel.DownloadStateViewModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The stand-in server with one project (video, subtitle, overlay asset) and the app state the list leaves. */
final class DownloadFixture {
    /**
     * The array is static so tests can compare downloaded bytes against the same array; the
     * constructor sets each of its 300,000 bytes to 7.
     */
    static final byte[] VIDEO = new byte[300_000];
    final Application app = RuntimeEnvironment.getApplication();
    final StandInServer server;
    final File data;

    DownloadFixture(File dir) throws Exception {
        reset(DatabaseCreator.class, "mInstance");
        reset(DownloadUtil.class, "fetch");
        reset(DownloadUtil.class, "downloadTracker");
        reset(DownloadUtil.class, "notificationManager");
        reset(DownloadStateViewModel.class, "downloadState");
        ((Map<?, ?>) field(com.tonyodev.fetch2.Fetch.class, "STORES").get(null)).clear();
        ((Map<?, ?>) field(com.firebase.jobdispatcher.e.class, "pending").get(null)).clear();
        Arrays.fill(VIDEO, (byte) 7);
        data = dir;
        write("p1/video.mp4", VIDEO);
        write("p1/subtitle_en.srt", "1\n00:00:00,000 --> 00:00:01,000\nHello\n".getBytes(StandardCharsets.UTF_8));
        write("p1/assets/overlay.png", new byte[]{1, 2, 3});
        write("p1/poster.jpg", new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        server = new StandInServer(dir).start();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // The database is built only after its singleton was reset, so each test gets its own.
        DatabaseCreator.getInstance().createDb(app);
        List<LcProjectInfo> items = new ArrayList<>();
        // i = 0, 1, 2 gives p1 branching at position 0, p2 live at position 1, and p3 branching at
        // position 2.
        for (int i = 0; i < 3; i++) items.add(project("p" + (i + 1), i == 1 ? "live" : "branching", i));
        ConstantLc.mLinearItems = new ArrayList<>(items);
    }

    private static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** The app keeps these singletons for the process; each test starts a fresh app. */
    private static void reset(Class<?> c, String name) throws Exception {
        field(c, name).set(null, null);
    }

    private void write(String path, byte[] bytes) throws Exception {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    LcProjectInfo project(String id, String type, int position) {
        LcProjectInfo p = new LcProjectInfo();
        p.id = id;
        p.type = type;
        p.title = "Title " + id;
        p.author = "Ann Author";
        p.description = "About " + id;
        p.linearPosition = position;
        p.version = 1;
        // The live date lies long after any test run, so each project's start is still in the
        // future.
        p.live_date = "2099/01/01 10:00:00";
        LcResourceInfo branch = new LcResourceInfo();
        branch.branchId = "b1";
        branch.isEntryVideo = true;
        // Each project has one branch, b1, marked as its entry video; serve fills in its URLs
        // later.
        p.branchVideoInfo.add(branch);
        return p;
    }

    /** Points the projects at the server (its port is known only once it runs). */
    void serve() {
        for (LcProjectInfo p : ConstantLc.mLinearItems) {
            LcResourceInfo branch = p.branchVideoInfo.get(0);
            // Every project points at p1's files, so whichever position is opened, the same server
            // paths are requested.
            p.posterUrl = server.url() + "/p1/poster.jpg";
            branch.video_download_2k = server.url() + "/p1/video.mp4";
            branch.subtitle_location = server.url() + "/p1/subtitle_en.srt";
            branch.assets_folder = server.url() + "/p1/assets/";
            // the scene's overlay asset, shown picture-in-picture: downloaded to pip/<uuid>
            p.pipInfos.put("pip1", new PipInfo("pip1", p.id, "b1", "3", server.url() + "/p1/assets/overlay.png", false, false));
        }
    }

    Intent detail(int position) {
        return new Intent(app, DetailActivity.class).putExtra(DetailExtras.positionKey, position);
    }

    DetailActivity startDetail(int position) {
        serve();
        // serve runs first so the project holds the server's URLs before the activity reads it.
        return Robolectric.buildActivity(DetailActivity.class, detail(position)).setup().get();
    }

    void setNetwork(int type) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A negative type means no active network at all; any other type becomes a connected
        // network of that type.
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
        // The broadcast tells the app's connectivity receivers that the network changed; setting
        // the shadow state alone sends no broadcast.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Every request the server got so far, as "METHOD /path" lines. */
    String received() {
        try {
            return server.received().toString();
        } catch (java.io.IOException e) {
            // The checked exception is wrapped so received can be called inside the
            // BooleanSupplier lambdas given to waitFor.
            throw new AssertionError(e);
        }
    }

    File downloads() {
        // Project p1's folder inside the app's download directory.
        return new File(StorageUtils.getDownloadDirectory(app), "p1");
    }

    /** Runs the main looper, 100 ms of app time per step, until the condition holds, or fails after 20 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is tested after each idle, and the 20 ms real sleep gives download threads
        // time to run between steps. The deadline counts wall-clock time, not app time.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
        }
        throw new AssertionError("condition not reached");
    }

    /** The Room row of the project, read off the main thread as Room requires. */
    static DownloadStatus dbStatus(String projectId) {
        try {
            // Each call uses a new single-thread executor and blocks on get until the query
            // returns; any failure becomes an AssertionError.
            return Executors.newSingleThreadExecutor().submit(() -> DatabaseCreator.getInstance().getDatabase()
                    .downloadStatusdDao().loadStatusByProjectId(projectId)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static int dbDownloadRows() {
        try {
            // Counts every row of the download table in the same way.
            return Executors.newSingleThreadExecutor().submit(() -> DatabaseCreator.getInstance().getDatabase()
                    .downloadDao().getAll().size()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static DownloadStatus state(String projectId) {
        // Reads the state the view model publishes in memory, which the tests check separately
        // from the Room row.
        return DownloadUtil.findStatusByProjectId(DownloadStateViewModel.getDownloadState().downloadStatuses, projectId);
    }
}
