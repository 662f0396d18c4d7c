package com.obvirio.liquidcinemasdk.subtitle;

/** A time point of a subtitle entry. */
public class SubtitleTrack {
    /** Milliseconds from the start of the video. */
    public int time;

    public SubtitleTrack(int time) {
        this.time = time;
    }
}
