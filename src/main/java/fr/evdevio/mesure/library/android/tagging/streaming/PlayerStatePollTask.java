/*
 * Run every second by the Timer that StreamingTaggerImpl starts for LIVE streams. It compares the
 * player-reported state with the inherited playing flag and, only when the state changes, sends
 * STOP or PLAY and starts or stops the tagger's polling to match.
 */
package fr.evdevio.mesure.library.android.tagging.streaming;

import fr.evdevio.mesure.library.android.StreamingEvent;
import fr.evdevio.mesure.library.android.tagging.request.EventType;

public final class PlayerStatePollTask extends PollTask {

   public PlayerStatePollTask(final StreamingTaggerImpl tagger) {
      this.tagger = tagger;
   }

   @Override
   public final void run() {
      // Without a state callback there is nothing to compare, so the tick does nothing and playing
      // keeps its value.
      if (this.tagger.getPlayerStateCallback() == null) {
         return;
      }

      StreamingEvent currState = this.tagger.getPlayerStateCallback().getState();

      if (playing && (StreamingEvent.PLAY != currState)) {
         playing = false;
         this.tagger.sendEventAtPosition(StreamingEvent.STOP, EventType.EVENT);
         this.tagger.updatePolling(StreamingEvent.STOP);
      }
      else if (!playing && (StreamingEvent.PLAY == currState)) {
         playing = true;
         this.tagger.sendEventAtPosition(StreamingEvent.PLAY, EventType.EVENT);
         this.tagger.updatePolling(StreamingEvent.PLAY);
      }
   }
}
