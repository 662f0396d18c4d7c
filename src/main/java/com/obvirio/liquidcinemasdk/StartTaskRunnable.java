/*
 * Starts a DownloadResourcesTask for the helper. If the screen dimension cached in StorageUtils is
 * still 0, getCustomizationDir is called first with the activity, and the value read afterwards
 * goes to the task.
 */
package com.obvirio.liquidcinemasdk;

// Referenced classes of package com.obvirio.liquidcinemasdk:
//            VideoHelper

final class StartTaskRunnable
    implements Runnable
{

    StartTaskRunnable(VideoHelper videoHelper)
    {
        helper = videoHelper;
    }

    public final void run()
    {
        if (StorageUtils.maxScreenDimension == 0)
            StorageUtils.getCustomizationDir(helper.activity);
        (new DownloadResourcesTask(helper,helper.activityInterface,helper.renderer,StorageUtils.maxScreenDimension)).execute(new Void[0]);
    }

    private VideoHelper helper;
}
