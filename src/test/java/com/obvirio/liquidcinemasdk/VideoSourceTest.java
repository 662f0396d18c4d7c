/*
 * Checks StorageUtils' choice between a downloaded file and a stream for one branch.
 * getHighestLocalVideo returns null while the 2K download path does not exist and returns that
 * path once it does. getHighestVideoUrl2, called with true as its second argument, still returns
 * the 2K stream URL after the file exists.
 */
package com.obvirio.liquidcinemasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.obvirio.liquidcinemasdk.data.LcResourceInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The player prefers a downloaded file and falls back to the stream. */
@RunWith(RobolectricTestRunner.class)
public class VideoSourceTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void localFileWinsOverStreamOnlyWhenItExists() throws Exception {
        // Built but not set up, since only a Context is needed.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        File local = new File(tmp.getRoot(), "video.mp4");
        LcResourceInfo branch = new LcResourceInfo();
        branch.video_download_2k = local.getAbsolutePath();
        branch.video_stream_2k = "http://127.0.0.1/p1/video.m3u8";

        // The file has not been created yet, so no local video is found.
        assertNull(StorageUtils.getHighestLocalVideo(branch, false, activity));
        local.createNewFile();
        assertEquals(local.getAbsolutePath(), StorageUtils.getHighestLocalVideo(branch, false, activity).url);
        assertEquals(branch.video_stream_2k, StorageUtils.getHighestVideoUrl2(branch, true, false, 0,
                new DownloadResourcesTask(null, null, null, 0), activity).url);
    }
}
