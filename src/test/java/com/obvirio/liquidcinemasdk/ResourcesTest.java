/*
 * Robolectric checks on the app's resources: each listed layout inflates under the app theme, and
 * the hand-kept ids in ResourceIds and ConfigResourceIds still point at the named string, array
 * and boolean resources. They also check that the public ids in DrawableIds are PNG files, that
 * the fonts and font JSON exist in the assets, and that isTablet flips under the sw600dp
 * qualifier. The tests share no state; each reads the application's Resources or AssetManager
 * directly, so a renamed or removed resource fails here.
 */
package com.obvirio.liquidcinemasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.obvirio.arte360.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /** Every layout but activity_main, whose fragments need their activity (all activities use the app theme). */
    private static final int[] LAYOUTS = {
            R.layout.act_collection, R.layout.fragment_list_main, R.layout.activity_video_non_vr_mode, R.layout.activity_about, R.layout.activity_detail, R.layout.activity_detail_land,
            R.layout.activity_instruction_video, R.layout.activity_instructions, R.layout.activity_language,
            R.layout.activity_mydownload, R.layout.activity_sdk_analysis, R.layout.activity_settings,
            R.layout.activity_share, R.layout.activity_sixdigittoken, R.layout.activity_spash,
            R.layout.activity_upnext, R.layout.collection_item, R.layout.downloadstatus_item,
            R.layout.fragment_navigation_drawer, R.layout.item_team, R.layout.language_item,
            R.layout.main_item, R.layout.popup_languages_option};

    @Test
    public void everyLayoutInflatesInTheAppTheme() {
        // Wrapping the application in AppTheme lets theme attributes used by the layouts resolve
        // as they would inside an activity.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        for (int layout : LAYOUTS) {
            // A FrameLayout parent with attachToRoot false lets the root's layout params be built
            // without attaching it; any inflation error throws and fails the test, so no assertion
            // is needed.
            LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
        }
    }

    @Test
    public void pinnedNumbersNameTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // For this one id the text itself is checked as well as the entry name.
        assertEquals("Close", res.getString(ResourceIds.close));
        String[] names = {"close", "message_error_4k_not_supported", "message_error_4k_not_supported_or_internet",
                "message_error_video_not_found", "message_error_video_not_found_Live", "message_error_video_not_found_deep_link",
                "message_error_video_not_found_local", "no", "no_data_found", "no_internet", "vimeo_logout_failed",
                "vimeo_logout_success", "wait"};
        int[] ids = {ResourceIds.close, ResourceIds.message_error_4k_not_supported, ResourceIds.message_error_4k_not_supported_or_internet,
                ResourceIds.message_error_video_not_found, ResourceIds.message_error_video_not_found_Live,
                ResourceIds.message_error_video_not_found_deep_link, ResourceIds.message_error_video_not_found_local,
                ResourceIds.no, ResourceIds.no_data_found, ResourceIds.no_internet, ResourceIds.vimeo_logout_failed,
                ResourceIds.vimeo_logout_success, ResourceIds.wait};
        // names and ids are parallel arrays, so index i of one must match index i of the other; a
        // new entry goes into both at the same position.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(names[i], res.getResourceEntryName(ids[i]));
        }
        // The pinned array id is compared as a number with the generated R id.
        assertEquals(R.array.list_devices_2K, ResourceIds.list_devices_2K);
        // The default configuration has no sw600dp qualifier, so isTablet must read false here;
        // isTabletOnSmallestWidth600 checks the other case.
        assertFalse(res.getBoolean(ConfigResourceIds.isTablet));
    }

    @Test
    public void rendererTexturesDecodeAsBitmaps() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // These four DrawableIds entries are not PNG files and are skipped by name; every other
        // public field of DrawableIds must be a PNG.
        List<String> xml = Arrays.asList("btn_round_arte", "btn_round_white", "video_play_selector", "video_pause_selector");
        // getFields returns only public fields, and getInt(null) reads each one as a static int.
        for (Field f : DrawableIds.class.getFields()) {
            if (!xml.contains(f.getName())) {
                assertIsPng(res, f.getInt(null));
            }
        }
        assertIsPng(res, R.drawable.sixgrid_background);
        // avd_anim_cross is checked by the drawable type it loads as rather than by its bytes.
        assertTrue(res.getDrawable(R.drawable.avd_anim_cross, null) instanceof AnimatedVectorDrawable);
    }

    /** BitmapFactory decodes only image files; Robolectric's stand-in decoder would accept anything. */
    private static void assertIsPng(Resources res, int id) throws Exception {
        byte[] head = new byte[4];
        try (InputStream in = res.openRawResource(id)) {
            // The entry name is the failure message, so a short read names the drawable at fault.
            assertEquals(res.getResourceEntryName(id), 4, in.read(head));
        }
        // ISO-8859-1 maps each byte to one char, so the four bytes compare directly with the first
        // four bytes of the PNG signature: 0x89 followed by P, N, G.
        assertEquals(res.getResourceEntryName(id), "\u0089PNG", new String(head, "ISO-8859-1"));
    }

    @Test
    public void fontsAreInTheAssets() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // createFromAsset throws when the asset cannot be found, so the calls alone are the check.
        Typeface.createFromAsset(app.getAssets(), "fonts/Barna-Regular.otf");
        Typeface.createFromAsset(app.getAssets(), "fonts/BarnaStencil-Bold.otf");
        Typeface.createFromAsset(app.getAssets(), "fonts/Roboto-Regular.otf");
        // The JSON is only opened and closed; open throws if the asset is missing.
        app.getAssets().open("fonts/Roboto-Regular.json").close();
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void isTabletOnSmallestWidth600() {
        // With the sw600dp qualifier the resources qualified for a smallest width of 600dp apply,
        // so isTablet must read true.
        assertTrue(RuntimeEnvironment.getApplication().getResources().getBoolean(ConfigResourceIds.isTablet));
    }
}
