package com.obvirio.liquidcinemasdk;

import android.util.Log;

// Referenced classes of package com.obvirio.liquidcinemasdk:
//            VideoHelper

final class ReleaseRunnable
    implements Runnable
{

    ReleaseRunnable(VideoHelper videoHelper)
    {
        helper = videoHelper;
    }

    /**
     * Tears playback down in a fixed order. Player stop and release share one try, so a failure
     * skips the rest of that block. The spatial audio engine is destroyed after it, once no player
     * feeds its decoder queue. Audio focus is still abandoned and texture cleanup still scheduled.
     */
    public final void run()
    {
        helper.isPlayerPending = true;
        helper.lastSecondPosition = -1;
        helper.duration = 0;
        helper.releaseMusicPlayer();
        VideoHelper videoHelper2 = helper;
        videoHelper2.cancelStillBranchFrameTimer();
        try
        {
            helper.getVideoPlayer2().stop();
            helper.releaseVivPlayer();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        helper.destroyTbe();

		VideoHelper videoHelper = helper;
	
        try
        {
        	if (videoHelper.audioManager != null)
        	{
        		 videoHelper.audioManager.abandonAudioFocus(videoHelper);
        	}
        	
        }
        catch(Exception exception1)
        {
        	 Log.e("VideoHelper", (new StringBuilder()).append("releaseAudioFocus() error: ").append(exception1.getMessage()).toString());
        }
        
         
        if (helper.renderer != null)
            helper.renderer.scheduleTextureCleanup();
	}

    private VideoHelper helper;
}
