// Stand-in for the Google VR SDK's com.google.vr.sdk.base.Eye: the members the app calls.
package com.google.vr.sdk.base;

public class Eye {
    private final int type;
    private final float[] eyeView = new float[16];
    private final Viewport viewport = new Viewport();

    public Eye(int type) { this.type = type; }
    public int getType() { return type; }
    public float[] getEyeView() { return eyeView; }
    public float[] getPerspective(float zNear, float zFar) { return new float[16]; }
    public Viewport getViewport() { return viewport; }
}
