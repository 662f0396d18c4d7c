/*
 * Data holder for one overlay's timing, placement, hover, close-button, fade and trigger settings,
 * all in public fields filled in from outside. No method validates or relates the fields, so
 * StartTime, EndTime and Duration are stored independently. equals and hashCode are not
 * overridden, so two Overlay objects are equal only when they are the same instance.
 */
package com.obvirio.liquidcinemasdk.events;

public class Overlay {
    public int Id;
    public String Uuid;
    public int StartTime;
    public int EndTime;
    public int Duration;
    public float Scale;
    public int OverlayType;
    public boolean isAnimated;
    public float FrameRate;
    public boolean isLoop;
    public int Loops;
    /**
     * Two int fields on one line; like every unset numeric field here, both default to 0.
     */
    public int ColNb,LineNb;
    public int Align;
    public float xPos;
    public float yPos;
    public float zPos;
    public float PoseX;
    public float PoseY;
    public float PoseZ;
    public float TranslationX;
    public float TranslationY;
    public float TranslationZ;
    public boolean isTrigger;
    public String ActionID;
    public int Order;
    public boolean isPinToGaze;
    public boolean isPinToGazeV;
    public boolean isOnTimeline;
    public boolean isIgnoreFP;
    public boolean isOnHover;
    public boolean isUseHitScaling;
    public float HitScaleX;
    public float HitScaleY;
    public boolean isDepthScaled;
    public boolean isHoverBorder;
    public float HoverBorderSize;
    public float HoverScale;
    public float HoverScaleAR;
    public boolean CloseEnabled;
    public int CloseAlign;
    public float CloseScale;
    /**
     * The color is held as a String and is not parsed here.
     */
    public String CloseColor;
    public float CloseTranslationX;
    public float CloseTranslationY;
    public boolean PreMultiplyAlpha;
    public String FilePath;
    public String FileName;
    public String Platform;
    public boolean isEnabled;
    public String EventName;
    public float AspectRatio;
    public float Opacity;
    public boolean isFadeAffected;
    public boolean isFade;
    public int FadeInTime,FadeOutTime;
    public boolean isInteractive;
    public int TriggerType;


    /**
     * Prints only FileName and FilePath.
     */
    @Override
    public String toString() {
        return "Overlay{" +
                ", FileName='" + FileName + '\'' +
                ", FilePath='" + FilePath + '\'' +
               '}';
    }
}
