/*
 * Stores tagging requests in a file-backed queue and sends them one at a time from a dedicated
 * handler thread. initialize must run first: it creates the thread, registers ConnectivityReceiver
 * for connectivity broadcasts and opens the file queue. After that, enqueue posts messages that
 * QueueCallback handles by appending, sending and removing the head. processQueue keeps at most
 * one code 1 send message pending, so sends run one after another. The static context, queue and
 * handler are shared with QueueCallback and ConnectivityReceiver. If the file fails to open,
 * requests are sent directly without being stored.
 */
package fr.evdevio.mesure.library.android.queue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.squareup.tape.FileObjectQueue;
import com.squareup.tape.SerializedConverter;

import fr.evdevio.mesure.library.android.queue.session.Session;
import fr.evdevio.mesure.library.android.queue.session.SessionManager;
import fr.evdevio.mesure.library.android.queue.http.HttpClient;
import fr.evdevio.mesure.library.android.queue.http.HttpResponse;
import fr.evdevio.mesure.library.android.queue.request.EstatRequest;
import fr.evdevio.mesure.library.android.queue.util.GeoBlockChecker;
import fr.evdevio.mesure.library.android.queue.util.Logger;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestQueue {
  public static Context getContext() {
    return context;
  }

  /**
   * Package-private so QueueCallback can check connectivity with it.
   */
  static Context context;
  private static Handler handler;
  /**
   * Set to true by initialize and never reset here; it gates prepareForSending in send.
   */
  private static boolean started;
  public static GeoBlockChecker sessionInfo;
  /**
   * Seeded from the head request's id in initialize; nextId continues from that value.
   */
  private static final AtomicInteger idCounter = new AtomicInteger();

  private static Handler.Callback callback = new QueueCallback();
  private static BroadcastReceiver connectivityReceiver = new ConnectivityReceiver();

  /**
   * Stays null until the file opens, and remains null if opening throws, which switches enqueue to
   * direct sends.
   */
  static volatile FileObjectQueue queue;

  public static void initialize(Context c, boolean startOnThread) {
    // Only the first call takes effect; once context is set, later calls return without doing
    // anything.
    if (context == null) {
      started = true;
      RequestQueue.sessionInfo = GeoBlockChecker.getInstance(c);
      // Keeps the application context, so the static field does not hold on to the caller's
      // Activity.
      context = c.getApplicationContext();
      HandlerThread thread = new HandlerThread("estat");
      thread.start();
      handler = new Handler(thread.getLooper(), callback);
      context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
      try {
        queue = new FileObjectQueue<EstatRequest>(new File(context.getFilesDir(), "estat"), new SerializedConverter<EstatRequest>());
        EstatRequest lastReq = peekRequest();
        // For example, a head request with id 41 makes the next nextId call return 42; an empty
        // queue restarts ids at 1.
        idCounter.set(lastReq != null ? lastReq.getId() : 0);
        processQueue();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  public static void enqueue(EstatRequest req) {
    prepareRequest(req, true);
    Logger.debug(String.format(Locale.getDefault(), "%s %s", "Add Request", req.toString()));
    // Code 2 stores the request before sending; code 3, used only when the file queue is missing,
    // sends it once with no retry.
    Message msg = queue == null ? handler.obtainMessage(3, req) : handler.obtainMessage(2, req);
    msg.sendToTarget();
  }

  /**
   * With fromQueue true (from enqueue), a request without a session id gets a renewed id if it
   * starts a session, otherwise the current one, and a request that already has an id still renews
   * when it starts a session. With fromQueue false (from send), any missing id is obtained and a
   * session-starting request renews afterwards.
   */
  private static void prepareRequest(EstatRequest request, boolean fromQueue) {
    if (request.usesSession()) {
      // check session
      if (!fromQueue) {
        // Locks on SessionManager.class so that obtaining and renewing happen as one step for any
        // code holding the same lock.
        synchronized (SessionManager.class) {
          if (request.getSessionId() == null) {
            request.setSessionId(SessionManager.obtainSessionId(request.getId(), request.getSessionKey()));
          }
          if (request.startsSession()) {
            SessionManager.renewSessionId(request.getId(), request.getSessionKey());
          }
        }
      } else if (request.getSessionId() == null) {
        if (request.startsSession()) {
          request.setSessionId(SessionManager.renewSessionId(request.getId(), request.getSessionKey()));
        } else {
          request.setSessionId(SessionManager.currentSessionId(request.getId(), request.getSessionKey()));
        }
      } else if (request.startsSession()) {
        SessionManager.renewSessionId(request.getId(), request.getSessionKey());
      }
    }
  }

  /**
   * Atomic increment, so concurrent callers always get distinct ids.
   */
  public static int nextId() {
    return idCounter.incrementAndGet();
  }

  /**
   * Returns false only when an IOException, KeyManagementException or NoSuchAlgorithmException is
   * thrown. An unauthorized session, no connectivity or a non-200 status all return true, so
   * QueueCallback removes the request anyway.
   */
  static boolean send(EstatRequest request) {
    Session session = SessionManager.getSession(request.getId(), request.getSessionKey());
    if (session.isAuthorized()) {
      prepareRequest(request, false);
      if (HttpClient.isConnected(context)) {
        HttpResponse response = null;
        try {
          // The same offset value is used in both URL builds, so a revived request carries the
          // same time as the first attempt.
          long now = SessionManager.getTimeOffset();
          String session1 = request.getSessionId();
          if (started) {
            request.prepareForSending();
          }
          String url = request.buildUrl(session, session1, now);
          response = HttpClient.execute(url, null, null);
          if (response.statusCode == 200) {
            session.onRequestSucceeded();
            // After a 200, a session-starting request whose session was disconnected is revived
            // and sent a second time with a rebuilt URL.
            if (request.usesSession() && request.startsSession() && request.isSessionDisconnected()) {
              request.reviveSession();
              url = request.buildUrl(session, session1, now);
              Logger.info("make request (revive disconnected session) : " + url);
              // The first response's body is closed here because the finally block only closes the
              // response held last.
              if (response.body != null) {
                try {
                  response.body.close();
                } catch (IOException e) {
                  // ignore
                }
              }
              response = HttpClient.execute(url, null, null);
            }
          }
        } catch (IOException e) {
          return false;
        } catch (KeyManagementException e) {
          return false;
        } catch (NoSuchAlgorithmException e) {
          return false;
        } finally {
          String eventName = "Send Request";
          Logger.debug(String.format(Locale.getDefault(), "%s %s", eventName, request.toString()));

          if (response != null && response.body != null) {
            try {
              response.body.close();
            } catch (IOException e) {
              // ignore
            }
          }
        }
      }
    } else {
      Logger.debug("Cannot send request due to auth...");
    }
    return true;
  }

  // Drops requests from the head of the queue while it is too long or its oldest request has expired.
  static void discardExpiredRequests() {
    while (true) {
      // For example, 503 queued entries lose their three oldest, and the loop keeps going while
      // the new head is expired; a null or empty queue ends the loop at once.
      boolean drop = queue != null && queue.size() != 0 && (queue.size() > 500 || isOldestRequestExpired());
      if (!drop) break;
      Logger.debug(String.format(Locale.getDefault(), "%s %s", "Discard Request", peekRequest().toString()));
      queue.remove();
    }
  }

  // A request expires once its day is over, with a grace period until 3 a.m. of the following day.
  private static boolean isOldestRequestExpired() {
    EstatRequest request = peekRequest();
    if (request == null) {
      return false;
    } else {
      Calendar reqCal = Calendar.getInstance();
      long now = SessionManager.getTimeOffset();
      // Both calendars add the same SessionManager time offset, so the day comparison uses the
      // corrected clock.
      reqCal.setTimeInMillis(now + request.getTimestamp());
      Calendar nowCal = Calendar.getInstance();
      nowCal.setTimeInMillis(nowCal.getTimeInMillis() + now);
      if (nowCal.get(Calendar.YEAR) == reqCal.get(Calendar.YEAR) && nowCal.get(Calendar.DAY_OF_YEAR) == reqCal.get(Calendar.DAY_OF_YEAR)) {
        return false;
      } else {
        reqCal.add(Calendar.DAY_OF_YEAR, 1);
        // For example, a request stamped 23:00 on day D is kept through 02:59 on day D+1, expires
        // at 03:00 that day, and any later day always expires it.
        return nowCal.get(Calendar.YEAR) != reqCal.get(Calendar.YEAR) || nowCal.get(Calendar.DAY_OF_YEAR) != reqCal.get(Calendar.DAY_OF_YEAR) || nowCal.get(Calendar.HOUR_OF_DAY) >= 3;
      }
    }
  }

  /**
   * Entries whose peek throws, such as ones that fail to deserialize, are removed, and the next
   * head is tried; a null or empty queue gives null.
   */
  static EstatRequest peekRequest() {
    EstatRequest queuedRequest = null;
    if (queue != null) {
      while (queuedRequest == null && queue.size() > 0) {
        try {
          queuedRequest = (EstatRequest) queue.peek();
        } catch (AssertionError e) {
          queue.remove();
        } catch (Exception e) {
          queue.remove();
        }
      }
    }
    return queuedRequest;
  }

  static void processQueue() {
    if (queue == null) return;
    if (queue.size() > 0 && HttpClient.isConnected(context)) {
      // The hasMessages check keeps at most one send message pending, so a burst of enqueues or
      // broadcasts does not cause parallel sends.
      if (!handler.hasMessages(1)) {
        Logger.debug(String.format(Locale.getDefault(), "Process next request from Queue ( size : %d )", queue.size()));
        Message msg = handler.obtainMessage(1);
        msg.sendToTarget();
      }
    } else {
      // When offline or empty, the pending send is cancelled; ConnectivityReceiver or the next
      // enqueue starts processing again.
      handler.removeMessages(1);
      Logger.debug(String.format(Locale.getDefault(), "Stop Processing Queue ( size : %d connectivity : %s )", queue.size(), HttpClient.isConnected(context)));
    }
  }
}
