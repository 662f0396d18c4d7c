/*
 * Holds an audio entry's name, size and platform. It has no logic.
 */
package com.obvirio.liquidcinemasdk.events;

public class TBEAudio {
    public String Name;
    public int Size;
    public String Platform;
}
