/*
 * Runs the app under Robolectric against a local server that serves an empty team list and a
 * geolocation reply from files in a temporary folder. Three tests check the splash screen. The
 * first checks that it opens the main screen after one second, and that the main screen then shows
 * an empty list. The second checks that a tap opens the main screen once without waiting. The
 * third checks that leaving with back cancels the delayed start.
 */
package com.obvirio.liquidcinemasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obvirio.arte360.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The app's start as Android runs it: application from the manifest, the launcher splash, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File data = Files.createTempDirectory("app-start").toFile();
        // The path matches the request the first test waits for; its body holds no projects, so
        // the list must end up empty.
        write(data, "api/published/team/YOUR_CLIENT_ID", "{\"data\":[]}");
        write(data, "services/geolocation", "{\"countryCode\":\"DE\"}");
        server = new StandInServer(data).start();
        // The server's address goes into the obvirio.server property before any test starts the
        // app. EstatRequest.buildUrl reads that property as its base, and the first test expects
        // the app's team request to reach this same server.
        System.setProperty("obvirio.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void write(File dir, String path, String text) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void splashOpensMainAfterOneSecondAndMainShowsTheEmptyList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CustomApplication);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.iv_splash));
        // Nothing has started yet, since the delay has not passed.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Advances the main looper by one second of virtual time, which runs the splash screen's
        // delayed start.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(activity.findViewById(R.id.ll_parent) instanceof DrawerLayout);
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer));

        // Waits up to 200 steps of 50 ms for the team-list request. The sleep lets background
        // threads reach the server, while idle runs what they post back to the main thread.
        for (int i = 0; i < 200 && !server.received().toString().contains("GET /api/published/team/YOUR_CLIENT_ID"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Another second of steps lets the reply be parsed and delivered to the list before it is
        // checked.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.message_empty).getVisibility());
    }

    @Test
    public void aTapOnTheSplashOpensMainAtOnceAndOnlyOnce() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        splash.findViewById(R.id.ll_parent).performClick();
        // getNextStartedActivity removes the intent it returns, so the later null check sees only
        // starts made after this one.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // A second tap and the elapsed delay must start nothing more.
        splash.findViewById(R.id.ll_parent).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void backOnTheSplashOpensNoMainLater() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

        splash.get().onBackPressed();
        // The splash screen is destroyed before the delay ends, so any pending start would fire
        // after this point.
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
