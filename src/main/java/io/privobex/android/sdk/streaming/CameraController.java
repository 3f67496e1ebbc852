/*
 * Forwards camera queries, camera switching and flash toggling directly to the CameraSource given
 * at construction, so every result comes from it.
 */
package io.privobex.android.sdk.streaming;

import io.privobex.android.sdk.streaming.proguard.CameraSource;

public class CameraController {

    private CameraSource device;

    public CameraController(CameraSource cameraSource) {
        device = cameraSource;
    }

    public int currentCamera() {
        return device.getCurrentCamera();
    }

    public boolean isflashOpening() {
        return device.isFlashOpening();
    }

    public boolean switchCamera() {
        return device.switchCamera();
    }

    public boolean toggleFlash() {
        return device.toggleFlash();
    }
}
