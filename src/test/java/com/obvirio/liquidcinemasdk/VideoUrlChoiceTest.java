/*
 * Checks which of four download URLs getHighestVideoUrl2 returns for one branch: 4K or 2K by the
 * screen size passed, the H.265 variants when an HEVC decoder is registered, 2K for the device set
 * through ShadowBuild, and 2K when the 4K URL is empty. setUp fills all four URLs and clears
 * StorageUtils.GPU_NAME, a static field that would otherwise keep its value between tests.
 */
package com.obvirio.liquidcinemasdk;

import static org.junit.Assert.assertEquals;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.AsyncTask;

import com.obvirio.liquidcinemasdk.data.LcResourceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaCodecList;

/** StorageUtils.getHighestVideoUrl2: the download URL chosen by resolution, encoding and device. */
@RunWith(RobolectricTestRunner.class)
public class VideoUrlChoiceTest {
    private final LcResourceInfo branch = new LcResourceInfo();
    /**
     * Only passed as the task argument; its background work does nothing.
     */
    private final AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    };

    @Before
    public void setUp() {
        StorageUtils.GPU_NAME = null;
        branch.video_download_4k = "http://s/4k.mp4";
        branch.video_download_2k = "http://s/2k.mp4";
        branch.video_download_4kH265 = "http://s/4k265.mp4";
        branch.video_download_2kH265 = "http://s/2k265.mp4";
    }

    private String choose(int screenMax) {
        // The two boolean arguments stay false, so screenMax is the only input that varies between
        // tests.
        return StorageUtils.getHighestVideoUrl2(branch, false, false, screenMax, task, RuntimeEnvironment.getApplication()).url;
    }

    private static void addHevcDecoder() {
        // Registers a decoder, with isEncoder false, for video/hevc at 3840 by 2160; it is added
        // only in the test that needs it.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("hevc.decoder").setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, 3840, 2160))
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).setColorFormats(new int[]{0x7f420888}).build())
                .build());
    }

    @Test
    public void largeScreenGets4kAndSmallScreen2k() {
        // 1920 reaches the 4K tier and 1280 does not, so the cutoff lies between them.
        assertEquals("http://s/4k.mp4", choose(1920));
        assertEquals("http://s/2k.mp4", choose(1280));
    }

    @Test
    public void hevcDecoderPicksH265() {
        addHevcDecoder();
        assertEquals("http://s/4k265.mp4", choose(1920));
        assertEquals("http://s/2k265.mp4", choose(1280));
    }

    @Test
    public void listedDeviceIsLimitedTo2k() {
        ShadowBuild.setDevice("jflte");
        // With this device name, even a 1920 screen gets the 2K H.264 URL.
        assertEquals("http://s/2k.mp4", choose(1920));
    }

    @Test
    public void missingTierFallsThrough() {
        // An empty string counts as no URL for the 4K tier, so the choice drops to 2K.
        branch.video_download_4k = "";
        assertEquals("http://s/2k.mp4", choose(1920));
    }
}
