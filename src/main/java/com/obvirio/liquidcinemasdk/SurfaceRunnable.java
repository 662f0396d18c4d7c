/*
 * Packages a setVideoSurface call for later: when run, it gives the Surface captured at
 * construction to renderer.videoHelper's branch controller.
 */
package com.obvirio.liquidcinemasdk;

import android.view.Surface;

final class SurfaceRunnable implements Runnable {
    private VideoRenderer renderer;
    private Surface surface;

    SurfaceRunnable(VideoRenderer r, Surface surface) {
        this.renderer = r;
        this.surface = surface;
    }

    @Override
    public final void run() {
        renderer.videoHelper.getBranchController().setVideoSurface(surface);
    }
    
}
