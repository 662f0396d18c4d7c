package fr.evdevio.mesure.library.android;

/**
 * Kind of stream a tagger measures.
 */
public enum StreamingType {
    LIVE,
    REPLAY,
    LIVE_TIME_SHIFTING;

    /**
     * A plain live stream has no playing position, so its position counters are not sent.
     */
    public boolean isCounted() {
        return this != LIVE;
    }
}
