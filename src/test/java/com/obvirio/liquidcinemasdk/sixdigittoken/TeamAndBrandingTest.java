/*
 * Robolectric tests that run the app against the local StandIn HTTP server. Each test registers
 * canned responses with StandIn.put and drives the app through MainActivity or the Dagger
 * ApplicationComponent. It then checks the requests the server recorded, the shared preferences
 * and the files written. The server starts once per class, and StandIn.clear runs before every
 * test. Waits go through StandIn.waitFor, and receivedSince lets a test look only at requests made
 * after a chosen point.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvirio.arte360.R;
import com.obvirio.databinding.CustomizationData;
import com.obvirio.liquidcinemasdk.BaseApplication;
import com.obvirio.liquidcinemasdk.MainActivity;
import com.obvirio.liquidcinemasdk.branding.data.BrandingDataSource;
import com.obvirio.liquidcinemasdk.data.source.SharedPreferencesRepository;
import com.obvirio.liquidcinemasdk.util.dagger.ApplicationComponent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TeamAndBrandingTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @Before
    public void data() throws Exception {
        StandIn.clear();
    }

    private static ApplicationComponent component() {
        return ((BaseApplication) RuntimeEnvironment.getApplication()).getComponent();
    }

    /**
     * Looks only at requests recorded from index from onward and matches each one by prefix, so
     * "GET /api/projects?" matches any query string. With from = 5 and eight recorded requests,
     * only entries 5 to 7 are checked. If reading the list throws, it answers false so a polling
     * wait simply tries again.
     */
    private static boolean receivedSince(int from, String request) {
        List<String> all;
        try {
            all = StandIn.server.received();
        } catch (Exception e) {
            return false;
        }
        for (String r : all.subList(from, all.size())) if (r.startsWith(request)) return true;
        return false;
    }

    /**
     * Team One and Team Two have a billing plan; Old Trial has none and a trial that ended long
     * ago, which the drawer is expected to label as expired.
     */
    private static final String TEAMS = "[{\"id\":\"t1\",\"name\":\"Team One\",\"current_billing_plan\":\"pro\"},"
            + "{\"id\":\"t2\",\"name\":\"Team Two\",\"current_billing_plan\":\"pro\"},"
            + "{\"id\":\"t3\",\"name\":\"Old Trial\",\"trial_ends_at\":\"2001-01-01 10:00:00\"}]";

    @Test
    public void drawerListsTeamsAndSwitchingTeamReloadsListAndClearsBranding() throws Exception {
        StandIn.put("api/profile", StandIn.profile("t1", TEAMS));
        StandIn.put("api/projects", "{\"data\":[]}");
        SharedPreferencesRepository prefs = component().sharedPreferencesRepository();
        // The request assertions below expect the token to travel as api_token=secret-token-1.
        prefs.setStringMainThread("lc_client_token", CustomizationData.descrambleString("secret-token-1"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout teams = main.findViewById(R.id.ll_teams);
        // One row per team, the expired one included.
        StandIn.waitFor(() -> teams.getChildCount() == 3);
        assertEquals("Old Trial\n(expired)", ((TextView) teams.getChildAt(2).findViewById(R.id.tv_team_item_name)).getText().toString());
        assertEquals("Ann", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());

        // Switched at once, with the HTTP cache as the login left it.
        prefs.setStringMainThread("customization_banner", "old-banner");
        // From now on the profile reports t2 as the current team.
        StandIn.put("api/profile", StandIn.profile("t2", TEAMS));
        // Snapshot of the request count so the checks below see only what the click caused.
        int before = StandIn.server.received().size();
        // Row index 1 is Team Two.
        teams.getChildAt(1).performClick();
        // Branding and project requests may come in either order, so the wait needs both.
        StandIn.waitFor(() -> receivedSince(before, "GET /api/branding/t2") && receivedSince(before, "GET /api/projects?"));
        assertTrue(receivedSince(before, "POST /api/teams/t2/switch?api_token=secret-token-1"));
        assertTrue(receivedSince(before, "GET /api/projects?api_token=secret-token-1"));
        // The previously current team must not be switched to again.
        assertFalse(receivedSince(before, "POST /api/teams/t1/switch"));
        // Switching is expected to clear the branding stored for the old team.
        assertNull(prefs.getString("customization_banner"));
    }

    @Test
    public void brandingWritesPrefsAndDownloadsImagesIntoCustomizationFolder() throws Exception {
        String images = "public/teams/t1/apps/images/en/";
        // xdBase points at the local server, so image URLs built from it are answered by StandIn.
        StandIn.put("api/branding/t1", "{\"xdBase\":\"" + StandIn.server.url() + "\",\"data\":["
                + "{\"key\":\"APP_DEFAULT_LANG\",\"value\":\"en\",\"language\":\"en\"},"
                + "{\"key\":\"CUSTOM_LOGO\",\"value\":\"logo.png\",\"language\":\"en\"},"
                + "{\"key\":\"HEADER_IMAGE\",\"value\":\"top.png\",\"language\":\"en\"},"
                + "{\"key\":\"COPY\",\"value\":\"Welcome\",\"language\":\"en\"}]}");
        StandIn.put(images + "logo.png", "LOGO");
        // The header is fetched under a sized name: top.png becomes top-320x_.png, with the suffix
        // placed before the extension.
        StandIn.put(images + "top-320x_.png", "HEADER");
        String folder = component().brandingContextHelper().getCustomizationPath();
        List<CustomizationData> loaded = new ArrayList<>();
        component().brandingRepository().getBranding("t1", folder, new BrandingDataSource.LoadBrandingCallback() {
            public void onBrandingLoaded(CustomizationData data) { loaded.add(data); }
            public void onDataNotAvailable() { }
        });
        // CUSTOM_LOGO is expected in banner.png and HEADER_IMAGE in header.png.
        File banner = new File(folder, "banner.png");
        File header = new File(folder, "header.png");
        // The callback and the header file are waited for together, as either may come last.
        StandIn.waitFor(() -> !loaded.isEmpty() && header.length() > 0);

        assertTrue(folder.endsWith("/customization/"));
        assertEquals("LOGO", new String(Files.readAllBytes(banner.toPath())));
        assertEquals("HEADER", new String(Files.readAllBytes(header.toPath())));
        SharedPreferencesRepository prefs = component().sharedPreferencesRepository();
        // The stored banner URL is xdBase, a slash, the images path and the value, ending in
        // /public/teams/t1/apps/images/en/logo.png.
        assertEquals(StandIn.server.url() + "/" + images + "logo.png", prefs.getString("customization_banner"));
        assertEquals("Welcome", prefs.getString("customization_copy"));
    }
}
