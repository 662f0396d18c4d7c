/*
 * Runs MainActivity, CollectionActivity and DeeplinkEntryActivity against a StandInServer that
 * serves files from a temporary folder, so each test sets the server's answers by rewriting those
 * files. The server starts once per class, and its URL is published in the obvirio.server system
 * property. Before each test, writeData rewrites the geolocation answer, the team list, one
 * collection and a second team, resets static launch flags and the client id, and empties the HTTP
 * cache so the new files are really fetched. The looper is paused, so waitFor sleeps and idles the
 * main looper until a condition holds. The last tests call sorting, duration formatting and
 * geo-blocking directly.
 */
package com.obvirio.liquidcinemasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.obvirio.arte360.R;
import com.obvirio.liquidcinemasdk.data.LcProjectInfo;
import com.obvirio.liquidcinemasdk.json.GeoLocationHelper;
import com.obvirio.liquidcinemasdk.json.JsonConstants;
import com.obvirio.liquidcinemasdk.jsonDownload.ProjectNameWeightComparator;
import com.obvirio.liquidcinemasdk.jsonDownload.data.local.LocalProjectDataSource;
import com.obvirio.liquidcinemasdk.util.OkHttpClientHolder;
import com.obvirio.liquidcinemasdk.util.dagger.ApplicationComponent;
import com.example.android.architecture.blueprints.todoapp.util.AppExecutors;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Jobs 2, 4 and 13: project list, collection and deep link, against the stand-in content server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProjectListTest {
    /**
     * Static because the server outlives single tests, and a restarted server must serve the same
     * folder.
     */
    private static File data;
    private static StandInServer server;
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("list-data").toFile();
        server = new StandInServer(data).start();
        // Taken from the text after the URL's last colon, so a restart can reuse the same port and
        // the system property stays correct.
        port = Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1));
        System.setProperty("obvirio.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void writeData() throws Exception {
        // The device's country is answered as DE, so a project with a DE blacklist entry must be
        // hidden.
        write("services/geolocation", "{\"countryCode\":\"DE\"}");
        // The list holds a draft, a DE-blocked project, Open at weight 5, and a collection at
        // weight 3. Only the collection (titled Collection by its deployment) and Open should be
        // shown, in that weight order.
        write("api/published/team/YOUR_CLIENT_ID", "{\"data\":["
                + project("p-draft", "Draft", 0, "PUBLICATION_STATUS_DRAFT", "") + ","
                + project("p-blocked", "Blocked", 1, "PUBLICATION_STATUS_PUBLISHED", "DE") + ","
                + project("p-open", "Open", 5, "PUBLICATION_STATUS_PUBLISHED", "") + ","
                + "{\"uuid\":\"c-one\",\"name\":\"Coll\",\"weight\":3,\"type\":{\"code\":\"PROJECT_TYPE_COLLECTION\"},"
                + "\"collectionDeployments\":[" + deployment("Collection", "PUBLICATION_STATUS_PUBLISHED", "") + "],"
                + "\"items\":[" + project("i-one", "ItemOne", 1, "PUBLICATION_STATUS_PUBLISHED", "") + "]}]}");
        // The collection endpoint has two items while the team list embeds only one, so seeing two
        // items proves this endpoint was fetched.
        write("api/published/collections/c-one", "{\"data\":{\"uuid\":\"c-one\",\"name\":\"Coll\",\"type\":{\"code\":\"PROJECT_TYPE_COLLECTION\"},"
                + "\"collectionDeployments\":[" + deployment("Collection", "PUBLICATION_STATUS_PUBLISHED", "") + "],\"items\":["
                + project("i-one", "ItemOne", 1, "PUBLICATION_STATUS_PUBLISHED", "") + ","
                + project("i-two", "ItemTwo", 2, "PUBLICATION_STATUS_PUBLISHED", "") + "]}}");
        write("api/published/team/TEAM2", "{\"data\":[" + project("t2", "TeamTwo", 1, "PUBLICATION_STATUS_PUBLISHED", "") + "]}");
        // Static state may have been changed by an earlier test, so it is reset each time.
        Constants.IS_FIRST_TIME_LAUNCH = true;
        ConstantLc.toLoad360flixSharingTeam = false;
        AppConfig.INSTANCE.setClientId("YOUR_CLIENT_ID");
        expireHttpCache();
    }

    @Test
    public void mainShowsPublishedUnblockedProjectsSortedByWeight() throws Exception {
        MainActivity main = startMain();
        // Draft and blocked projects are dropped, and weight 3 sorts before weight 5.
        assertEquals(List.of("Collection", "Open"), shownTitles(main));
    }

    @Test
    public void projectOnlyInARegionalLanguageShowsItsTitle() throws Exception {
        // Both the deployment language and the default video language become en-gb, and the title
        // must still be shown.
        write("api/published/team/YOUR_CLIENT_ID", "{\"data\":[" + project("p-gb", "British", 1, "PUBLICATION_STATUS_PUBLISHED", "")
                .replace("\"language\":\"en\"", "\"language\":\"en-gb\"").replace("\"weight\"", "\"default_video_language\":\"en-gb\",\"weight\"") + "]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shownTitles(main).equals(List.of("British")));
    }

    @Test
    public void restartWithServerStoppedShowsTheCachedList() throws Exception {
        startMain();
        // With the server down, a new MainActivity must fill its list from the copy saved by the
        // first run.
        server.stop();
        try {
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> shownTitles(again).equals(List.of("Collection", "Open")));
        } finally {
            // Restarts on the old port in finally, so later tests and the system property still
            // point at a live server, even if the wait failed.
            server = new StandInServer(data).start(port);
        }
    }

    @Test
    public void pullToRefreshReloadsTheList() throws Exception {
        MainActivity main = startMain();
        write("api/published/team/YOUR_CLIENT_ID", "{\"data\":[" + project("p-new", "Fresh", 1, "PUBLICATION_STATUS_PUBLISHED", "") + "]}");
        // The new file would be hidden behind the cached answer if the cache were not cleared
        // before the refresh listener is called directly.
        expireHttpCache();
        new ListMainRefreshListener(fragment(main)).onRefresh();
        waitFor(() -> shownTitles(main).equals(List.of("Fresh")));
    }

    @Test
    public void openingTheCollectionShowsItsItems() throws Exception {
        MainActivity main = startMain();
        // Picks whichever of the first two shown items has iProjectType 2.
        int position = Constants.mItems.get(0).iProjectType == 2 ? 0 : 1;
        Intent intent = new Intent(main, CollectionActivity.class).putExtra(ListMainAdapter.getCollectionPositionKey(), position);
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        RecyclerView grid = collection.findViewById(R.id.collection_list);
        // A count of two can only come from the collection endpoint, which is then confirmed in
        // the request log.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertTrue(requested("/api/published/collections/c-one"));
    }

    @Test
    public void deepLinkLoadsTheSharedTeamsList() throws Exception {
        // The link names TEAM2, so the entry screen must request that team's list before it opens
        // main.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("arte360://share")).putExtra("sharingteam", "TEAM2");
        DeeplinkEntryActivity entry = Robolectric.buildActivity(DeeplinkEntryActivity.class, link).setup().get();
        waitFor(() -> requested("/api/published/team/TEAM2"));
        waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deepLinkWithoutSharingTeamOrActionOpensMain() throws Exception {
        startMain();
        // Without a sharing team, the link leads straight to main. An Intent with data but no
        // action also opens main, checked with no wait.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("arte360://share")).putExtra("projectid", "p-open");
        DeeplinkEntryActivity entry = Robolectric.buildActivity(DeeplinkEntryActivity.class, link).setup().get();
        waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        Intent noAction = new Intent().setData(Uri.parse("arte360://share"));
        DeeplinkEntryActivity plain = Robolectric.buildActivity(DeeplinkEntryActivity.class, noAction).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(plain).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyListShowsTheEmptyMessage() throws Exception {
        // An empty data array must show the empty message, not an error.
        write("api/published/team/YOUR_CLIENT_ID", "{\"data\":[]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View empty = main.findViewById(R.id.message_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.message_empty_videos), ((TextView) main.findViewById(R.id.tv_message_empty)).getText().toString());
    }

    @Test
    public void serverErrorShowsTheErrorMessage() throws Exception {
        // Deleting the team file leaves the server nothing to serve at that path, which should
        // surface as the no-internet snackbar.
        new File(data, "api/published/team/YOUR_CLIENT_ID").delete();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // createSnackbar is polled until it returns non-null, then fetched once more to read its
        // text.
        waitFor(() -> ListMainFragment.createSnackbar(fragment(main)) != null);
        Snackbar snackbar = ListMainFragment.createSnackbar(fragment(main));
        TextView text = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(main.getString(R.string.no_internet), text.getText().toString());
    }

    @Test
    public void theSavedListIsReadBackFromStorage() throws Exception {
        MainActivity main = startMain();
        ApplicationComponent component = SdkUtils.getApplicationComponent(main);
        // A fresh data source built from the app's components reads only what was written to
        // storage. The cache key is the published team URL plus the client id.
        LocalProjectDataSource fresh = new LocalProjectDataSource(new AppExecutors(), component.userProfileRepo(), component.jsonDownloadContextHelper());
        List<String> ids = new ArrayList<>();
        for (LcProjectInfo info : fresh.loadProjectsFromCache(AppConfig.INSTANCE.getPublishedTeamUrl() + AppConfig.INSTANCE.getClientId())) ids.add(info.id);
        assertTrue(ids.toString(), ids.contains("p-open") && ids.contains("c-one"));
    }

    @Test
    public void sortIsByWeightThenByName() {
        // C has weight 1 and sorts first. a and b share weight 2 and fall back to name order,
        // giving "C a b".
        ArrayList<LcProjectInfo> list = new ArrayList<>(List.of(info("b", 2), info("C", 1), info("a", 2)));
        Collections.sort(list, ProjectNameWeightComparator.INSTANCE);
        assertEquals("C a b", list.get(0).project_name + " " + list.get(1).project_name + " " + list.get(2).project_name);
    }

    @Test
    public void durationOfWholeHoursKeepsItsMinutes() {
        // 3605 seconds is 1 hour, 0 minutes and 5 seconds, so the zero minutes must be kept as
        // "00".
        assertEquals("1:00:05", Util.formatDuration(3605));
    }

    @Test
    public void geoBlockFollowsTheDevicesCountry() {
        // The lowercase "de" still matches "DE". As these cases show, the first list acts as the
        // allowed countries and the second as the blocked ones. "FR DE" allows DE, and an empty
        // country code is never blocked.
        JsonConstants.COUNTRY_CODE = "de";
        assertTrue(GeoLocationHelper.isGeoBlockedByLists(null, "DE"));
        assertTrue(GeoLocationHelper.isGeoBlockedByLists("FR", null));
        assertFalse(GeoLocationHelper.isGeoBlockedByLists("FR DE", ""));
        JsonConstants.COUNTRY_CODE = "";
        assertFalse(GeoLocationHelper.isGeoBlockedByLists(null, "DE"));
    }

    // ---- helpers ----

    private MainActivity startMain() throws Exception {
        // Waits for both titles and for a file under the storage json folder, so later tests can
        // rely on the saved copy.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shownTitles(main).size() == 2);
        waitFor(() -> new File(Util.getStoragePath(main), "json").list().length > 0);
        return main;
    }

    /** The app's HTTP client keeps every answer for two minutes: let those answers expire. */
    private static void expireHttpCache() throws Exception {
        okhttp3.OkHttpClient http = OkHttpClientHolder.INSTANCE.getClient$arte360();
        // Null-checked because the client or its cache may not exist yet.
        if (http != null && http.cache() != null) http.cache().evictAll();
    }

    private static ListMainFragment fragment(MainActivity main) {
        return (ListMainFragment) main.getSupportFragmentManager().findFragmentById(R.id.list_fragment);
    }

    /**
     * Returns an empty list until the adapter is set, so waitFor can poll it from the start.
     */
    private static List<String> shownTitles(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.list);
        List<String> titles = new ArrayList<>();
        ArrayList<LcProjectInfo> items = list.getAdapter() == null ? null : ListMainAdapter.getItems((ListMainAdapter) list.getAdapter());
        if (items != null) for (LcProjectInfo item : items) titles.add(item.title);
        return titles;
    }

    private static boolean requested(String path) {
        try {
            // If reading the log throws, the path counts as not requested and waitFor keeps
            // polling.
            for (String r : server.received()) if (r.startsWith("GET " + path)) return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of 20 ms, about six seconds.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static LcProjectInfo info(String name, int weight) {
        LcProjectInfo info = new LcProjectInfo();
        info.project_name = name;
        info.weight = weight;
        return info;
    }

    /**
     * No branches. The deployment title equals the name, so the shown title matches it, and a
     * non-empty blacklist adds one country entry.
     */
    private static String project(String uuid, String title, int weight, String status, String blacklist) {
        return "{\"uuid\":\"" + uuid + "\",\"name\":\"" + title + "\",\"weight\":" + weight
                + ",\"type\":{\"code\":\"PROJECT_TYPE_BRANCHING\"},\"branches\":[],\"branchingDeployments\":["
                + deployment(title, status, blacklist) + "]}";
    }

    private static String deployment(String title, String status, String blacklist) {
        // Listed, global platform and language en, which the regional-language test replaces with
        // en-gb.
        return "{\"uuid\":\"d-" + title + "\",\"language\":\"en\",\"listed\":true,\"title\":\"" + title + "\","
                + "\"devicePlatform\":{\"code\":\"DEVICE_PLATFORM_GLOBAL\"},\"publicationStatus\":{\"code\":\"" + status + "\"},"
                + "\"whitelist\":[],\"blacklist\":[" + (blacklist.isEmpty() ? "" : "{\"country_iso_code\":\"" + blacklist + "\"}") + "]}";
    }

    private static void write(String path, String json) throws Exception {
        File file = new File(data, path);
        // Parent folders are created because paths such as api/published/team are nested.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
