/*
 * Data holder for one picture-in-picture item, with timing, placement, hover, close-button, movie
 * playback and fade settings in public fields. Instances sort by StartTime through compareTo,
 * while equals and hashCode depend only on Uuid, so ordering and identity use different fields.
 */
package com.obvirio.liquidcinemasdk.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PiP implements Comparable<PiP> {
        public int Id;
        public String Uuid;
        public int StartTime;
        public int EndTime;
        public int Duration;
        public float Scale;
        public int PiPType;
        public boolean LiveStream;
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
        public String CloseColor;
        public float CloseTranslationX;
        public float CloseTranslationY;
        public String FilePath;
        public String FileName;
        public String Platform;
        public boolean isEnabled;
        public String EventName;
        public float AspectRatio;
        public float Opacity;
        /**
         * Volume and VolumeMain are separate floats, and nothing in this class clamps them to a
         * range.
         */
        public float Volume;
        public float VolumeMain;
        public boolean isFadeAffected;
        public boolean isFade;
        public int FadeInTime,FadeOutTime;
        public boolean isInteractive;
        public int TriggerType;
        public int PosterDuration;
        public boolean ShowProgress;
        public int InteractiveType;
        public String ProgressColor;
        public String MovieUuid;
        public int FrameStartOffset;
        public int MovieDuration;
        public double MovieFps;
        /**
         * Loop and LoopNb are separate fields; nothing in this class ties the loop count to the
         * Loop flag.
         */
        public boolean Loop;
        public int LoopNb;
        public boolean FadeMainVideo;
        public String FadeMainColour;
        public float FadeMainIntensity;
        public int FadeMainInDuration;
        public int FadeMainOutDuration;
        public boolean FadeSound;
        public int FadeSoundInTime;
        public int FadeSoundOutTime;
        public int FadeSoundMainInTime;
        public int FadeSoundMainOutTime;
        /**
         * A String, unlike the numeric fade fields around it.
         */
        public String PosterMovieFade ;
        public int CrossFadeDuration;
        public boolean MoviePlayControl;
        public boolean ShowPosterOnPause;
        public boolean ProgressOnHover;
        public int PlayOnHover;




        /**
         * Orders ascending by StartTime: 5000 against 2000 gives 3000, so the first sorts after
         * the second. Items with the same StartTime compare as 0 even when their Uuids differ, so
         * a sorted set keeps only one of them.
         */
        @Override
        public int compareTo(@NonNull PiP o) {
            return this.StartTime-o.StartTime;
        }

        /**
         * Two PiPs with a null Uuid are equal to each other, and a PiP with a null Uuid never
         * equals one that has a Uuid.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof PiP)) return false;
            PiP q =(PiP)obj;
            return Uuid != null ? Uuid.equals(q.Uuid) : q.Uuid == null;

        }

        /**
         * Returns 0 for a null Uuid, which matches equals treating all null-Uuid items as equal.
         */
        @Override
        public int hashCode() {
            return Uuid != null ? Uuid.hashCode() : 0;
        }

        /**
         * Prints the timing, fade, file, platform and enabled fields only; position, volume and
         * movie settings are left out.
         */
        @Override
        public String toString() {
            return "PIP{" +
                    ", StartTime=" + StartTime +
                    ", EndTime=" + EndTime +
                    ", Duration=" + Duration +
                    ", isFade=" + isFade +
                    ", FadeInTime=" + FadeInTime +
                    ", FadeOutTime=" + FadeOutTime +
                    ", FileName='" + FileName + '\'' +
                    ", FilePath='" + FilePath + '\'' +
                    ", Platform='" + Platform + '\'' +
                    ", isEnabled=" + isEnabled +
                    '}';
        }
    }
