package io.privobex.android.sdk.streaming.interfaces;

import io.privobex.android.sdk.streaming.StreamStatsReport;

/**
 * Listens to a {@link io.privobex.android.sdk.streaming.StreamManager}: errors of the stream
 * (with the live event they concern) and the periodic statistics report.
 */
public interface EventListener {

    /** The stream failed; liveId is the live event that was streaming, or null. */
    void onError(Exception exception, String liveId);

    void onStreamStatsReportUpdate(StreamStatsReport report);
}
