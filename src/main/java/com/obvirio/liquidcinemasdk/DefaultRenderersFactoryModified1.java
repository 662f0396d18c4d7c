/*
 * Supplies ExoPlayer's renderers by reusing the default factory and changing only how the audio
 * list is filled; the video, text and other renderers stay as the superclass builds them.
 */
package com.obvirio.liquidcinemasdk;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.twobigears.audio360exo2.OpusRenderer;

import java.util.ArrayList;

/** The default renderers, with the spatial-audio Opus renderer (when given) first among the audio renderers. */
public class DefaultRenderersFactoryModified1 extends DefaultRenderersFactory {
    /**
     * May be null, in which case the factory yields exactly the default renderers.
     */
    private final OpusRenderer opusRenderer;

    public DefaultRenderersFactoryModified1(Context context, DrmSessionManager drmSessionManager, OpusRenderer opusRenderer) {
        super(context);
        this.opusRenderer = opusRenderer;
    }

    @Override
    protected void buildAudioRenderers(Context context, int extensionRendererMode, MediaCodecSelector mediaCodecSelector,
            boolean enableDecoderFallback, AudioSink audioSink, Handler eventHandler,
            AudioRendererEventListener eventListener, ArrayList<Renderer> out) {
        // Adding before calling super puts the Opus renderer ahead of the default audio renderers;
        // ExoPlayer prefers earlier renderers when several can take the same track, so moving this
        // after the super call would let the default renderers compete first.
        if (opusRenderer != null)
            out.add(opusRenderer);
        super.buildAudioRenderers(context, extensionRendererMode, mediaCodecSelector, enableDecoderFallback, audioSink, eventHandler, eventListener, out);
    }
}
