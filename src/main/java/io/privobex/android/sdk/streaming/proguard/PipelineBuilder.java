/*
 * Holds the settings for a stream engine's pipeline. Each setter only stores its value, with no
 * checks. Fields are package-private so the engine reads them directly, and unset ones stay zero,
 * false or null.
 */
package io.privobex.android.sdk.streaming.proguard;

import android.media.projection.MediaProjection;

/**
 * The settings of a stream engine's pipeline: output size and aspect, camera choice and
 * orientation, or the screen projection of a screencast.
 */
public class PipelineBuilder {

    FrameSize outputSize;
    FrameSize maxResolution;
    float aspectRatio;
    boolean fitAllCamera;
    /**
     * StreamEngine.configure copies this into its current camera id, which switchCamera then
     * advances modulo the device's camera count.
     */
    int camera;
    boolean frontCameraFlipHorizontally;
    int frontCameraOrientation;
    int backCameraOrientation;
    /**
     * Null unless this pipeline captures the screen instead of a camera.
     */
    MediaProjection mediaProjection;
    /**
     * Density passed along with the projection for screen capture.
     */
    int densityDpi;

    public static PipelineBuilder create() {
        return new PipelineBuilder();
    }

    public void setOutputSize(FrameSize outputSize) {
        this.outputSize = outputSize;
    }

    public void setMaxResolution(FrameSize maxResolution) {
        this.maxResolution = maxResolution;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setFitAllCamera(boolean fitAllCamera) {
        this.fitAllCamera = fitAllCamera;
    }

    public void setCamera(int camera) {
        this.camera = camera;
    }

    public void setFrontCameraFlipHorizontally(boolean flip) {
        this.frontCameraFlipHorizontally = flip;
    }

    public void setFrontCameraOrientation(int degrees) {
        this.frontCameraOrientation = degrees;
    }

    public void setBackCameraOrientation(int degrees) {
        this.backCameraOrientation = degrees;
    }

    public void setMediaProjection(MediaProjection mediaProjection) {
        this.mediaProjection = mediaProjection;
    }

    public void setDensityDpi(int densityDpi) {
        this.densityDpi = densityDpi;
    }
}
