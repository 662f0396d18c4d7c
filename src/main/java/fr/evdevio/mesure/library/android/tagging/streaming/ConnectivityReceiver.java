/*
 * Listens to connectivity broadcasts for one StreamingTaggerImpl and keeps its connected flag
 * current. When the network returns while the last event was PLAY, it replays PLAY through
 * notifyEvent so the stream is reported again.
 */
package fr.evdevio.mesure.library.android.tagging.streaming;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fr.evdevio.mesure.library.android.StreamingEvent;
import fr.evdevio.mesure.library.android.queue.util.Logger;
import fr.evdevio.mesure.library.android.queue.http.HttpClient;

final class ConnectivityReceiver extends BroadcastReceiver {

   private StreamingTaggerImpl tagger;

   ConnectivityReceiver(final StreamingTaggerImpl tagger) {
      super();
      this.tagger = tagger;
   }

   @Override
   public final void onReceive(final Context context, final Intent intent) {
      boolean connected = HttpClient.isConnected(context);
      // Only the offline-to-online transition triggers a replay, because connected still holds the
      // previous broadcast's result. lastStreamingEvent is cleared first because isSendAllowed
      // accepts PLAY when no event came before it.
      if (connected && !this.tagger.connected && this.tagger.lastStreamingEvent == StreamingEvent.PLAY) {
         Logger.info("connectivity : " + HttpClient.isConnected(context) + " isConnected : " + this.tagger.connected
               + " mLastStreamingEvent : " + this.tagger.lastStreamingEvent);
         this.tagger.lastStreamingEvent = null;
         this.tagger.notifyEvent(StreamingEvent.PLAY);
      }

      /*
       * connected is set at end of method to allow PLAY event reemission on
       * network recover
       */
      this.tagger.connected = HttpClient.isConnected(context);
   }
}
