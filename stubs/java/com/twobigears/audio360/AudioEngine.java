// Stand-in for Two Big Ears audio360 (spatial audio engine; no registry serves it): the members the app calls.
package com.twobigears.audio360;

import android.content.Context;

public class AudioEngine {
    public static AudioEngine create(float sampleRate, Context context) { return new AudioEngine(); }
    public SpatDecoderFile createSpatDecoderFile() { return new SpatDecoderFile(); }
    public SpatDecoderQueue createSpatDecoderQueue() { return new SpatDecoderQueue(); }
    public EngineError start() { return EngineError.OK; }
    public EngineError suspend() { return EngineError.OK; }
    public float getOutputLatencyMs() { return 0f; }
    public void setListenerRotation(TBVector forward, TBVector up) { }
    public void destroySpatDecoderFile(SpatDecoderFile decoder) { }
    public void destroySpatDecoderQueue(SpatDecoderQueue decoder) { }
    public void delete() { }
}
