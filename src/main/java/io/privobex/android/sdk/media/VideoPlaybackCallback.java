package io.privobex.android.sdk.media;

/**
 * Playback callback for content: the media session's default callback, which plays what the
 * session asks for with the shared player of {@link MediaPlaybackCallback}.
 */
final class VideoPlaybackCallback extends MediaPlaybackCallback {

    VideoPlaybackCallback(PrivobexMediaService service) {
        super(service);
    }
}
