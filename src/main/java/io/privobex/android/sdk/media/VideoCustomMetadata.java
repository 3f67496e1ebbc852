/*
 * Holds the Bundle key names shared by the Utils metadata builders, toMediaItem and whatever reads
 * the extras of browser items. Some keys appear only here. Two constants can share one string, and
 * then they address the same Bundle entry.
 */
package io.privobex.android.sdk.media;

public interface VideoCustomMetadata {
    String CUSTOM_METADATA_ACCOUNT = "ACCOUNT_ID";
    String CUSTOM_METADATA_IS_PUBLIC = "IS_PUBLIC";
    String CUSTOM_METADATA_IS_LIVE_LOW_LATENCY = "LOW_LATENCY";
    String PLAY_COUNT_SUM = "play_count_sum";
    String PLAY_DURATION_SUM = "play_duration_sum";
    String BASE_HIT_COUNT = "base_hit_count";
    String HIT_COUNT_SUM = "hit_count_sum";
    String BASE_PLAY_DURATION = "base_play_duration";
    String BASE_PLAY_COUNT = "base_play_count";
    String CCU = "ccu";
    String UPDATED_AT = "updated_at";
    /**
     * Same string as UPDATED_AT, so in one Bundle the CCU timestamp and the statistics timestamp
     * overwrite each other.
     */
    String CCU_UPDATED_AT = "updated_at";

    /**
     * Holds the int from Utils.getBroadcastState; toMediaItem treats 4 as browsable.
     */
    String LIVE_BROADCAST_STATE_V2 = "broadcastingStateV2";
    String LIVE_DVR_ENABLED = "dvr_enabled";
    String LIVE_STATISTICS_CCU = "live_statistics_ccu";
    String LIVE_STATISTICS_HIT_COUNT = "live_statistics_hit_count";
    String LIVE_BROADCAST_START_TIME = "broadcastStartTime";

    String START_TIME = "start_time";
    String BROADCAST_STARTED_AT = "broadcast_started_at";
    String CHATROOM_NAME = "chatroom_name";
    String COVER_URL = "cover_url";
    String TYPE = "type";
    String TEXT_TRACK_ID_ARRAY = "text_track_id_array";
    String KEY_TEXT_TRACKS = "KEY_TEXT_TRACKS";

    String IS_AUDIO_DISABLED = "DISABLE_AUDIO";
    String SERVICE_FOREGROUND_IS_ENABLED = "EXTRA_FG_IS_ENABLED";
}
