/*
 * Data holder for a camera switch event. It has public mutable fields and no logic, so every value
 * stays exactly as assigned. Unset numbers read as 0 and unset flags as false.
 */
package com.obvirio.liquidcinemasdk.events;

public class CameraSwitch {
    public int Id;
    public String Uuid;
    public String EventName;
    public String Platform;
    public int Type;
    public int StartTime;
    public float hRot;
    public float vRot;
    public float hRotOffset;
    public float vRotOffset;
    public float Fov;
    public int FovType;
    public boolean isForceVR;
    public boolean isForceVRot;
    public float FlatFilmDistance;
    public float FlatFilmScale;
    public float ForcedCameraWindow;
    /**
     * Left, Right, Top and Bottom are independent floats. Nothing here checks their order or
     * range.
     */
    public float Left;
    public float Right;
    public float Top;
    public float Bottom;
    public float ExclusionHRot;
    public float ExclusionVRot;
    public boolean isHRotExclusion;
    public boolean isVRotExclusion;
    public boolean isRelative;
    public boolean isTrigger;
    public boolean isOnTimeline;
    public boolean isEnabled;
}
