package com.obvirio.liquidcinemasdk;

/** Video projections; a camera switch stores the value minus one. */
public final class ProjectionTypes {
    public static final int VIDEO_360 = 1;
    public static final int VIDEO_FLAT = 2;
    public static final int VIDEO_3D360TB = 3;
}
