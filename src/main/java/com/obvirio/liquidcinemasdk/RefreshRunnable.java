/*
 * Stops the video player, then runs the helper's player-error handling. Any exception is
 * swallowed, and a failed stop skips the error handling.
 */
package com.obvirio.liquidcinemasdk;

// Referenced classes of package com.obvirio.liquidcinemasdk:
//            VideoHelper

final class RefreshRunnable
    implements Runnable
{

    RefreshRunnable(VideoHelper videoHelper)
    {
        helper = videoHelper;
    }

    public final void run()
    {
        try
        {
            helper.getVideoPlayer2().stop();
            helper.onPlayerError2();
        }
        catch(Exception exception)
        {
            return;
        }
        
        return;
    }

    private VideoHelper helper;
}
