/*
 * Data holder for a fade event with public mutable fields and no logic.
 */
package com.obvirio.liquidcinemasdk.events;

public class Fade {
    public int Id;
    public String Uuid;
    public String EventName;
    public String Platform;
    public int Type;
    public int StartTime;
    public int EndTime;
    public float StartIntensity;
    public float EndIntensity;
    /**
     * The colours are kept as raw strings. They are not parsed or checked here.
     */
    public String StartColour;
    public String EndColour;
    public boolean isTrigger;
    public boolean isOnTimeline;
    public boolean isEnabled;
}
