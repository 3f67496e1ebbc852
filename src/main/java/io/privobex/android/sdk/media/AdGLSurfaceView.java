/*
 * Sets up the parent video GL surface for ad playback. It passes true, fixed ad action and size
 * key strings, and 2 to the parent constructor, along with the caller's controller, projection
 * mode and aspect ratio.
 */
package io.privobex.android.sdk.media;

import android.content.Context;
import android.support.v4.media.session.MediaControllerCompat;

public class AdGLSurfaceView extends VideoGLSurfaceView {
    public AdGLSurfaceView(Context context, MediaControllerCompat controller,
                    int projectionMode,
                    int aspectRatio) {
        super(context, true, "ACTION_PLAY_AD", "KEY_AD_VIDEO_HEIGHT",
                "KEY_AD_VIDEO_WIDTH", controller, projectionMode, 2, aspectRatio);
    }
}
