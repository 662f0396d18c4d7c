/*
 * Robolectric end-to-end test of the streaming tagger against a StandInServer that records every
 * request. The obvirio.server system property points the library at that server; the test clears
 * the property and stops the server in a finally block. notifyEvents feeds events and advances the
 * main looper a second after each one. setNetwork flips the shadow connectivity state and
 * broadcasts the change. await polls until the expected number of hits has arrived, and values
 * reads one query parameter from each hit.
 */
package fr.evdevio.mesure.library.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EstatStreamingFactoryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void hitsAreQueuedSentInOrderAndWaitForTheNetwork() throws Exception {
        File data = tmp.newFolder();
        // The server is given a data folder holding an empty file named hit.
        new File(data, "hit").createNewFile();
        StandInServer server = new StandInServer(data).start();
        System.setProperty("obvirio.server", server.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            EstatStreamingFactory.initialize(app);
            EstatStreamingTagger tagger = EstatStreamingFactory.createTagger("SERIAL", "Film", 0, "p1", 300,
                    StreamingType.REPLAY, () -> 0, new TaggerParams().setLevel1("en"));
            tagger.setNewLevel2("Android");

            notifyEvents(tagger, StreamingEvent.PLAY, StreamingEvent.PAUSE, StreamingEvent.STOP);
            // Three hits at positions 0, 10 and 20, one per event.
            List<String> hits = await(server, 3);
            assertEquals(Arrays.asList("PLAY", "PAUSE", "STOP"), values(hits, "event"));
            assertEquals(Arrays.asList("0", "10", "20"), values(hits, "position"));
            assertEquals(Arrays.asList("en", "en", "en"), values(hits, "level1"));
            assertEquals(Arrays.asList("Android", "Android", "Android"), values(hits, "newlevel2"));
            assertEquals(Arrays.asList("SERIAL", "SERIAL", "SERIAL"), values(hits, "serial"));

            // Offline the tagger goes COMPACT: PLAY is not sent, PAUSE and STOP wait in the queue.
            setNetwork(app, false);
            notifyEvents(tagger, StreamingEvent.PLAY, StreamingEvent.PAUSE, StreamingEvent.STOP);
            // Gives background sending time to show that nothing goes out while offline.
            Thread.sleep(500);
            assertEquals(3, server.received().size());

            // Reconnecting is what releases the queue; await then expects exactly five hits in
            // all.
            setNetwork(app, true);
            hits = await(server, 5).subList(3, 5);
            assertEquals(Arrays.asList("PAUSE", "STOP"), values(hits, "event"));
            assertEquals(Arrays.asList("COMPACT", "COMPACT"), values(hits, "mode"));

            // A hit that fails while the server is down stays queued and goes out with the next one.
            int port = Uri.parse(server.url()).getPort();
            server.stop();
            notifyEvents(tagger, StreamingEvent.PLAY);
            Thread.sleep(500);
            server.start(port);
            // Hits 5 and 6 are expected to be the queued PLAY and then this PAUSE.
            notifyEvents(tagger, StreamingEvent.PAUSE);
            assertEquals(Arrays.asList("PLAY", "PAUSE"), values(await(server, 7).subList(5, 7), "event"));
        } finally {
            server.stop();
            // Cleared so the property does not carry over into other tests in the same JVM.
            System.clearProperty("obvirio.server");
        }
    }

    /** Notifies each event one second after the previous one, at positions 0, 10, 20... */
    static void notifyEvents(EstatStreamingTagger tagger, StreamingEvent... events) {
        // Event i is notified at position 10 * i. Idling the main looper for a second after each
        // event runs the delayed tasks due in that second, so each event falls in its own
        // one-second window.
        for (int i = 0; i < events.length; i++) {
            tagger.notifyEvent(events[i], 10 * i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    static void setNetwork(Application app, boolean up) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the broadcast receivers on the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 10 s for count recorded requests. */
    public static List<String> await(StandInServer server, int count) throws Exception {
        // At most 100 polls of 100 ms, about 10 s. The count is then asserted exactly, so too many
        // hits fail as well as too few.
        for (int i = 0; i < 100 && server.received().size() < count; i++) {
            Thread.sleep(100);
        }
        List<String> received = server.received();
        assertEquals(count, received.size());
        return received;
    }

    /** The value of one query parameter in each recorded request. */
    public static List<String> values(List<String> hits, String name) {
        List<String> values = new ArrayList<>();
        for (String hit : hits) {
            values.add(Uri.parse("http://h" + hit.split("\n")[0].split(" ")[1]).getQueryParameter(name));
        }
        return values;
    }
}
