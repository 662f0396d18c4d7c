package com.obvirio.liquidcinemasdk;

/** A branch's projection type, as a camera switch stores it (ProjectionTypes minus one). */
public final class LiquidCinemaConst {
    public static final int LC_VIDEO_PROJECTION_TYPE_360 = ProjectionTypes.VIDEO_360 - 1;
    public static final int LC_VIDEO_PROJECTION_TYPE_FLAT = ProjectionTypes.VIDEO_FLAT - 1;
    public static final int LC_VIDEO_PROJECTION_TYPE_360_TB = ProjectionTypes.VIDEO_3D360TB - 1;
    public static final int LC_VIDEO_PROJECTION_TYPE_FLAT_TB = ProjectionTypes.VIDEO_3D360TB;
}
