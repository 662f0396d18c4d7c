package fr.evdevio.mesure.library.android;

import android.content.Context;

import fr.evdevio.mesure.library.android.queue.RequestQueue;
import fr.evdevio.mesure.library.android.tagging.streaming.StreamingTaggerImpl;

import java.util.concurrent.ConcurrentHashMap;

/**
 * =============================================================================
 * Factory Tagger (Initialize + Factory)
 * =============================================================================
 */
public final class EstatStreamingFactory {

	private static volatile ConcurrentHashMap cache = new ConcurrentHashMap();

	/**
	 *  Creates a new streaming tagger.
	 * 
	 * @param sourceName The name of the media stream source.
	 * @param sourceUrl The url of the media stream source.
	 * @param pollingInterval The polling interval
	 * @param sourceId The id of the media stream source.
	 * @param sourceDuration The duration of the media stream source.
	 * @param streamingType The stream type
	 * @param positionCallback  Callback to retrieve the current playing position
	 * @param params Extra labels for the tagger
	 */
	public static EstatStreamingTagger createTagger(String sourceName,
								                                  String sourceUrl,
								                                  int pollingInterval,
								                                  String sourceId,
								                                  int sourceDuration,
								                                  StreamingType streamingType,
								                                  EstatStreamingTagger.PositionCallback positionCallback,
								                                  TaggerParams params) {
		// The argument after positionCallback is always null, so this factory offers no way to
		// pass a player state callback.
		return new StreamingTaggerImpl(sourceName, sourceUrl, pollingInterval, sourceId, sourceDuration, streamingType, positionCallback, null, params);
	}

	/**
	 * Initializes the tagger module
	 * @param context An Android context
	 */
  public static void initialize(Context context) {
    // Call this before creating or using taggers, since RequestQueue builds its handler thread
    // here. Later calls do nothing because RequestQueue keeps the first context it received.
    RequestQueue.initialize(context, true);
  }
}
