package com.obvirio.liquidcinemasdk;

// Referenced classes of package com.obvirio.liquidcinemasdk:
//            VideoHelper

final class PipCloser
    implements VideoHelper.ClosePipFromBack
{

    PipCloser(VideoHelper videoHelper)
    {
        helper = videoHelper;
    }

    /**
     * Marks the PiP with uuid pipUuid as completed on the renderer; helper.renderer must be non-null.
     */
    public final void closePip(String pipUuid)
    {
        BaseRenderer baserenderer = helper.renderer;
        baserenderer.pipCompleted = Boolean.valueOf(true);
        baserenderer.pipMovieUuid = pipUuid;
    }

    private VideoHelper helper;
}
