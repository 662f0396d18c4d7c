/*
 * Releases the helper's music player when run; the helper given at construction is the only state
 * it holds.
 */
package com.obvirio.liquidcinemasdk;

// Referenced classes of package com.obvirio.liquidcinemasdk:
//            VideoHelper

final class ArRunnable
    implements Runnable
{

    ArRunnable(VideoHelper videoHelper)
    {
        helper = videoHelper;
    }

    public final void run()
    {
        helper.releaseMusicPlayer();
    }

    private VideoHelper helper;
}
