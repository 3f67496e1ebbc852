package io.privobex.android.sdk.media;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

/**
 * The analytics listener that a playback callback adds to its player when one is set.
 */
class PlaybackAnalyticsListener implements AnalyticsListener {
}
