/*
 * Immutable camera-stream encoding settings built through the nested Builder; the private
 * constructor overwrites every field, so the field initializers below never show in a built
 * config.
 */
package io.privobex.android.sdk.streaming;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * StreamConfig contains configuration of how the video of streaming is encoded.
 * Use builder class {@link Builder} to build it.
 *
 * <pre>
 * // Sample of setting highest encoding video resolution 1080p
 * StreamConfig streamConfig = new StreamConfig.Builder()
 *     .highestResolution(Resolution._1080p)
 *     .build();
 * </pre>
 */
public class StreamConfig {

    /**
     * A marker annotation with no members; CLASS retention keeps it in class files but not at run
     * time.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface CAMERA_TYPE{
    }

    /**
     * The camera field holds one of these; an unset builder gives 0, the back camera.
     */
    public static final int CAMERA_BACK = 0;
    public static final int CAMERA_FRONT = 1;

    /**
     * The builder supplies the values that count: fitAllCamera true, highestResolution _720p,
     * front-camera flip true.
     */
    private boolean fitAllCamera = true;
    private Resolution highestResolution = Resolution._720p;
    private boolean frontCameraFlipHorizontally;
    private int outputWidth;
    private int outputHeight;
    private int camera;

    public int getCamera() {
        return camera;
    }

    public boolean getFitAllCamera() {
        return fitAllCamera;
    }

    public boolean getFrontCameraFlipHorizontally() {
        return frontCameraFlipHorizontally;
    }

    public Resolution getHighestResolution() {
        return highestResolution;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    /**
     * builder to build {@link StreamConfig}.
     *
     */
    @SuppressWarnings("unused, WeakerAccess")
    public static class Builder {

        private Resolution highestResolution = Resolution._720p;
        private int outputWidth;
        private int outputHeight;
        private int camera;
        private boolean fitAllCamera = true;
        /**
         * Flipping defaults to true in the builder, so built configs flip the front camera unless
         * it is turned off.
         */
        private boolean frontCameraFlipHorizontally = true;

        public Builder fitAllCamera(boolean toFitAllCamera) {
            this.fitAllCamera = toFitAllCamera;
            return this;
        }

        public Builder highestResolution(Resolution highestResolution) {
            this.highestResolution = highestResolution;
            return this;
        }

        public Builder camera(int camera){
            this.camera = camera;
            return this;
        }

        public Builder frontCameraFlipHorizontally(boolean flip){
            this.frontCameraFlipHorizontally = flip;
            return this;
        }

        /**
         * Values pass through unchecked: without videoResolution the output size is 0 by 0, and a
         * null highest resolution is kept.
         */
        public StreamConfig build() {
            return new StreamConfig(outputWidth, outputHeight, fitAllCamera, highestResolution, camera, frontCameraFlipHorizontally);
        }

        /**
         * Any camera int is accepted, not only the two constants.
         */
        public Builder videoResolution(int width, int height) {
            this.outputWidth = width;
            this.outputHeight = height;

            return this;
        }
    }

    private StreamConfig(int width, int height, boolean fitAllCamera, Resolution highestResolution, int camera, boolean frontCameraFlipHorizontally) {
        this.outputWidth = width;
        this.outputHeight = height;
        this.fitAllCamera = fitAllCamera;
        this.highestResolution = highestResolution;
        this.camera = camera;
        this.frontCameraFlipHorizontally = frontCameraFlipHorizontally;
    }
}
