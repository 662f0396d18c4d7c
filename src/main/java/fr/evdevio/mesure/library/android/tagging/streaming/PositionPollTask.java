/*
 * Run every second by the Timer of an automatic REPLAY tagger. It infers seek, pause and restart
 * from how far the reported position moved since the previous tick, sends matching events and
 * keeps the inherited playing flag in step.
 */
package fr.evdevio.mesure.library.android.tagging.streaming;

import fr.evdevio.mesure.library.android.StreamingEvent;
import fr.evdevio.mesure.library.android.tagging.request.EventType;

/**
 * Detects play, pause and seek from the position reported by the player.
 *
 */
public final class PositionPollTask extends PollTask {

   /**
    * Zero means no tick has run yet, so the first tick uses a gap of 0 positions over 1 second.
    */
   private long _lastTimeMillis = 0;

   private int _lastPosition = 0;

   @Override
   public final void run() {

      long currentTimeMillis = System.currentTimeMillis();
      long lastTime = this._lastTimeMillis;

      if (this.tagger.getPositionCallback() != null) {
         int position = this.tagger.getPositionCallback().getPosition();

         int posGap = 0;
         float timeGap = 1;

         if (lastTime != 0) {
            posGap = position - this._lastPosition;
            timeGap = (float) (currentTimeMillis - lastTime) / 1000;
         }

         if (playing) {

            // The position gap is compared with elapsed seconds. Over a 1.0 s tick, a jump of 2
            // exceeds 1.9 and counts as a seek, as does any backward move. A seek is reported as
            // PAUSE at the old position, then PLAY at the new one.
            if ((posGap > timeGap + 0.9) || (posGap < 0)) { // SEEKING
               this.tagger.sendEvent(StreamingEvent.PAUSE, EventType.EVENT, _lastPosition);
               this.tagger.sendEvent(StreamingEvent.PLAY, EventType.EVENT, position);
               this.tagger.updatePolling(StreamingEvent.PLAY);
            }
            else if (posGap == 0) { // PAUSE

               this.tagger.sendEvent(StreamingEvent.PAUSE, EventType.EVENT, position);
               this.tagger.updatePolling(StreamingEvent.PAUSE);
               playing = false;
            }
         }
         else { // Not playing

            // While paused, a forward move of 1 in a 1.0 s tick resumes play. A larger jump only
            // updates the stored position.
            if ((posGap > 0) && (posGap <= timeGap + 0.9)) { // RESTART
               this.tagger.sendEvent(StreamingEvent.PLAY, EventType.EVENT, _lastPosition);
               this.tagger.updatePolling(StreamingEvent.PLAY);
               playing = true;
            }
         }

         // Updated only when a callback exists, while the time below advances on every tick.
         this._lastPosition = position;
      }

      this._lastTimeMillis = currentTimeMillis;
   }

   public PositionPollTask(final StreamingTaggerImpl tagger) {
      this.tagger = tagger;
   }

}
