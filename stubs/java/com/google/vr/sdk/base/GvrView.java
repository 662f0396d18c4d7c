// Stand-in for the Google VR SDK's com.google.vr.sdk.base.GvrView (no registry serves the SDK): the members the app calls.
package com.google.vr.sdk.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import javax.microedition.khronos.egl.EGLConfig;

public class GvrView extends FrameLayout {
    public interface StereoRenderer {
        void onNewFrame(HeadTransform headTransform);
        void onDrawEye(Eye eye);
        void onFinishFrame(Viewport viewport);
        void onSurfaceChanged(int width, int height);
        void onSurfaceCreated(EGLConfig config);
        void onRendererShutdown();
    }

    private boolean stereoMode;

    public GvrView(Context context) { super(context); }
    public GvrView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * The renderer is not kept, so in this stub no StereoRenderer callback ever runs, unlike the
     * Google VR SDK, where the view calls the renderer for each frame and each eye.
     */
    public void setRenderer(StereoRenderer renderer) { }
    public void setEGLContextClientVersion(int version) { }
    public void setEGLConfigChooser(int r, int g, int b, int a, int depth, int stencil) { }
    public void setTransitionViewEnabled(boolean enabled) { }
    public boolean setAsyncReprojectionEnabled(boolean enabled) { return false; }
    public void setNeckModelEnabled(boolean enabled) { }
    public void setOnCloseButtonListener(Runnable listener) { }
    public void recenterHeadTracker() { }
    public void setStereoModeEnabled(boolean enabled) { stereoMode = enabled; }
    public boolean getStereoModeEnabled() { return stereoMode; }
    public void onPause() { }
    public void onResume() { }
    public void shutdown() { }
}
