/*
 * ViewGroup hosting a single GLSurfaceView drawn by an MDVRLibrary in video mode, connected to a
 * media session through a MediaControllerCompat. When the library reports its surface ready, the
 * surface is sent to the session with ACTION_ATTACH_SURFACE and the player tag; a destroyed
 * surface sends ACTION_DETACH_SURFACE. Video dimensions are read from the controller's extras
 * under the given keys. They set both the texture size and the aspect ratio that chooses the
 * projection mode. Projection changes are debounced through scheduleProjectionUpdate, and a change
 * to a non-full mode rebuilds the renderer with detachRenderer followed by attachRenderer.
 * Application lifecycle and configuration callbacks, registered for each renderer, forward the
 * host activity's start, stop, destroy and orientation changes to the library.
 */
package io.privobex.android.sdk.media;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.asha.vrlib.MDVRLibrary;
import com.jalderio.android.utils.jaldeRioUtils;

class VideoGLSurfaceView extends ViewGroup {

    /**
     * Serves both as the minimum gap between projection updates and as the delay used when calls
     * come closer together.
     */
    private static final long UPDATE_PROJECTION_DELAY_MILLIS = 150L;

    /**
     * The configured plane mode; the update runnable may still choose PLANE_PROJECTION_MODE_FULL
     * when aspect ratios match.
     */
    private int projectionMode;
    private final MDVRLibrary.IOnSurfaceReadyCallback surfaceReadyCallback;
    private final SurfaceHolder.Callback surfaceCallback;
    private final ComponentCallbacks componentCallbacks;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private final boolean zOrderMediaOverlay;

    private MDVRLibrary mdvrLibrary;
    private final MDVRLibrary.Builder builder;
    /**
     * Video width divided by height; 0 until a size arrives and again after each detach.
     */
    private float aspectRatio;
    /**
     * Last known video size, kept so a surface that becomes ready later can still be resized.
     */
    private int textureWidth, textureHeight;
    private GLSurfaceView glSurfaceView;
    private long lastUpdateTime;
    /**
     * Reset on each attach and set once the library's surface is ready; texture resizes before
     * that are only stored.
     */
    private boolean surfaceReady;
    /**
     * Set by onPause so that onActivityStarted does not resume the library while the host keeps
     * this view paused.
     */
    private boolean paused;

    public VideoGLSurfaceView(
        Context context,
        boolean zOrderMediaOverlay,
        final String playerTag,
        final String heightExtrasKey,
        final String widthExtrasKey,
        final MediaControllerCompat controller,
        int displayMode,
        int interactiveMode,
        int projectionMode) {
        super(context);
        this.zOrderMediaOverlay = zOrderMediaOverlay;
        this.projectionMode = projectionMode;
        // Resolved once, so the builder and the lifecycle filters stay bound to this activity for
        // the view's lifetime.
        final Activity activity = jaldeRioUtils.getActivity(this);
        surfaceReadyCallback = new MDVRLibrary.IOnSurfaceReadyCallback() {
            @Override
            public void onSurfaceReady(Surface surface) {
                // Without a controller nothing is attached and surfaceReady stays false.
                if (controller == null) {
                    return;
                }
                surfaceReady = true;
                // Resumes the library and applies the stored texture size before handing the
                // surface to the session, because size updates before readiness were only
                // recorded.
                mdvrLibrary.onResume(VideoGLSurfaceView.this.getContext());
                mdvrLibrary.onTextureResize(textureWidth, textureHeight);
                Bundle extras = new Bundle();
                extras.putString("SURFACE_TAG", playerTag);
                extras.putParcelable("PLAYER_SURFACE", surface);
                controller.getTransportControls().sendCustomAction("ACTION_ATTACH_SURFACE", extras);
            }
        };
        // The builder keeps the display and interactive modes; each attachRenderer adds the
        // current projection mode and builds a new library from it.
        builder = MDVRLibrary.with(activity)
            .displayMode(displayMode)
            .interactiveMode(interactiveMode);
        surfaceCallback = new SurfaceHolder.Callback() {
            // Its surfaceView field is set while a surface exists and cleared when the surface is
            // destroyed, so later extras changes are ignored.
            private final ExtrasCallback extrasCallback = new ExtrasCallback(heightExtrasKey, widthExtrasKey);

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Size tracking is enabled only when a width key is given. The current extras are
                // applied at once, and later changes arrive through onExtrasChanged.
                if (!TextUtils.isEmpty(widthExtrasKey)) {
                    extrasCallback.surfaceView = VideoGLSurfaceView.this;
                    updateTextureSize(controller.getExtras(), widthExtrasKey, heightExtrasKey);
                    controller.registerCallback(extrasCallback);
                }
                if (mdvrLibrary != null) {
                    mdvrLibrary.notifyPlayerChanged();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Any surface resize can change the view's aspect ratio, so the projection choice
                // is evaluated again.
                scheduleProjectionUpdate();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (!TextUtils.isEmpty(widthExtrasKey)) {
                    controller.unregisterCallback(extrasCallback);
                    extrasCallback.surfaceView = null;
                }
                // The detach action is sent for every destroyed surface, whether or not a size key
                // was given.
                Bundle extras = new Bundle();
                extras.putString("SURFACE_TAG", playerTag);
                controller.getTransportControls().sendCustomAction("ACTION_DETACH_SURFACE", extras);
            }
        };
        componentCallbacks = new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                if (mdvrLibrary == null) {
                    return;
                }
                // Forwards orientation changes using the activity captured at construction.
                mdvrLibrary.onOrientationChanged(activity);
            }

            @Override
            public void onLowMemory() {
            }
        };
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activityArg, Bundle savedInstanceState) {}

            @Override public void onActivityDestroyed(Activity activityArg) {
                // These callbacks are application-wide, so events from other activities are
                // filtered out.
                if (activity != activityArg) {
                    return;
                }
                // Removes itself and the component callbacks once the host activity is destroyed,
                // then destroys the library.
                activityArg.getApplication().unregisterActivityLifecycleCallbacks(this);
                activityArg.getApplication().unregisterComponentCallbacks(componentCallbacks);
                if (mdvrLibrary != null) {
                    mdvrLibrary.onDestroy();
                }
            }

            @Override public void onActivityPaused(Activity activityArg) {}

            @Override public void onActivityResumed(Activity activityArg) {}

            @Override public void onActivitySaveInstanceState(Activity activityArg, Bundle outState) {}

            @Override public void onActivityStarted(Activity activityArg) {
                // A host-level pause takes precedence over an activity start; only onResume
                // resumes the library again.
                if (paused) {
                    return;
                }
                if (activity != activityArg) {
                    return;
                }
                if (mdvrLibrary != null) {
                    mdvrLibrary.onResume(activityArg);
                }
            }

            @Override public void onActivityStopped(Activity activityArg) {
                if (activity != activityArg) {
                    return;
                }
                if (mdvrLibrary != null) {
                    mdvrLibrary.onPause(activityArg);
                }
            }
        };
        // The constructor builds the first renderer, so onAttachedToWindow skips building while
        // glSurfaceView is set.
        attachRenderer(projectionMode);
    }

    /**
     * Registers the lifecycle and component callbacks, creates a fresh GLSurfaceView as the only
     * child and builds a new library on it with the given mode. Each call must be matched by
     * detachRenderer, which unregisters the same callback objects.
     */
    private void attachRenderer(int projectionMode) {
        ((Application) getContext().getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        getContext().getApplicationContext().registerComponentCallbacks(componentCallbacks);
        glSurfaceView = new GLSurfaceView(getContext());
        glSurfaceView.setZOrderMediaOverlay(zOrderMediaOverlay);
        addView(glSurfaceView);
        // Starting the clock here makes any update requested right after attach wait for the
        // delay.
        lastUpdateTime = System.currentTimeMillis();
        mdvrLibrary = builder.projectionMode(projectionMode)
            .asVideo(surfaceReadyCallback)
            .build(glSurfaceView);
        // Cleared before the surface callback is added, so texture resizes wait for the new
        // surface to become ready.
        surfaceReady = false;
        glSurfaceView.getHolder().addCallback(surfaceCallback);
    }

    /**
     * A missing or zero height returns early, leaving every stored value unchanged and avoiding a
     * division by zero. Example: width 1920 and height 1080 give an aspect ratio of about 1.778.
     */
    private void updateTextureSize(Bundle extras, String widthExtrasKey, String heightExtrasKey) {
        int height = extras.getInt(heightExtrasKey);
        if (height == 0) {
            return;
        }
        int width = extras.getInt(widthExtrasKey);
        aspectRatio = (float) width / height;
        textureWidth = width;
        textureHeight = height;
        // Before the surface is ready the size is only stored; onSurfaceReady applies it.
        if (!surfaceReady) {
            return;
        }
        mdvrLibrary.onTextureResize(width, height);
        scheduleProjectionUpdate();
    }

    /**
     * Undoes attachRenderer. removeCallbackFirst chooses whether surfaceCallback is removed before
     * or after the GLSurfaceView leaves the hierarchy. With true, surface events raised by the
     * removal no longer reach it; with false they still do.
     */
    private void detachRenderer(boolean removeCallbackFirst) {
        // Drops any pending projection update so it cannot run against a library that is torn
        // down.
        removeCallbacks(updateProjectionRunnable);
        ((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        getContext().getApplicationContext().unregisterComponentCallbacks(componentCallbacks);
        mdvrLibrary.onPause(getContext());
        if (removeCallbackFirst) {
            glSurfaceView.getHolder().removeCallback(surfaceCallback);
        }
        removeView(glSurfaceView);
        if (!removeCallbackFirst) {
            glSurfaceView.getHolder().removeCallback(surfaceCallback);
        }
        mdvrLibrary.onDestroy();
        mdvrLibrary = null;
        glSurfaceView = null;
        // Clearing the ratio keeps a stale value from choosing PLANE_PROJECTION_MODE_FULL before the new video size
        // arrives.
        aspectRatio = 0;
    }

    /**
     * Debounces updates. If more than 150 ms have passed since the last call or attach, the update
     * is posted to run next; otherwise it is delayed by 150 ms, and each call restarts the wait.
     * Example: calls at 0, 100 and 200 ms after attach leave a single run at about 350 ms.
     */
    synchronized void scheduleProjectionUpdate() {
        removeCallbacks(updateProjectionRunnable);
        if (System.currentTimeMillis() - lastUpdateTime > UPDATE_PROJECTION_DELAY_MILLIS) {
            post(updateProjectionRunnable);
        } else {
            postDelayed(updateProjectionRunnable, UPDATE_PROJECTION_DELAY_MILLIS);
        }
        lastUpdateTime = System.currentTimeMillis();
    }

    private Runnable updateProjectionRunnable = new Runnable() {
        @Override
        public void run() {
            // Null between a detach and the next attach, for example after the view leaves the
            // window.
            if (mdvrLibrary == null) {
                return;
            }
            // Example: a 1920x1080 video (about 1.7778) in a 1280x720 view matches within 0.005,
            // so FULL is chosen. In a 1280x800 view (1.6) the configured mode is used. Before a
            // size arrives the ratio is 0, so the configured mode is used.
            final int projectionMode;
            // When the view matches the video's aspect ratio, PLANE_PROJECTION_MODE_FULL is used instead of the
            // configured plane mode.
            if (Math.abs(aspectRatio - (float) getWidth() / getHeight()) < 0.005f) {
                projectionMode = PrivobexMediaCore.PLANE_PROJECTION_MODE_FULL;
            } else {
                projectionMode = VideoGLSurfaceView.this.projectionMode;
            }
            // Nothing changes when the library is in mode 201 or already in the chosen mode.
            if (mdvrLibrary.getProjectionMode() == 201
                || mdvrLibrary.getProjectionMode() == projectionMode) {
                return;
            }
            final Activity activity = jaldeRioUtils.getActivity(VideoGLSurfaceView.this);
            // Switching to PLANE_PROJECTION_MODE_FULL is done in place with the GL thread paused; any other mode
            // tears down and rebuilds the renderer.
            if (projectionMode == PrivobexMediaCore.PLANE_PROJECTION_MODE_FULL) {
                glSurfaceView.onPause();
                mdvrLibrary.switchProjectionMode(activity, projectionMode);
                glSurfaceView.onResume();
            } else {
                // Rebuilding creates a new GLSurfaceView and library. Removing the surface
                // callback first keeps events from the old surface's teardown out of
                // surfaceCallback.
                detachRenderer(/*removeCallbackFirst=*/ true);
                attachRenderer(projectionMode);
            }
        }
    };

    public MDVRLibrary getMDVRLibrary() {
        return mdvrLibrary;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A renderer already exists after construction, so a new one is built only when the view
        // is attached again after onDetachedFromWindow.
        if (glSurfaceView != null) {
            return;
        }
        attachRenderer(projectionMode);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The callback is removed after the view, so the surface's teardown can still reach
        // surfaceCallback.
        detachRenderer(/*removeCallbackFirst=*/ false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the hosted GLSurfaceView is laid out, filling this view; otherwise nothing is
        // placed.
        if (getChildCount() < 1 || getChildAt(0) != glSurfaceView) {
            return;
        }
        glSurfaceView.layout(0, 0, r - l, b - t);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures 0x0 while no renderer is attached.
        if (getChildCount() < 1 || getChildAt(0) != glSurfaceView) {
            setMeasuredDimension(0, 0);
            return;
        }
        glSurfaceView.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(glSurfaceView.getMeasuredWidth(), glSurfaceView.getMeasuredHeight());
    }

    public void onPause() {
        // The flag also blocks the resume on activity start until onResume is called.
        paused = true;
        if (mdvrLibrary != null) {
            mdvrLibrary.onPause(getContext());
        }
    }

    public void onResume() {
        paused = false;
        if (mdvrLibrary != null) {
            mdvrLibrary.onResume(getContext());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning true claims every touch that reaches this view.
        return true;
    }

    void setPlaneProjectionMode(int projectionMode) {
        // Takes effect through the debounced update, so a burst of mode changes leads to a single
        // switch.
        this.projectionMode = projectionMode;
        scheduleProjectionUpdate();
    }

    /**
     * Static, so it reaches the view only through the surfaceView field, which the surface
     * callback sets and clears.
     */
    private static class ExtrasCallback extends MediaControllerCompat.Callback {

        final String heightKey;
        final String widthKey;
        VideoGLSurfaceView surfaceView;

        ExtrasCallback(String heightKey, String widthKey) {
            this.heightKey = heightKey;
            this.widthKey = widthKey;
        }

        @Override
        public void onExtrasChanged(Bundle extras) {
            if (surfaceView == null) {
                return;
            }
            surfaceView.updateTextureSize(extras, widthKey, heightKey);
        }
    }
}
