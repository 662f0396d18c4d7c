/*
 * Builds one streaming hit from a tagger at the moment of the event. Each field is copied into the
 * inherited parameter map, so later changes to the tagger do not alter the hit. The flags it keeps
 * answer the queue's session questions: whether the hit opens a session, and whether it was made
 * offline, which reviveSession can undo before the hit is resent.
 */
package fr.evdevio.mesure.library.android.tagging.request;

import fr.evdevio.mesure.library.android.SendingMode;
import fr.evdevio.mesure.library.android.StreamingEvent;
import fr.evdevio.mesure.library.android.queue.request.EstatRequest;
import fr.evdevio.mesure.library.android.tagging.streaming.StreamingTaggerImpl;

/**
 * Hit of a streaming tagger: the event, and the tagger's fields as they were when it happened.
 */
public final class QueuedRequest extends EstatRequest {
   private final StreamingEvent event;
   private final boolean startsSession;
   private boolean connected;

   public QueuedRequest(StreamingTaggerImpl tagger, StreamingEvent event, EventType eventType, boolean connected,
         SendingMode sendingMode) {
      super(tagger.getId(), tagger.getSerial(), System.currentTimeMillis());
      this.event = event;
      // Only a PLAY sent as an event opens a session; a PLAY carried by a poll does not.
      this.startsSession = event == StreamingEvent.PLAY && eventType == EventType.EVENT;
      this.connected = connected;
      // Each put adds a key in this order, and buildUrl appends them in the same order. Enums go
      // in by name, such as PLAY or EVENT.
      put("event", event);
      put("type", eventType);
      put("mode", sendingMode);
      put("stream", tagger.getStreamingType());
      put("name", tagger.getMediaName());
      put("url", tagger.getMediaUrl());
      put("volume", tagger.getMediaVolume());
      put("length", tagger.getMediaLength());
      put("position", tagger.getCurrentCount());
      put("previous", tagger.getPreviousCount());
      put("level1", tagger.getLevel1());
      put("level2", tagger.getLevel2());
      put("level3", tagger.getLevel3());
      put("level4", tagger.getLevel4());
      put("level5", tagger.getLevel5());
      put("genre", tagger.getMediaGenre());
      put("provider", tagger.getMediaProvider());
      put("newlevel1", tagger.getNewLevel1());
      put("newlevel2", tagger.getNewLevel2());
      put("newlevel3", tagger.getNewLevel3());
      put("newlevel4", tagger.getNewLevel4());
      put("newlevel5", tagger.getNewLevel5());
      put("newlevel6", tagger.getNewLevel6());
      put("newlevel7", tagger.getNewLevel7());
      put("newlevel8", tagger.getNewLevel8());
      put("newlevel9", tagger.getNewLevel9());
      put("newlevel10", tagger.getNewLevel10());
      put("newlevel11", tagger.getNewLevel11());
      put("channel", tagger.getMediaChannel());
      put("content", tagger.getMediaContentId());
      put("diffmode", tagger.getMediaDiffMode());
      put("net", tagger.getNetMeasurement());
      put("connected", connected ? 1 : 0);
   }

   private void put(String name, Object value) {
      // A null value is kept as a null entry, which buildUrl leaves out of the URL.
      params.put(name, value == null ? null : value.toString());
   }

   public StreamingEvent getEvent() {
      return event;
   }

   public void setIndex(int index) {
      // A new key goes to the end of the order; calling again replaces the value in place.
      put("index", index);
   }

   @Override
   public boolean startsSession() {
      return startsSession;
   }

   @Override
   public boolean isSessionDisconnected() {
      return !connected;
   }

   /** The hit is sent again as made while connected. */
   @Override
   public void reviveSession() {
      connected = true;
      // Replacing the existing key keeps connected at its original place in the URL, now as 1
      // instead of 0.
      put("connected", 1);
   }
}
