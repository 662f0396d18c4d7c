package fr.evdevio.mesure.library.android.tagging.request;

/**
 * A player event, or a periodic poll during playback.
 */
public enum EventType {
   EVENT,
   POLLING
}
