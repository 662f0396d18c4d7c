// Stand-in for Two Big Ears audio360exo2 (ExoPlayer bridge of audio360; no registry serves it): the members the app calls.
package com.twobigears.audio360exo2;

import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.audio.ForwardingAudioSink;
import com.twobigears.audio360.ChannelMap;
import com.twobigears.audio360.SpatDecoderQueue;

public class Audio360Sink extends ForwardingAudioSink {
    public Audio360Sink(SpatDecoderQueue queue, ChannelMap channelMap, float latencyMs) {
        super(new DefaultAudioSink(null, new AudioProcessor[0]));
    }
}
