package fr.evdevio.mesure.library.android.queue.session;

/**
 * Measurement session of one tagger: its current session id and the hits the server accepted.
 */
public final class Session {
  private final String key;
  String id;
  private int acceptedHits;

  Session(String key) {
    this.key = key;
  }

  /**
   * Hits are sent only for a tagger that has a serial.
   */
  public boolean isAuthorized() {
    return key != null && !key.isEmpty();
  }

  public synchronized void onRequestSucceeded() {
    acceptedHits++;
  }

  public synchronized int getAcceptedHits() {
    return acceptedHits;
  }
}
