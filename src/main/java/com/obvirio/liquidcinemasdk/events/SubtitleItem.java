/*
 * Public fields for one subtitle cue. Nothing checks that StartTime comes before EndTime.
 */
package com.obvirio.liquidcinemasdk.events;

public class SubtitleItem {
    public int StartTime;
    public int EndTime;
    public int Index;
    public float Fps;
    public String Text;
}
