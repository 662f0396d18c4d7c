/*
 * Data holder for a camera tween event. It has public mutable fields and no logic. CurveType is a
 * bare int code, not checked here.
 */
package com.obvirio.liquidcinemasdk.events;

public class CameraTween {
    public int Id;
    public String Uuid;
    public String EventName;
    public String Platform;
    public int StartTime;
    public int EndTime;
    public int CurveType;
    public float hRot;
    public float vRot;
    public float hRotSpeed;
    public float vRotSpeed;
    public boolean isEndSetPosition;
    public boolean isForced;
    public boolean isTrigger;
    public boolean isOnTimeline;
    public boolean isEnabled;
}
