/*
 * Checks RequestQueue.discardExpiredRequests on a file-backed Tape queue placed in a temporary
 * folder. Hits with chosen timestamps are added, the discard runs, and the head of the queue shows
 * what was kept.
 */
package fr.evdevio.mesure.library.android.queue;

import static org.junit.Assert.assertEquals;

import com.squareup.tape.FileObjectQueue;
import com.squareup.tape.SerializedConverter;

import fr.evdevio.mesure.library.android.queue.request.EstatRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RequestQueueTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** A stored hit made at a given time. */
  static final class Hit extends EstatRequest {
    Hit(int id, long timestamp) {
      super(id, "SERIAL", timestamp);
    }

    @Override
    public boolean startsSession() {
      return false;
    }

    @Override
    public boolean isSessionDisconnected() {
      return false;
    }

    @Override
    public void reviveSession() {
    }
  }

  @Test
  public void expiredRequestsAndRequestsBeyond500AreDiscarded() throws Exception {
    // The static queue is replaced, so the test never touches the app's own queue file.
    RequestQueue.queue = new FileObjectQueue<EstatRequest>(new File(tmp.getRoot(), "estat"), new SerializedConverter<EstatRequest>());
    long now = System.currentTimeMillis();
    long day = 24 * 3600 * 1000L;
    RequestQueue.queue.add(new Hit(1, now - 2 * day));
    RequestQueue.queue.add(new Hit(2, now - day));
    RequestQueue.queue.add(new Hit(3, now));
    RequestQueue.discardExpiredRequests();
    // Older than yesterday: gone. Yesterday's: kept until 03:00 today.
    boolean graceOver = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 3;
    assertEquals(graceOver ? 3 : 2, RequestQueue.peekRequest().getId());

    for (int id = 4; id <= 503; id++) {
      RequestQueue.queue.add(new Hit(id, now));
    }
    // Either way, 500 new hits on top of one or two kept ones exceed 500, so the oldest are
    // dropped. From 502, hits 2 and 3 go; from 501, hit 3 goes; hit 4 is the head in both cases.
    RequestQueue.discardExpiredRequests();
    assertEquals(500, RequestQueue.queue.size());
    assertEquals(4, RequestQueue.peekRequest().getId());
  }
}
