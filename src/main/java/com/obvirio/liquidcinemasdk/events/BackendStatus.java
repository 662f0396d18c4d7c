/*
 * Holds the main and PiP volume levels and whether PiP is active.
 */
package com.obvirio.liquidcinemasdk.events;

public class BackendStatus {
    public float MainVolume;
    public float PiPVolume;

    public boolean isPiPActive;

}
