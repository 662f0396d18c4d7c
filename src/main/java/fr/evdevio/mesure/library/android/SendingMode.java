package fr.evdevio.mesure.library.android;

/**
 * FULL sends every event and poll; COMPACT sends neither polls nor PLAY.
 */
public enum SendingMode {
    FULL,
    COMPACT
}
