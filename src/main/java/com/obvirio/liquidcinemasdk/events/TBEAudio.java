package com.obvirio.liquidcinemasdk.events;

public class TBEAudio {
    public String Name;
    public String Platform;
}
