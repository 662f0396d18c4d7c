package fr.evdevio.mesure.library.android.tagging.streaming;

import java.util.TimerTask;

/**
 * Timer task that watches the player of a tagger and reports what it sees.
 */
public abstract class PollTask extends TimerTask {

   protected StreamingTaggerImpl tagger;

   protected boolean playing;
}
