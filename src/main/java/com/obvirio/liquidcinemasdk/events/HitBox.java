/*
 * Data holder for a hit box event with public mutable fields and no logic.
 */
package com.obvirio.liquidcinemasdk.events;

public class HitBox {
    public int Id;
    public String Uuid;
    public String EventName;
    public String Platform;
    public int Type;
    public int InteractiveType;
    public int TriggerType;
    /**
     * ActionId and TriggerId are plain strings. Nothing here checks that they refer to anything.
     */
    public String ActionId;
    public String TriggerId;
    public int StartTime;
    public int EndTime;
    public float hRot;
    public float vRot;
    public float zPos;
    public float ScaleX;
    public float ScaleY;
    public int EventDelay;
    public int TriggerDelay;
    public int TriggerDuration;
    public float LookAwayDuration;
    public int TriggerCount;
    public boolean isEnabled;
}
