/*
 * Decodes the tagger's handler messages. Code 0 keeps a one-second tick running. Code 1 sends a
 * poll repeating the last event and schedules the next with a growing interval. Code 2 closes a
 * throttle window, sending the held request when its event differs from the one already sent.
 */
package fr.evdevio.mesure.library.android.tagging.streaming;

import android.os.Handler;
import android.os.Message;

import fr.evdevio.mesure.library.android.queue.util.Logger;
import fr.evdevio.mesure.library.android.tagging.request.EventType;

import java.util.Locale;

/**
 * Handles tick, polling and throttled event messages of a streaming tagger.
 *
 */
final class TaggerMessageHandler implements Handler.Callback {

   private StreamingTaggerImpl tagger;

   TaggerMessageHandler(final StreamingTaggerImpl tagger) {
      this.tagger = tagger;
   }

   @Override
   public final boolean handleMessage(final Message msg) {
      switch (msg.what) {
         case 0:
            this.tagger.scheduleTick();
            return true;

         case 1: // Scheduled Poll
         {
            boolean sendResult = this.tagger.sendEventAtPosition(this.tagger.lastStreamingEvent, EventType.POLLING);
            if (sendResult) {
               long currentPollTime = (Long) msg.obj;

               // Starting from the 10 s first poll, accumulated totals of 10, 20, 40 and 60 s give
               // next intervals of 10, 20, 20 and 60 s. The cap keeps the total at 60 s after
               // that.
               long pollTime = 20000;

               if (currentPollTime > 40000) {
                  pollTime = 60000;
               }
               else if (currentPollTime < 20000) {
                  pollTime = 10000;
               }

               currentPollTime += pollTime;

               if (currentPollTime > 60000) {
                  currentPollTime = 60000;
               }

               this.tagger.schedulePollOnly(currentPollTime, pollTime);
            }
            else {
               // A rejected poll, for example in COMPACT mode or with an unauthorized session,
               // ends polling until a later event restarts it.
               this.tagger.stopPolling();
            }

            return true;
         }

         case 2:
            // A held request whose event matches the one sent at the window start is dropped; the
            // window closes either way.
            if (this.tagger.throttledTask != null
                  && this.tagger.throttledTask.getEvent() != this.tagger.currentTask.getEvent()) {
               Locale locale = Locale.getDefault();
               Logger.debug(String.format(locale, "StreamingTagger( %d ) processing throttled Event( %s )", this.tagger
                     .getId(), this.tagger.throttledTask.getEvent().name()));

               this.tagger.dispatch(this.tagger.throttledTask);
            }

            this.tagger.clearThrottle();
            return true;

         default:
            // Returning false lets Handler fall back to its own handleMessage for unknown codes.
            return false;
      }
   }
}
