package fr.evdevio.mesure.library.android;

/**
 * Player events a streaming tagger reports.
 */
public enum StreamingEvent {
    PLAY,
    PAUSE,
    STOP;

    /**
     * STOP ends the viewing: it is sent at once and restarts the counters.
     */
    public boolean isTerminal() {
        return this == STOP;
    }

    public boolean resetsCounters() {
        return this == STOP;
    }

    /**
     * Whether next may follow this event: never the same event twice, and only PLAY after STOP.
     */
    public boolean isCompatibleWith(StreamingEvent next) {
        return next != this && (this != STOP || next == PLAY);
    }
}
