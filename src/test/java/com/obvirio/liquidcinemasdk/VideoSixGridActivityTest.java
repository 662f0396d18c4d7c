/*
 * Robolectric tests of VideoSixGridActivity against a local StandInServer that serves files from a
 * temporary folder. The folder holds a team list of three branching projects t1 to t3, each with
 * one 2K stream, plus a video file and a two-cue subtitle file under p1/b2. The static play helper
 * builds MainActivity first so that ConstantLc.mLinearItems holds the three projects, optionally
 * replaces one project's branches, then opens the activity in video mode. waitFor advances the
 * main looper until a condition holds. The server is static and shared by every test here and by
 * UpNextActivityTest.
 */
package com.obvirio.liquidcinemasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.obvirio.liquidcinemasdk.data.LcResourceInfo;
import com.obvirio.liquidcinemasdk.events.OverlayHolder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Job 9: "video" plays a project, or shows "video not found"; job 10: "main" shows the grid. */
@RunWith(RobolectricTestRunner.class)
public class VideoSixGridActivityTest {
    /**
     * Static so that UpNextActivityTest can start and stop it through the same methods; one server
     * serves every test in the class.
     */
    private static StandInServer server;

    /** Before the app starts, so that its URLs point at the stand-in server. */
    @BeforeClass
    public static void startServer() throws Exception {
        // The folder is the server's root: a file path below it is served at the same URL path, so
        // p1/b2/subtitle.srt is requested as GET /p1/b2/subtitle.srt.
        File data = Files.createTempDirectory("player").toFile();
        write(new File(data, "p1/b2/video.mp4"), "not really a video");
        // Two SRT cues; the first starts at 00:00:01,000, which playsEntryBranchWithItsSubtitles
        // expects as 1000 ms.
        write(new File(data, "p1/b2/subtitle.srt"), "1\n00:00:01,000 --> 00:00:02,500\nHello\nworld\n\n2\n00:00:03,000 --> 00:00:04,000\nBye\n");
        write(new File(data, "api/published/team/YOUR_CLIENT_ID"), "{\"data\":["
                + "{\"uuid\":\"t1\",\"name\":\"Alpha\",\"type\":{\"code\":\"project_type_branching\"}},"
                + "{\"uuid\":\"t2\",\"name\":\"Beta\",\"type\":{\"code\":\"project_type_branching\"}},"
                + "{\"uuid\":\"t3\",\"name\":\"Gamma\",\"type\":{\"code\":\"project_type_branching\"}}]}");
        // Each of t1, t2 and t3 gets a project whose deployment title is "Title " plus its id,
        // which UpNextActivityTest reads back as "Title t3".
        for (String id : new String[]{"t1", "t2", "t3"})
            write(new File(data, "api/published/branching/" + id), "{\"data\":{\"uuid\":\"" + id + "\",\"name\":\"" + id + "\","
                    + "\"type\":{\"code\":\"project_type_branching\"},\"branches\":[{\"uuid\":\"b1\",\"is_entry\":true}],"
                    + "\"branchingDeployments\":[{\"uuid\":\"d1\",\"language\":\"en\",\"listed\":true,\"title\":\"Title " + id + "\","
                    + "\"devicePlatform\":{\"code\":\"DEVICE_PLATFORM_ANDROID\"},\"publicationStatus\":{\"code\":\"PUBLICATION_STATUS_PUBLISHED\"},"
                    + "\"videos\":[{\"branch_id\":\"b1\",\"url\":\"http://media/b1.m3u8\",\"accessType\":{\"code\":\"ACCESS_TYPE_STREAM\"},"
                    + "\"resolution\":{\"code\":\"VIDEO_RESOLUTION_2K\"},\"encoding\":{\"code\":\"VIDEO_ENCODING_H264\"}}]}]}}");
        server = new StandInServer(data).start();
        // The URL is only read once the server has started, then published as a system property
        // for the app.
        System.setProperty("obvirio.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void playsEntryBranchWithItsSubtitles() throws Exception {
        String base = server.url() + "/p1/";
        // b1 comes first but is not the entry branch; b2 is, so the player must take b2's stream
        // and subtitle URLs.
        VideoSixGridActivity activity = play(1, branch("b1", false, base + "b1/video.mp4", null),
                branch("b2", true, base + "b2/video.mp4", base + "b2/subtitle.srt"));
        VideoHelper helper = activity.getMVideoHelper();
        waitFor(() -> !helper.isDestroyed);
        activity.findViewById(R.id.ll_rotate_screen).performClick();

        // mediaUrl is not public, so it is read through the field helper, which also searches
        // superclasses.
        assertEquals(base + "b2/video.mp4", field(helper.getVideoPlayer2(), "mediaUrl"));
        // The renderer holds one entry per SRT cue, so the two cues give size 2, and the first
        // starts at 1000 ms.
        List<AnimResourceIds> subtitles = (List<AnimResourceIds>) field(activity.getMRenderer(), "subtitles");
        assertEquals(2, subtitles.size());
        assertEquals(1000, subtitles.get(0).primarySubtitle.time);
        // The server's request log shows that the subtitle was fetched from its URL.
        assertTrue(server.received().stream().anyMatch(r -> r.startsWith("GET /p1/b2/subtitle.srt")));
    }

    @Test
    public void projectWithoutVideoShowsNotFound() throws Exception {
        // An entry branch with neither stream nor subtitle leaves nothing to play.
        VideoSixGridActivity activity = play(1, branch("b1", true, null, null));
        // The dialog may appear only after setup, so the test waits before reading the latest one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.message_error_video_not_found_local), shadowOf(dialog).getMessage().toString());
    }

    /** An overlay asset found neither locally nor under an http base (the parsed JSON gives a local one) is dropped. */
    @Test
    public void overlayWithMissingAssetIsDropped() throws Exception {
        // The trailing slash makes dir usable as a path prefix; the folder is new and empty, so
        // logo.png is not in it.
        String dir = Files.createTempDirectory("assets").toFile().getPath() + "/";
        OverlayHolder overlay = new OverlayHolder();
        overlay.fileName = "logo.png";
        // Copied into an ArrayList because parseDownloadableEvents removes entries from the list
        // in place, and Arrays.asList gives a fixed-size list.
        List<OverlayHolder> overlays = new ArrayList<>(Arrays.asList(overlay));
        // The same empty folder is passed for all three directory arguments, so every directory it
        // looks in lacks the asset.
        EventHelper.parseDownloadableEvents(overlays, null, null, dir, dir, dir, null, null);
        assertTrue(overlays.isEmpty());
    }

    /** Loading the video again, as the fallback to the other source does, plays it on a new player. */
    @Test
    public void reloadPlaysOnNewPlayer() throws Exception {
        String base = server.url() + "/p1/";
        VideoSixGridActivity activity = play(1, branch("b2", true, base + "b2/video.mp4", null));
        VideoHelper helper = activity.getMVideoHelper();
        waitFor(() -> !helper.isDestroyed);
        activity.findViewById(R.id.ll_rotate_screen).performClick();
        // The player object is read only to compare identity before and after the reload.
        Object first = field(helper.getVideoPlayer2(), "exoPlayer");
        assertNotNull(first);

        // The reload must build a new player rather than reuse the first one.
        helper.prepareFallbackMedia();
        Object second = field(helper.getVideoPlayer2(), "exoPlayer");
        assertNotNull(second);
        assertNotSame(first, second);
    }

    /** Job 10: "main" opens the in-VR grid, filled with the team's projects. */
    @Test
    public void mainShowsTeamProjects() throws Exception {
        // Main mode passes no position or branches; the grid loads the team list itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSixGridActivity.class)
                .putExtra("extra_show_video_or_main", "main");
        VideoSixGridActivity activity = Robolectric.buildActivity(VideoSixGridActivity.class, intent).setup().get();
        // The grid's projects land in Constants.mItems rather than ConstantLc.mLinearItems; three
        // entries match t1 to t3 in the served team list.
        waitFor(() -> Constants.mItems != null && Constants.mItems.size() == 3);
        assertTrue(activity.getMIsMainPageShown());
        // The order follows the served JSON, so t1 comes first.
        assertEquals("t1", Constants.mItems.get(0).id);
        assertTrue(server.received().stream().anyMatch(r -> r.startsWith("GET /api/published/team/YOUR_CLIENT_ID")));
    }

    /** One press of a volume key moves the music volume one step from where it stands. */
    @Test
    public void volumeKeyMovesOneStep() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSixGridActivity.class)
                .putExtra("extra_show_video_or_main", "main");
        VideoSixGridActivity activity = Robolectric.buildActivity(VideoSixGridActivity.class, intent).setup().get();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Setting the level first makes each step measurable from a known value: 5 up to 6, then 2
        // down to 1.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        press(activity, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);   // as the player's own volume control does
        press(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * Sends a down and then an up event, as one real press does; the test expects one step per
     * such pair.
     */
    private static void press(VideoSixGridActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** As the app does: Main loads the team's list, then the page opens in video mode on the project at position. */
    static VideoSixGridActivity play(int position, LcResourceInfo... branches) throws Exception {
        // MainActivity is set up only so that it loads the team list into ConstantLc.mLinearItems;
        // the activity itself is not kept.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Three items match t1, t2 and t3 in the served team JSON.
        waitFor(() -> ConstantLc.mLinearItems != null && ConstantLc.mLinearItems.size() == 3);
        // With branches given, they replace the parsed branch list of the project at position.
        if (branches.length > 0) ConstantLc.mLinearItems.get(position).branchVideoInfo = new ArrayList<>(Arrays.asList(branches));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSixGridActivity.class)
                .putExtra("extra_show_video_or_main", "video").putExtra("extra_linear_position", position);
        VideoSixGridActivity activity = Robolectric.buildActivity(VideoSixGridActivity.class, intent).setup().get();
        assertEquals(3, ConstantLc.mLinearItems.size());   // the page plays on the list that Main loaded
        return activity;
    }

    /**
     * Only the id, the entry flag, the 2K stream URL and the subtitle URL are set; every other
     * field keeps LcResourceInfo's default.
     */
    private static LcResourceInfo branch(String id, boolean entry, String stream, String subtitle) {
        LcResourceInfo r = new LcResourceInfo();
        r.branchId = id;
        r.isEntryVideo = entry;
        r.video_stream_2k = stream;
        r.subtitle_location = subtitle;
        return r;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds, each advancing the main looper clock 100 ms and sleeping 100 ms of
        // real time for background threads, so about 10 s of each before giving up.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    private static Object field(Object owner, String name) throws Exception {
        // Walks up the class chain because getDeclaredFields sees one class only; the first match
        // wins, so a subclass field hides a superclass field of the same name.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.getName().equals(name)) {
                    // Required to read fields that are not public.
                    f.setAccessible(true);
                    return f.get(owner);
                }
        throw new NoSuchFieldException(name);
    }

    private static void write(File f, String text) throws Exception {
        // Creates missing parent folders so that nested paths such as api/published/branching/t1
        // can be written.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes("UTF-8"));
    }
}
