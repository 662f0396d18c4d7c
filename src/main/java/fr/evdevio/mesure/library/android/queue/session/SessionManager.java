package fr.evdevio.mesure.library.android.queue.session;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Sessions by tagger id and serial: every hit of a tagger carries the same session id, and a new
 * tagger starts a new session.
 */
public final class SessionManager {
  private static final Map<String, Session> sessions = new HashMap<>();

  public static synchronized Session getSession(int id, String key) {
    String name = id + ":" + key;
    Session session = sessions.get(name);
    if (session == null) {
      session = new Session(key);
      sessions.put(name, session);
    }
    return session;
  }

  /** The current session id, or null before the first renewal. */
  public static synchronized String currentSessionId(int id, String key) {
    return getSession(id, key).id;
  }

  /** Keeps the session going: returns its id, made on first use. */
  public static synchronized String renewSessionId(int id, String key) {
    Session session = getSession(id, key);
    if (session.id == null) {
      session.id = UUID.randomUUID().toString();
    }
    return session.id;
  }

  /** The current session id, made when there is none. */
  public static synchronized String obtainSessionId(int id, String key) {
    return renewSessionId(id, key);
  }

  /** Offset added to the device clock; the device clock is taken as is. */
  public static long getTimeOffset() {
    return 0L;
  }
}
