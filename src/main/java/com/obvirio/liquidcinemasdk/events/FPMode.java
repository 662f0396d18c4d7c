package com.obvirio.liquidcinemasdk.events;

/** A forced perspective: mode 1 restores the saved camera, mode 2 forces hRot/vRot. */
public class FPMode {
    public final int mode;
    public final float hRot;
    public final float vRot;
    public final boolean isForceHRot;
    public final boolean isForceVRot;

    public FPMode(int mode, float hRot, float vRot, boolean isForceHRot, boolean isForceVRot) {
        this.mode = mode;
        this.hRot = hRot;
        this.vRot = vRot;
        this.isForceHRot = isForceHRot;
        this.isForceVRot = isForceVRot;
    }
}
