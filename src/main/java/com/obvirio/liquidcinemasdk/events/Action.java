/*
 * Data holder for an action event: public mutable fields, no logic, and 0, false or null until
 * set. FPMode here is an int field, not the FPMode class.
 */
package com.obvirio.liquidcinemasdk.events;

public class Action {
    public int Id;
    public String Uuid;
    public String EventName;
    public String Platform;
    public int Type;
    public String BranchID;
    public int BranchTime;
    public float hRot;
    public float vRot;
    public boolean isForceHRot;
    public boolean isForceVRot;
    public int FPMode;
    public boolean isSameTime;
    public boolean isPreviousTime;
    public boolean isEnabled;
}
