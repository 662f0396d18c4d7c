/*
 * Runnable that, when run, sets the renderer's surface as the video surface of the player returned
 * by videoHelper.getVideoPlayer2().
 */
package com.obvirio.liquidcinemasdk;

final class RendererRunnable implements Runnable {
    private VideoRenderer renderer;

    RendererRunnable(VideoRenderer r) {
        this.renderer = r;
    }

    @Override
    public final void run() {
        renderer.videoHelper.getVideoPlayer2().setVideoSurface(renderer.surface);
    }
}
