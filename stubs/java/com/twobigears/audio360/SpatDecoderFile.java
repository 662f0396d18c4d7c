// Stand-in for Two Big Ears audio360 (spatial audio engine; no registry serves it): the members the app calls.
package com.twobigears.audio360;

public class SpatDecoderFile {
    public EngineError open(String path) { return new java.io.File(path).isFile() ? EngineError.OK : EngineError.COULD_NOT_OPEN_FILE; }
    public EngineError play() { return EngineError.OK; }
    public EngineError pause() { return EngineError.OK; }
    public EngineError seekToMs(long ms) { return EngineError.OK; }
    public EngineError setSyncMode(SyncMode mode) { return EngineError.OK; }
    public EngineError setExternalClockInMs(double ms) { return EngineError.OK; }
}
