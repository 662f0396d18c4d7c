/*
 * Drives the detail, download and my-downloads screens end to end, using a fresh DownloadFixture
 * per test and stopping its server after each. Tests tap the download pad, then wait on the looper
 * until the Room row or the view-model state reaches an expected value. They then check the files
 * on disk and the requests the server logged. One test stops the server midway to exercise
 * auto-resume, and one switches to mobile data to check that no download starts.
 */
package com.obvirio.liquidcinemasdk;

import static com.obvirio.liquidcinemasdk.DownloadFixture.dbDownloadRows;
import static com.obvirio.liquidcinemasdk.DownloadFixture.dbStatus;
import static com.obvirio.liquidcinemasdk.DownloadFixture.state;
import static com.obvirio.liquidcinemasdk.DownloadFixture.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvirio.arte360.R;
import com.obvirio.liquidcinemasdk.downloadManager.viewmodel.DownloadStateViewModel;
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Jobs 5 to 8: project detail, offline download, auto-resume and my downloads. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DownloadFixture f;

    @Before
    public void setUp() throws Exception {
        f = new DownloadFixture(tmp.getRoot());
        // Team 1 is the default; the first test sets 0 to see the free-tier lock.
        Constants.currentTeamId = 1;
    }

    @After
    public void tearDown() {
        // Stopping the server frees its port before the next test starts another.
        f.server.stop();
    }

    private static String text(DetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsProjectLiveCountdownAndFreeTierLock() throws Exception {
        DetailActivity a = f.startDetail(0);
        assertEquals("Title p1", text(a, R.id.tv_title));
        assertTrue(text(a, R.id.tv_author).contains("Ann Author"));
        assertEquals("About p1", text(a, R.id.tv_description));
        // The poster request shows that the image load reached the server.
        waitFor(() -> f.received().contains("GET /p1/poster.jpg"));
        // A volume key must neither finish the screen nor start another one.
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Position 1 is the live project, so its countdown grid shows.
        DetailActivity live = f.startDetail(1);
        assertEquals(View.VISIBLE, live.findViewById(R.id.countdown_grid).getVisibility());
        assertFalse(text(live, R.id.timer_day).isEmpty());

        Constants.currentTeamId = 0;
        // With team 0, the third project shows the download block and the free-tier panel.
        DetailActivity locked = f.startDetail(2);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.view_disable_download).getVisibility());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.ll_freetier_parent).getVisibility());
    }

    @Test
    public void downloadStoresFilesAndGoesFromDownloadingToComplete() throws Exception {
        List<Integer> states = new ArrayList<>();
        // Observing before the tap records p1's state at every emission, so the first and last
        // entries capture the download's start and end.
        DownloadStateViewModel.getDownloadStateLiveData().observeForever(s -> {
            DownloadStatus status = DownloadFixture.state("p1");
            if (status != null) states.add(status.currentState);
        });
        DetailActivity a = f.startDetail(0);
        a.findViewById(R.id.click_pad).performClick();
        waitFor(() -> dbStatus("p1") != null && dbStatus("p1").currentState == DownloadStatus.STATE_COMPLETE);

        assertEquals(DownloadStatus.STATE_DOWNLOADING, (int) states.get(0));
        assertEquals(DownloadStatus.STATE_COMPLETE, (int) states.get(states.size() - 1));
        // The stored video must match the served bytes exactly.
        assertArrayEquals(DownloadFixture.VIDEO, Files.readAllBytes(new File(f.downloads(), "video.mp4").toPath()));
        // The subtitle served as subtitle_en.srt is stored as subtitle.srt, and the overlay lands
        // under pip/pip1 with its 3 bytes.
        assertTrue(new File(f.downloads(), "subtitle.srt").length() > 0);
        assertEquals(3, new File(f.downloads(), "pip/pip1").length());
    }

    @Test
    public void autoResumeJobCompletesADownloadBrokenByTheServer() throws Exception {
        // The port is the text after the last colon of the URL; for example, a URL ending in
        // :43210 gives 43210. The restart reuses this port so the project URLs stay valid.
        int port = Integer.parseInt(f.server.url().replaceAll(".*:", ""));
        DetailActivity a = f.startDetail(0);
        // With the server down, the download started by the tap fails.
        f.server.stop();
        a.findViewById(R.id.click_pad).performClick();
        waitFor(() -> state("p1") != null && state("p1").currentState == DownloadStatus.STATE_FAILED);
        // The test continues only once the failure has been recorded in the
        // download_error_state_ids preference.
        waitFor(() -> Util.getPrefString(f.app, "download_error_state_ids") != null);

        f.server.start(port);
        // There is no further tap: the download must finish by itself once the server is back.
        waitFor(() -> dbStatus("p1") != null && dbStatus("p1").currentState == DownloadStatus.STATE_COMPLETE);
        assertEquals(DownloadFixture.VIDEO.length, new File(f.downloads(), "video.mp4").length());
    }

    @Test
    public void myDownloadsPausesResumesAndDeletesAll() throws Exception {
        DetailActivity detail = f.startDetail(0);
        detail.findViewById(R.id.click_pad).performClick();
        f.setNetwork(-1);   // the connection drops right after the tap: the download waits queued
        // Waits until both the view model and the Room table know about the queued download.
        waitFor(() -> state("p1") != null && dbStatus("p1") != null);

        MyDownloadActivity my = Robolectric.buildActivity(MyDownloadActivity.class).setup().get();
        RecyclerView list = my.findViewById(R.id.download_list);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Tapping the title reopens the detail screen at the project's list position, 0.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.download_title).performClick();
        Intent opened = shadowOf(my).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra(DetailExtras.positionKey, -1));

        my.onMenuItemClick(new RoboMenuItem(R.id.detail_item_pause_all));
        waitFor(() -> dbStatus("p1").currentState == DownloadStatus.STATE_PAUSED);

        // The network returns before resume all, so the resumed download can finish.
        f.setNetwork(ConnectivityManager.TYPE_WIFI);
        my.onMenuItemClick(new RoboMenuItem(R.id.detail_item_resume_all));
        waitFor(() -> dbStatus("p1").currentState == DownloadStatus.STATE_COMPLETE);
        assertTrue(new File(f.downloads(), "video.mp4").exists());

        // Delete all asks for confirmation, and the positive button confirms it.
        my.onMenuItemClick(new RoboMenuItem(R.id.detail_item_view_deleteall));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both the status row and every download row must be gone, and the project's folder must
        // be removed.
        waitFor(() -> dbStatus("p1") == null && dbDownloadRows() == 0);
        assertFalse(f.downloads().exists());
    }

    @Test
    public void downloadOnMobileDataWithWifiOnlyDoesNotStart() throws Exception {
        f.setNetwork(ConnectivityManager.TYPE_MOBILE);
        DetailActivity a = f.startDetail(0);
        a.findViewById(R.id.click_pad).performClick();
        // The sleep gives background work real time, then idle runs the queued main-thread work.
        // If there is still no state and no video request, the download never began.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(state("p1"));
        assertFalse(f.received().contains("/p1/video.mp4"));
    }
}
