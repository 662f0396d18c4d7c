package fr.evdevio.mesure.library.android;

/**
 * Streaming type, URL and the five levels have getters but no setters, so this interface cannot
 * change them after creation.
 */
public interface EstatStreamingTagger extends Tagger {

    // Getters
    StreamingType getStreamingType();

    SendingMode getSendingMode();

    String getMediaProvider();

    String getMediaUrl();

    String getMediaGenre();

    int getMediaLength();

    int getMediaVolume();

    String getLevel1();

    String getLevel2();

    String getLevel3();

    String getLevel4();

    String getLevel5();

    PositionCallback getPositionCallback();

    PlayerStateCallback getPlayerStateCallback();

    // Setters
    void setSendingMode(SendingMode sendingMode);

    void setMediaProvider(String mediaProvider);

    void setMediaGenre(String mediaGenre);

    void setMediaLength(int mediaLength);

    void setMediaVolume(int mediaVolume);

    void setPositionCallback(PositionCallback positionCallback);

    void setPlayerStateCallback(PlayerStateCallback playerStateCallback);

    // Activity cycle
    void onActivityResume();

    void onActivityPause();

    // Tagging methods
    void notifyEvent(StreamingEvent streamingEvent);

    /**
     * Overload that takes the playing position from the caller.
     */
    void notifyEvent(StreamingEvent streamingEvent, int position);

    void stop();

    /**
     * Position Callback of the Streaming Tagger
     */
    interface PositionCallback {

        /**
         * Gets the current playing position
         */
        int getPosition();
    }

    /**
     * =============================================================================
     * Player State Callback of the Streaming Tagger
     * =============================================================================
     */
    interface PlayerStateCallback {

        /**
         * Gets the current State of the player
         *
         * @return the current player state
         */
        StreamingEvent getState();
    }
}
