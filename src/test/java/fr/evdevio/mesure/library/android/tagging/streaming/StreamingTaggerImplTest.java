/*
 * Robolectric test of how the streaming tagger paces events and assigns sessions, run against a
 * StandInServer reached through the obvirio.server property. Main-looper time is advanced by hand
 * with idleOneSecond, so one-second windows open and close under the test's control. Hits are
 * collected with await and read with values from EstatStreamingFactoryTest.
 */
package fr.evdevio.mesure.library.android.tagging.streaming;

import static fr.evdevio.mesure.library.android.EstatStreamingFactoryTest.await;
import static fr.evdevio.mesure.library.android.EstatStreamingFactoryTest.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import fr.evdevio.mesure.library.android.EstatStreamingFactory;
import fr.evdevio.mesure.library.android.EstatStreamingTagger;
import fr.evdevio.mesure.library.android.StreamingEvent;
import fr.evdevio.mesure.library.android.StreamingType;
import fr.evdevio.mesure.library.android.TaggerParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StreamingTaggerImplTest {
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   @Test
   public void eventsAreThrottledToOnePerSecondAndEachTaggerHasItsSession() throws Exception {
      File data = tmp.newFolder();
      new File(data, "hit").createNewFile();
      StandInServer server = new StandInServer(data).start();
      System.setProperty("obvirio.server", server.url());
      try {
         EstatStreamingFactory.initialize(RuntimeEnvironment.getApplication());
         EstatStreamingTagger tagger = newTagger();

         // PLAY opens a one-second window; the PAUSE held in it is replaced by a PLAY, which
         // repeats the event that opened the window and is dropped.
         tagger.notifyEvent(StreamingEvent.PLAY, 0);
         tagger.notifyEvent(StreamingEvent.PAUSE, 1);
         tagger.notifyEvent(StreamingEvent.PLAY, 2);
         // Closes the window; nothing held is left to send.
         idleOneSecond();
         // A held PLAY after a PAUSE goes out when the window closes; STOP goes out at once.
         tagger.notifyEvent(StreamingEvent.PAUSE, 3);
         tagger.notifyEvent(StreamingEvent.PLAY, 4);
         idleOneSecond();
         tagger.notifyEvent(StreamingEvent.STOP, 5);
         List<String> hits = await(server, 4);
         assertEquals(Arrays.asList("PLAY", "PAUSE", "PLAY", "STOP"), values(hits, "event"));
         // PAUSE 1 and PLAY 2 never leave, so the sent positions are 0, 3, 4 and 5.
         assertEquals(Arrays.asList("0", "3", "4", "5"), values(hits, "position"));

         // All hits of a tagger share its session; the next tagger starts a new one.
         List<String> sessions = values(hits, "session");
         // All four hits carry one distinct session value.
         assertEquals(1, sessions.stream().distinct().count());
         newTagger().notifyEvent(StreamingEvent.PLAY, 0);
         // The fifth hit comes from the new tagger and carries a different session.
         assertNotEquals(sessions.get(0), values(await(server, 5), "session").get(4));
      } finally {
         server.stop();
         System.clearProperty("obvirio.server");
      }
   }

   /**
    * Uses bare TaggerParams, unlike the factory test, which sets level1.
    */
   private static EstatStreamingTagger newTagger() {
      return EstatStreamingFactory.createTagger("SERIAL", "Film", 0, "p1", 300, StreamingType.REPLAY, () -> 0,
            new TaggerParams());
   }

   /**
    * Advances the main looper's clock by a second so tasks due within it run.
    */
   private static void idleOneSecond() {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
   }
}
