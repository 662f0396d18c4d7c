// Stand-in for Two Big Ears audio360exo2 (ExoPlayer bridge of audio360; no registry serves it): the members the app calls.
// Without the Opus decoder it handles no format, so the player never selects it.
package com.twobigears.audio360exo2;

import com.google.android.exoplayer2.BaseRenderer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.audio.AudioSink;

public class OpusRenderer extends BaseRenderer {
    public OpusRenderer(AudioSink sink) { super(C.TRACK_TYPE_AUDIO); }
    @Override public String getName() { return "OpusRenderer"; }
    @Override public int supportsFormat(Format format) { return RendererCapabilities.create(FORMAT_UNSUPPORTED_TYPE); }
    @Override public void render(long positionUs, long elapsedRealtimeUs) { }
    @Override public boolean isReady() { return false; }
    @Override public boolean isEnded() { return true; }
}
