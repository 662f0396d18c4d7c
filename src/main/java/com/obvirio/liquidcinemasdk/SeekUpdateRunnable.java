/*
 * Updates the seek bar and the position text for a given position in milliseconds. Any exception
 * is swallowed, so a failed update is skipped.
 */
package com.obvirio.liquidcinemasdk;

// Referenced classes of package com.obvirio.liquidcinemasdk:
//            VideoHelper

final class SeekUpdateRunnable
    implements Runnable
{

    SeekUpdateRunnable(VideoHelper videoHelper, int i)
    {
        helper = videoHelper;
        position = i;
    }

    public final void run()
    {
        try
        {
            // A still branch uses the passed position. A loading player uses its own current
            // position. Otherwise the progress is not changed.
            if (helper.isStillBranch){
            	helper.setProgress(position);
            }
            else if (helper.isPlayerLoading()){
            	helper.setProgress(helper.getVideoPlayer2().getCurrentPosition());
            }
               
            // The text always uses the passed position. For example, 65000 and a duration of
            // 120000 format 65 and 120 seconds.
            helper.setCurrentPositionText((new StringBuilder()).append(Util.formatDuration(position / 1000)).append(" - ").append(Util.formatDuration(helper.duration / 1000)).toString());
            			
             return;
        }
        catch(Exception exception)
        {
        	return;
        }
    }

    private VideoHelper helper;
    private int position;
}
