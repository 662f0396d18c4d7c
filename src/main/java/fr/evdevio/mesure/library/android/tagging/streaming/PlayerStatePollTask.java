package fr.evdevio.mesure.library.android.tagging.streaming;

import fr.evdevio.mesure.library.android.PlayerEvent;
import fr.evdevio.mesure.library.android.tagging.request.EventType;

/**
 * Emits STOP or PLAY only when the reported state crosses into or out of PLAY. Any state other
 * than PLAY counts as stopped.
 */
public final class PlayerStatePollTask extends PollTask {

   public PlayerStatePollTask(final StreamingTaggerImpl tagger) {
      this.tagger = tagger;
   }

   @Override
   public final void run() {
      // With no callback there is nothing to poll, so each run does nothing.
      if (this.tagger.getPlayerStateCallback() == null) {
         return;
      }

      PlayerEvent currState = this.tagger.getPlayerStateCallback().getState();

      if (playing && (PlayerEvent.PLAY != currState)) {
         playing = false;
         this.tagger.sendEventAtPosition(PlayerEvent.STOP, EventType.EVENT);
         this.tagger.updatePolling(PlayerEvent.STOP);
      }
      else if (!playing && (PlayerEvent.PLAY == currState)) {
         playing = true;
         this.tagger.sendEventAtPosition(PlayerEvent.PLAY, EventType.EVENT);
         this.tagger.updatePolling(PlayerEvent.PLAY);
      }
   }
}
