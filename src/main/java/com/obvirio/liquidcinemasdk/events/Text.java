/*
 * Data holder for one text item: its Caption, timing, placement, font and color styling,
 * background and back-line shapes, border, hover, close-button and trigger settings, all as public
 * fields. No method checks or links the fields. equals and hashCode are not overridden, so
 * equality is by instance only.
 */
package com.obvirio.liquidcinemasdk.events;

public class Text {
        public int Id;
        public String Uuid;
        public String Caption;
        /**
         * StartTime, EndTime and Duration are stored separately; nothing here derives one from the
         * other two.
         */
        public int StartTime;
        public int EndTime;
        public int Duration;
        public int TextType;
        public float Scale;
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
        public boolean isEnabled;
        public boolean isFadeAffected;
        public boolean isFade;
        public int FadeInTime;
        public int FadeOutTime;
        public String Platform;
        public float AspectRatio;
        public float CharSpacing;
        public float LineHeight;
        public float MaxWidth;
        public int MaxLines;
        public boolean isEllipsis;
        /**
         * This and OutlineColor, GlowColor, BackColor, BackLineColor, BorderColor and CloseColor
         * are Strings that this class never parses.
         */
        public String TextColor;
        public String FontName;
        public float TextScale;
        public boolean isOutline;
        public float TextOutlineWidth;
        public String OutlineColor;
        public boolean isGlow;
        public float GlowWidth;
        public String GlowColor;
        public boolean isShowBackground;
        public String BackColor;
        /**
         * The rounded flag and BackCornerRadius are separate fields, so a radius stays stored even
         * when isBackRounded is false.
         */
        public boolean isBackRounded;
        public float BackCornerRadius;
        public float BackScaleX;
        public float BackScaleY;
        /**
         * An int code, and no constant in this class names its values.
         */
        public int Justification;
        public boolean isShowBackLines;
        public boolean isBackLineRounded;
        public String BackLineColor;
        public float BackLineCornerRadius;
        public float BackLineScaleX;
        public float BackLineScaleY;
        public boolean isShowBorder;
        public float BorderWidth;
        public String BorderColor;
        public boolean isInteractive;
        /**
         * A plain int code with no named constants here.
         */
        public int TriggerType;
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
        public String CloseColor;
        public float CloseTranslationX;
        public float CloseTranslationY;
        public String EventName;
        public boolean isIgnoreFP;
        public boolean isOnHover;
        public boolean isUseHitScaling;
        public boolean isOnTimeline;

    /**
     * Prints the identity, timing, scale, position, order, fade, pin-to-gaze, platform and enabled
     * fields; the Caption and all styling fields are left out. The output starts with the label
     * Overlay, the same label that Overlay.toString uses.
     */
    @Override
    public String toString() {
        return "Overlay{" +
                "Id=" + Id +
                ", Uuid=" + Uuid +
                ", StartTime=" + StartTime +
                ", EndTime=" + EndTime +
                ", Duration=" + Duration +
                ", TextType=" + TextType +
                ", Scale=" + Scale +
                ", AspectRatio=" + AspectRatio +
                ", Align=" + Align +
                ", xPos=" + xPos +
                ", yPos=" + yPos +
                ", zPos=" + zPos +
                ", Order=" + Order +
                ", isFadeAffected=" + isFadeAffected +
                ", isFade=" + isFade +
                ", FadeInTime=" + FadeInTime +
                ", FadeOutTime=" + FadeOutTime +
                ", isPinToGaze=" + isPinToGaze +
                ", isPinToGazeV=" + isPinToGazeV +
                ", Platform='" + Platform + '\'' +
                ", isEnabled=" + isEnabled +
                '}';
    }
}
