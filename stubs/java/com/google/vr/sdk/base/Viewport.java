// Stand-in for the Google VR SDK's com.google.vr.sdk.base.Viewport: the members the app calls.
package com.google.vr.sdk.base;

public class Viewport {
    public int x;
    public int y;
    public int width;
    public int height;

    public void setGLViewport() { android.opengl.GLES20.glViewport(x, y, width, height); }
    public void setGLScissor() { android.opengl.GLES20.glScissor(x, y, width, height); }
}
