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
        // When maxScreenDimension is still 0, setCustomDownloadLocation is called before its value
        // is passed to the task.
        if (VideoSourceUtil.maxScreenDimension == 0)
            VideoSourceUtil.setCustomDownloadLocation(helper.context);
        (new DownloadResourcesTask(helper,helper.callback,helper.renderer,VideoSourceUtil.maxScreenDimension)).execute(new Void[0]);
    }

    private VideoHelper helper;
}
