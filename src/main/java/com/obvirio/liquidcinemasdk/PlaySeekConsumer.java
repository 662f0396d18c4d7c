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

    public final void accept(Object obj)
        throws Exception
    {
        // The emitted value is only logged; spatDecoderFile resumes playing whatever it is. A
        // non-Long emission fails the cast.
        Long long1 = (Long)obj;
        helper.spatDecoderFile.play();
        timber.log.Timber.d((new StringBuilder()).append("test611").append("   seekToPosition2 ").append(long1).toString(), new Object[0]);
    }

    private VideoHelper helper;
}
