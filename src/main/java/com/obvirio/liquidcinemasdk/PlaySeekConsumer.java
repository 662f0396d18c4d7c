/*
 * RxJava consumer that, for each emitted value, starts playback on the helper's spatial decoder
 * and logs the value as a position.
 */
package com.obvirio.liquidcinemasdk;

import io.reactivex.functions.Consumer;

// Referenced classes of package com.obvirio.liquidcinemasdk:
//            VideoHelper

final class PlaySeekConsumer
    implements Consumer
{

    PlaySeekConsumer(VideoHelper videoHelper)
    {
        helper = videoHelper;
    }

    public final void accept(Object value)
        throws Exception
    {
        // The value must be a Long; anything else makes the cast throw, and play is not reached.
        Long position = (Long)value;
        helper.spatDecoderFile.play();
        timber.log.Timber.d((new StringBuilder()).append("test611").append("   seekToPosition2 ").append(position).toString(), new Object[0]);
    }

    private VideoHelper helper;
}
