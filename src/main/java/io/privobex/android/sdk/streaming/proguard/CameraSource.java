package io.privobex.android.sdk.streaming.proguard;

/**
 * The camera that a {@link io.privobex.android.sdk.streaming.CameraController} drives: which
 * camera is on, its flash, and switching either.
 */
public abstract class CameraSource {

    public abstract int getCameraId();

    public abstract boolean isFlashOn();

    /** @return whether another camera is on now */
    public abstract boolean switchCamera();

    /** @return whether the flash changed */
    public abstract boolean toggleFlash();

    /** The camera id under the name the controller asks for. */
    public int getCurrentCamera() {
        return getCameraId();
    }

    /** The flash state under the name the controller asks for. */
    public boolean isFlashOpening() {
        return isFlashOn();
    }
}
