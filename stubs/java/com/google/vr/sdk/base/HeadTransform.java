// Stand-in for the Google VR SDK's com.google.vr.sdk.base.HeadTransform: the members the app calls.
package com.google.vr.sdk.base;

public class HeadTransform {
    public void getHeadView(float[] headView, int offset) {
        android.opengl.Matrix.setIdentityM(headView, offset);
    }
}
