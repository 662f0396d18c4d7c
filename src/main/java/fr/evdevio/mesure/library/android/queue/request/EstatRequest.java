package fr.evdevio.mesure.library.android.queue.request;

import android.net.Uri;

import fr.evdevio.mesure.library.android.queue.session.Session;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A measurement hit as stored in the file queue: the tagger id and serial it belongs to, its
 * creation time, its session id and its parameters, sent as the query of a GET.
 */
public abstract class EstatRequest implements Serializable {
  private final int id;
  private final String sessionKey;
  private final long timestamp;
  private String sessionId;
  /** Parameters of the hit, in URL order; null values are left out. */
  protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

  protected EstatRequest(int id, String sessionKey, long timestamp) {
    this.id = id;
    this.sessionKey = sessionKey;
    this.timestamp = timestamp;
  }

  public int getId() {
    return id;
  }

  public String getSessionKey() {
    return sessionKey;
  }

  public String getSessionId() {
    return sessionId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public long getTimestamp() {
    return timestamp;
  }

  /** Every hit belongs to a session of its tagger. */
  public boolean usesSession() {
    return true;
  }

  public abstract boolean startsSession();

  public abstract boolean isSessionDisconnected();

  public abstract void reviveSession();

  /** Records how many seconds the hit waited before sending. */
  public void prepareForSending() {
    params.put("delay", String.valueOf((System.currentTimeMillis() - timestamp) / 1000));
  }

  public String buildUrl(Session session, String sessionId, long timeOffset) {
    Uri.Builder url = Uri.parse(System.getProperty("obvirio.server", "https://estat.example") + "/hit").buildUpon()
        .appendQueryParameter("serial", sessionKey)
        .appendQueryParameter("time", String.valueOf(timestamp + timeOffset))
        .appendQueryParameter("accepted", String.valueOf(session.getAcceptedHits()));
    if (sessionId != null) {
      url.appendQueryParameter("session", sessionId);
    }
    for (Map.Entry<String, String> param : params.entrySet()) {
      if (param.getValue() != null) {
        url.appendQueryParameter(param.getKey(), param.getValue());
      }
    }
    return url.build().toString();
  }
}
