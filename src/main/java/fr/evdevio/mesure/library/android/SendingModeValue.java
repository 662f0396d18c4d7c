package fr.evdevio.mesure.library.android;

/**
 * Who reports player events: the caller (MANUAL) or the tagger's own poll tasks (AUTOMATIC).
 */
public final class SendingModeValue {
    public static final int MANUAL = 0;
    public static final int AUTOMATIC = 1;
}
