/*
 * Exercises the LiquidCinemaSDK entry points end to end. A test either launches the player
 * directly or has the SDK fetch project JSON from a local StandInServer, then waits for
 * SdkHostActivity to start the next activity and checks its extras and the URL that
 * VideoSdkActivity would play. setUp writes a valid branching project and a truncated one into a
 * temporary folder that the server serves, and builds a fresh host. tearDown stops the server.
 * Because fetching finishes off the main thread, waitFor sleeps and idles the main looper so
 * posted callbacks can run.
 */
package com.obvirio.liquidcinemasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvirio.liquidcinemasdk.data.LcResourceInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LiquidCinemaSDKTest {
    /**
     * Passed into every launch, so the serial_key extra can be compared with what went in.
     */
    private static final String KEY = SdkHostActivity.SERIAL_KEY;
    /**
     * Two branches, with b2 marked as the entry, and one published Android deployment holding a
     * stream video and a download video, both for b2.
     */
    private static final String PROJECT = "{\"data\":{\"uuid\":\"p1\",\"name\":\"Demo\",\"default_video_language\":\"en\",\"type\":{\"code\":\"project_type_branching\"},"
            + "\"branches\":[{\"uuid\":\"b1\",\"name\":\"Intro\",\"is_entry\":false},{\"uuid\":\"b2\",\"name\":\"Main\",\"is_entry\":true}],"
            + "\"branchingDeployments\":[{\"uuid\":\"d1\",\"language\":\"en\",\"listed\":true,"
            + "\"devicePlatform\":{\"code\":\"DEVICE_PLATFORM_ANDROID\"},\"publicationStatus\":{\"code\":\"PUBLICATION_STATUS_PUBLISHED\"},"
            + "\"videos\":[{\"branch_id\":\"b2\",\"url\":\"http://media/b2.m3u8\",\"accessType\":{\"code\":\"ACCESS_TYPE_STREAM\"},"
            + "\"resolution\":{\"code\":\"VIDEO_RESOLUTION_2K\"},\"encoding\":{\"code\":\"VIDEO_ENCODING_H264\"}},"
            + "{\"branch_id\":\"b2\",\"url\":\"http://media/b2.mp4\",\"accessType\":{\"code\":\"ACCESS_TYPE_DOWNLOAD\"},"
            + "\"resolution\":{\"code\":\"VIDEO_RESOLUTION_2K\"},\"encoding\":{\"code\":\"VIDEO_ENCODING_H264\"}}]}]}}";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;
    private SdkHostActivity host;

    @Before
    public void setUp() throws Exception {
        File data = tmp.newFolder();
        Files.write(new File(data, "project.json").toPath(), PROJECT.getBytes());
        // Truncated JSON, served to drive the parse-failure path.
        Files.write(new File(data, "broken.json").toPath(), "{\"data\":".getBytes());
        server = new StandInServer(data).start();
        host = Robolectric.buildActivity(SdkHostActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 200 times at 25 ms, about five seconds, then asserts, so a timeout fails the
     * test instead of passing silently.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private Intent started() throws InterruptedException {
        Intent[] next = new Intent[1];
        // The array holds the Intent once it is found. Because getNextStartedActivity consumes it,
        // the short-circuit stops further calls on later polls.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        return next[0];
    }

    private Intent playerIntent() throws InterruptedException {
        Intent intent = started();
        assertEquals(VideoSdkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(KEY, intent.getStringExtra("serial_key"));
        return intent;
    }

    /**
     * Building the player runs its setup, and onlineMoviePath is the URL its video helper picked
     * to play.
     */
    private static String playedUrl(Intent intent) {
        VideoSdkActivity player = Robolectric.buildActivity(VideoSdkActivity.class, intent).setup().get();
        return player.getMVideoHelper().onlineMoviePath;
    }

    /**
     * Passing project_url in the start Intent makes the host fetch the project itself. It also
     * replaces the host field, so started() watches this new activity.
     */
    private SdkHostActivity hostFor(String path) {
        Intent intent = new Intent().putExtra("project_url", server.url() + path);
        return host = Robolectric.buildActivity(SdkHostActivity.class, intent).setup().get();
    }

    @Test
    public void launchWithUrlsOpensPlayerOnThem() throws Exception {
        // The stream URL should be played, and the local path should land in the 4K download field
        // of the first resource info.
        LiquidCinemaSDK.launchLiquidCinemaPlayer(host, KEY, "http://media/2k.m3u8", "/sdcard/4k.mp4");
        Intent intent = playerIntent();
        ArrayList<LcResourceInfo> infos = intent.getParcelableArrayListExtra("video_info");
        assertEquals("/sdcard/4k.mp4", infos.get(0).video_download_4k);
        assertEquals("http://media/2k.m3u8", playedUrl(intent));
    }

    @Test
    public void fromJsonOpensPlayerOnEntryBranch() throws Exception {
        hostFor("/project.json");
        Intent intent = playerIntent();
        // Expects two resource entries, and the entry branch b2's stream to be played, even though
        // b1 comes first in the JSON.
        assertEquals(2, intent.getParcelableArrayListExtra("video_info").size());
        assertEquals("http://media/b2.m3u8", playedUrl(intent));
        // The server keeps each raw request, and its first line holds the method and path.
        assertEquals("GET /project.json", server.received().get(0).split("\n")[0]);
    }

    @Test
    public void fromJsonInVrModeOpensPlayerInVr() throws Exception {
        LiquidCinemaSDK.launchLiquidCinemaFromJson(host, KEY, server.url() + "/project.json", true);
        assertTrue(playerIntent().getBooleanExtra("is_vr_mode", false));
    }

    @Test
    public void fromJsonOnBrokenJsonGivesErrorCode() throws Exception {
        hostFor("/broken.json");
        // The truncated file should yield error code -7 both in the player Intent and in the SDK's
        // static error code.
        assertEquals(-7, playerIntent().getIntExtra("error_code", 0));
        assertEquals(-7, LiquidCinemaSDK.getErrorCode());
    }

    @Test
    public void playlistOpensOnFirstItem() throws Exception {
        LcResourceInfo first = new LcResourceInfo();
        first.branchId = "one";
        first.video_stream_2k = "http://media/one.m3u8";
        LcResourceInfo second = new LcResourceInfo();
        second.branchId = "two";
        // Items go into a static list inside the SDK. The second has no stream URL, and the player
        // should open on the first item's stream.
        LiquidCinemaSDK.addLcResourceToList(first);
        LiquidCinemaSDK.addLcResourceToList(second);
        LiquidCinemaSDK.launchLiquidCinemaPlayerFromList(host, KEY);
        Intent intent = playerIntent();
        assertEquals(2, intent.getParcelableArrayListExtra("video_info").size());
        assertEquals("http://media/one.m3u8", playedUrl(intent));
    }

    @Test
    public void analyseShowsOneRowPerUrl() throws Exception {
        // The analysis report should list 22 URLs. Only the 2K H.264 stream and download rows are
        // OK, and 18 rows read Empty.
        LiquidCinemaSDK.analyseProjectJson(host, server.url() + "/project.json", "");
        Intent report = started();
        LiquidCinemaSDKAnalysisActivity screen = Robolectric.buildActivity(LiquidCinemaSDKAnalysisActivity.class, report).setup().get();
        ViewGroup rows = screen.findViewById(R.id.ll_parent);
        int ok = 0, empty = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            String text = ((TextView) rows.getChildAt(i)).getText().toString();
            if (text.equals("video_stream_2k_h264 : OK") || text.equals("video_download_2k_h264 : OK")) ok++;
            if (text.endsWith(" : Empty")) empty++;
        }
        assertEquals(2, ok);
        assertEquals(22, report.getStringArrayListExtra("url").size());
        assertEquals(18, empty);
    }

    @Test
    public void pollingReportsReadyThenBranchValues() throws Exception {
        // Clearing resources resets the ready state, so the first poll must report not ready.
        LiquidCinemaSDK.cleanLcResource();
        assertEquals(LiquidCinemaSDK.IS_DOWNLOADRES_NOT_READY, LiquidCinemaSDK.isParseJsonReady());
        LiquidCinemaSDK.getDownloadResource(server.url() + "/project.json", host);
        // getDownloadResource returns before parsing ends, so readiness is polled. Index 1 is
        // branch b2, which is the entry, and its 2K location is the download MP4, not the stream.
        waitFor(() -> LiquidCinemaSDK.isParseJsonReady() == LiquidCinemaSDK.IS_DOWNLOADRES_READY);
        assertEquals(2, LiquidCinemaSDK.getCurrentLcResourceInfosSize());
        assertEquals("b2", LiquidCinemaSDK.getBranchId(1));
        assertTrue(LiquidCinemaSDK.isEntryVideo(1));
        assertEquals("http://media/b2.mp4", LiquidCinemaSDK.getVideo_location_2k(1));

        LiquidCinemaSDK.cleanLcResource();
        // parseJson, which takes no context, should give the same result. On the truncated file,
        // it should end in the cannot-ready state instead.
        LiquidCinemaSDK.parseJson(server.url() + "/project.json");
        waitFor(() -> LiquidCinemaSDK.isParseJsonReady() == LiquidCinemaSDK.IS_DOWNLOADRES_READY);
        assertEquals(2, LiquidCinemaSDK.getCurrentLcResourceInfosSize());
        assertEquals("b2", LiquidCinemaSDK.getBranchId(1));
        LiquidCinemaSDK.cleanLcResource();
        LiquidCinemaSDK.parseJson(server.url() + "/broken.json");
        waitFor(() -> LiquidCinemaSDK.isParseJsonReady() == LiquidCinemaSDK.IS_DOWNLOADRES_CANNOT_READY);
    }
}
