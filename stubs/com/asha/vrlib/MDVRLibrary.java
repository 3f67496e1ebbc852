// Stand-in for MDVRLibrary of MD360Player4Android (com.asha.vrlib), which no registry serves; written from
// its callers (privobex VideoGLSurfaceView, PrivobexMediaCore). The 360° renderer is not rebuilt: this plain
// stand-in gives the GLSurfaceView a renderer that makes the video's surface and keeps the modes the app
// switches between, but it draws no projection of the picture.
package com.asha.vrlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** Holds the display, interactive and projection modes of one video view and hands out its surface. */
public class MDVRLibrary {
    /** Told when the surface that the player should draw the video into is ready. */
    public interface IOnSurfaceReadyCallback {
        void onSurfaceReady(Surface surface);
    }

    private final GLSurfaceView glSurfaceView;
    private final IOnSurfaceReadyCallback surfaceReadyCallback;
    private int displayMode;
    private int interactiveMode;
    private int projectionMode;
    private Surface surface;
    private SurfaceTexture surfaceTexture;

    private MDVRLibrary(Builder builder, GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
        this.surfaceReadyCallback = builder.surfaceReadyCallback;
        this.displayMode = builder.displayMode;
        this.interactiveMode = builder.interactiveMode;
        this.projectionMode = builder.projectionMode;
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setRenderer(new SurfaceRenderer());
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    public void onResume(Context context) {
        glSurfaceView.onResume();
    }

    public void onPause(Context context) {
        glSurfaceView.onPause();
    }

    public void onDestroy() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    public void onTextureResize(float width, float height) {
        if (surfaceTexture != null && width > 0 && height > 0) {
            surfaceTexture.setDefaultBufferSize((int) width, (int) height);
        }
    }

    /** A new player draws into the same surface, so it is handed out again. */
    public void notifyPlayerChanged() {
        if (surface != null && surfaceReadyCallback != null) {
            surfaceReadyCallback.onSurfaceReady(surface);
        }
    }

    public void onOrientationChanged(Activity activity) {
        glSurfaceView.requestRender();
    }

    public int getProjectionMode() {
        return projectionMode;
    }

    public void switchProjectionMode(Activity activity, int mode) {
        projectionMode = mode;
    }

    public void switchDisplayMode(Activity activity, int mode) {
        displayMode = mode;
    }

    public void switchInteractiveMode(Activity activity, int mode) {
        interactiveMode = mode;
    }

    /** Makes the video's surface on the GL thread and hands it to the callback on the main thread. */
    private final class SurfaceRenderer implements GLSurfaceView.Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            int[] texture = new int[1];
            GLES20.glGenTextures(1, texture, 0);
            final SurfaceTexture created = new SurfaceTexture(texture[0]);
            created.setOnFrameAvailableListener(st -> glSurfaceView.requestRender());
            new Handler(Looper.getMainLooper()).post(() -> {
                if (surface != null) {
                    surface.release();
                }
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                surfaceTexture = created;
                surface = new Surface(created);
                if (surfaceReadyCallback != null) {
                    surfaceReadyCallback.onSurfaceReady(surface);
                }
            });
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            SurfaceTexture texture = surfaceTexture;
            if (texture != null) {
                try {
                    texture.updateTexImage();
                } catch (RuntimeException released) {
                    // The texture was released on the main thread between frames.
                }
            }
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }

    /** Collects the modes and the surface callback, then builds the library for one GLSurfaceView. */
    public static class Builder {
        private int displayMode;
        private int interactiveMode;
        private int projectionMode;
        private IOnSurfaceReadyCallback surfaceReadyCallback;

        public Builder displayMode(int mode) {
            displayMode = mode;
            return this;
        }

        public Builder interactiveMode(int mode) {
            interactiveMode = mode;
            return this;
        }

        public Builder projectionMode(int mode) {
            projectionMode = mode;
            return this;
        }

        public Builder asVideo(IOnSurfaceReadyCallback callback) {
            surfaceReadyCallback = callback;
            return this;
        }

        public MDVRLibrary build(GLSurfaceView glSurfaceView) {
            return new MDVRLibrary(this, glSurfaceView);
        }
    }
}
