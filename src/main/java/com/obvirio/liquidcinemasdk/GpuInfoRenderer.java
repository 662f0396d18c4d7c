/*
 * GL renderer that draws nothing. When its surface is created, it reads the GL_RENDERER string,
 * logs it, saves it to the gpu_name preference and copies it into StorageUtils.GPU_NAME. The frame
 * and resize callbacks are empty.
 */
package com.obvirio.liquidcinemasdk;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * We use OpenGL renderer to get details of GPU
 */
public final class GpuInfoRenderer implements GLSurfaceView.Renderer {

    private DetailActivity detailActivity;

    public GpuInfoRenderer(DetailActivity detailActivity) {

        this.detailActivity = detailActivity;

    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {

        Log.d("GL", "GL_RENDERER = " + gl.glGetString(GL10.GL_RENDERER));

        // save the gpu render name
        Util.putPrefString(detailActivity, "gpu_name", gl.glGetString(GL10.GL_RENDERER));
        // glGetString needs a current GL context. That holds inside onSurfaceCreated, which
        // GLSurfaceView calls on its GL thread.
        StorageUtils.GPU_NAME = gl.glGetString(GL10.GL_RENDERER);

    }

    @Override
    public final void onDrawFrame(GL10 gl) {

    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {

    }
}
