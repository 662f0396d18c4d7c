/*
 * Data holder for a back button event. It has public mutable fields and no logic. Unset fields
 * stay 0, false or null, and nothing checks the time fields against each other.
 */
package com.obvirio.liquidcinemasdk.events;

public class BackButtonBehaviour {
    public int Id;
    public String Uuid;
    public String EventName;
    public String Platform;
    public int Type;
    public int StartTime;
    public int EndTime;
    public int TargetTime;
    public String BranchId;
    public float hRot;
    public float vRot;
    public boolean isForceHRot;
    public boolean isForceVRot;
    public int FPMode;
    public boolean isEnabled;
}
