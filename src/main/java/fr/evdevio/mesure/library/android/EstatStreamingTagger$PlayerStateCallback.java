package fr.evdevio.mesure.library.android;

/**
 * =============================================================================
 * Player State Callback of the Streaming Tagger
 * =============================================================================
 */
public interface EstatStreamingTagger$PlayerStateCallback {
	
	/** 
	 * Gets the current State of the player
	 * 
	 * @return the current player state
	 */
	StreamingEvent getState();
}
