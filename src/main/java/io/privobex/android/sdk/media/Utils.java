/*
 * Turns CMS video, playlist-item and live-video records into MediaItemHolder pairs of
 * MediaMetadataCompat and an extras Bundle, then into MediaBrowserCompat items whose extras carry
 * the same VideoCustomMetadata keys. It also holds ExoPlayer helpers. One builds a
 * playback-position to wall-clock map from HLS program-date tags and reads it back. Another lists
 * video formats into a Bundle, and a third applies a chosen index from such a Bundle to the
 * DefaultTrackSelector. getTrackSelectionBundle and applyTrackSelection share the keys
 * "CURRENT_VIDEO_FORMAT_INDEX", "groupIndex", "canAdaptive" and "renderIndex", so the latter
 * compares a caller's index with one freshly computed by the former. Smaller helpers map HTTP
 * codes to MediaException types, reduce URLs to their origin and read page tokens.
 */
package io.privobex.android.sdk.media;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.util.Util;

import io.privobex.android.sdk.media.api.CmsServiceEndPoint;
import io.privobex.android.sdk.media.browse.MediaItemHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

import retrofit2.Response;

public class Utils {
    /**
     * Picks one of 36 lowercase letters and digits, creating a new Random on each call; randomStr
     * calls it once per character.
     */
    private static char randomChar() {
        final String chars = "0123456789abcdefghijklmnopqrstuvwxyz";
        return chars.charAt(new Random().nextInt(chars.length()));
    }

    /**
     * Null-safe equality: two nulls are equal, and a null against a non-null is not; otherwise
     * a.equals(b) decides.
     */
    public static boolean equals(final Object a, final Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * A parent expects its own LayoutParams subclass, so the type is chosen from the view's
     * current parent, and the two ints go straight into the width and height arguments. A view
     * with no parent or any other parent type gets IllegalArgumentException.
     */
    public static ViewGroup.LayoutParams getLayoutParamsBasedOnParent(View view, int weight, int height)
            throws IllegalArgumentException {
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(weight, height);
        }
        else if (viewParent instanceof RelativeLayout) {
            return new RelativeLayout.LayoutParams(weight, height);
        }
        else if (viewParent instanceof LinearLayout) {
            return new LinearLayout.LayoutParams(weight, height);
        }
        else {
            throw new IllegalArgumentException("The PARENT of a FrameLayout container used by " +
                                               "the GoogleMediaFramework must be a LinearLayout, FrameLayout, " +
                                               "or RelativeLayout. Please ensure that the container is inside " +
                                               "one of these three supported view groups.");
        }
    }

    /**
     * Joins the toString of the throwable and then of each cause, e.g. "java.io.IOException:
     * x\nCaused by: java.io.EOFException". The argument must be non-null because toString is
     * called on it before any check.
     */
    public static String message(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        Throwable t = throwable;
        while (true) {
            sb.append(t.toString());
            t = t.getCause();
            if (t == null) {
                return sb.toString();
            }
            sb.append("\nCaused by: ");
        }
    }

    /**
     * A size of zero or less gives an empty string.
     */
    public static String randomStr(int size) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            sb.append(randomChar());
        }
        return sb.toString();
    }

    /**
     * Fields that are empty in the record are left out of the metadata and extras rather than
     * stored as empty strings; createVideoMetadata and createLiveMetadata both start from this
     * result.
     */
    public static MediaItemHolder videoInfoMediaMetadataHelper(CmsServiceEndPoint.Video2 video) {
        final MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, video.title)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, video.synopsis)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, video.poster_url)
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, video.id)
                .putString(MediaMetadataCompat.METADATA_KEY_DATE, video.created_at);

        // The API value must be a whole number of seconds, e.g. "90" becomes 90000 ms; text such
        // as "90.5" makes parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(video.duration)) {
            // api returns seconds while duration metadata is unit milliseconds
            metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION,
                    Long.parseLong(video.duration) * 1000);
        }

        if (!TextUtils.isEmpty(video.stream_url)) {
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, video.stream_url);
        }

        final MediaMetadataCompat mediaMetadataCompat = metadataBuilder.build();

        final Bundle extras = new Bundle();

        // Account id and visibility are written even when the account id is null.
        extras.putString(VideoCustomMetadata.CUSTOM_METADATA_ACCOUNT, video.account_id);
        extras.putBoolean(VideoCustomMetadata.CUSTOM_METADATA_IS_PUBLIC, video.available);

        if (video.ad_tag != null && !TextUtils.isEmpty(video.ad_tag.url)) {
            extras.putString("AD_TAG", video.ad_tag.url);
        }

        // Each statistic becomes a long, with 0 for a missing entry; updated_at is copied only
        // when it is non-empty.
        if (video.statistic_summary != null) {
            copyLongFromMap(extras, video.statistic_summary, VideoCustomMetadata.PLAY_COUNT_SUM);
            copyLongFromMap(extras, video.statistic_summary, VideoCustomMetadata.BASE_HIT_COUNT);
            copyLongFromMap(extras, video.statistic_summary, VideoCustomMetadata.HIT_COUNT_SUM);
            copyLongFromMap(extras, video.statistic_summary, VideoCustomMetadata.BASE_PLAY_DURATION);
            copyLongFromMap(extras, video.statistic_summary, VideoCustomMetadata.PLAY_DURATION_SUM);
            copyLongFromMap(extras, video.statistic_summary, VideoCustomMetadata.BASE_PLAY_COUNT);
            // The map value must be a String or null, or the cast throws ClassCastException.
            String updatedAt = (String) video.statistic_summary.get(VideoCustomMetadata.UPDATED_AT);
            if (!TextUtils.isEmpty(updatedAt)) {
                extras.putString(VideoCustomMetadata.UPDATED_AT, updatedAt);
            }
        }

        // createVideoMetadata may overwrite this key with the playlist item's own collector URL.
        if (!TextUtils.isEmpty(video.collector_url)) {
            extras.putString("KEY_C_URL", video.collector_url);
        }

        if (!TextUtils.isEmpty(video.projection)) {
            // Only these three projection values set a render type; any other value leaves the key
            // absent, so readers get the Bundle default.
            switch (video.projection) {
                case "equirectangular":
                    extras.putInt("KEY_VIDEO_RENDER_TYPE", 2);
                    break;
                case "none":
                    extras.putInt("KEY_VIDEO_RENDER_TYPE", 0);
                    break;
                case "flat":
                    extras.putInt("KEY_VIDEO_RENDER_TYPE", 1);
                    break;
            }
        }

        // Only the track ids are kept, in the same order as the text_tracks array.
        if (video.text_tracks != null && video.text_tracks.length > 0) {
            String[] trackIds = new String[video.text_tracks.length];
            for (int i = 0; i < video.text_tracks.length; ++i) {
                trackIds[i] = video.text_tracks[i].id;
            }
            extras.putStringArray(VideoCustomMetadata.TEXT_TRACK_ID_ARRAY, trackIds);
        }

        return new MediaItemHolder(mediaMetadataCompat, extras);
    }

    /**
     * The playlist item's collector URL wins when non-empty because it is written after
     * videoInfoMediaMetadataHelper has stored the video's one.
     */
    static MediaItemHolder createVideoMetadata(CmsServiceEndPoint.PlaylistItem playlistItem) {
        MediaItemHolder holder = videoInfoMediaMetadataHelper(playlistItem.video);

        if (!TextUtils.isEmpty(playlistItem.collector_url)) {
            holder.getExtras().putString("KEY_C_URL", playlistItem.collector_url);
        }

        return holder;
    }

    /**
     * The live record goes through the same video builder, and the live-only extras below are
     * added to that holder's own Bundle.
     */
    static MediaItemHolder createLiveMetadata(CmsServiceEndPoint.LiveVideo liveVideo) {
        final MediaItemHolder mediaMetadata = videoInfoMediaMetadataHelper(liveVideo);

        Bundle extras = mediaMetadata.getExtras();
        if (!TextUtils.isEmpty(liveVideo.start_time)) {
            extras.putString(VideoCustomMetadata.START_TIME, liveVideo.start_time);
        }
        if (!TextUtils.isEmpty(liveVideo.started_at)) {
            extras.putString(VideoCustomMetadata.BROADCAST_STARTED_AT, liveVideo.started_at);
        }
        if (liveVideo.chatroom != null && !TextUtils.isEmpty(liveVideo.chatroom.name)) {
            extras.putString(VideoCustomMetadata.CHATROOM_NAME, liveVideo.chatroom.name);
        }
        if (!TextUtils.isEmpty(liveVideo.cover_url)) {
            extras.putString(VideoCustomMetadata.COVER_URL, liveVideo.cover_url);
        }
        if (!TextUtils.isEmpty(liveVideo.type)) {
            extras.putString(VideoCustomMetadata.TYPE, liveVideo.type);
        }

        // CCU_UPDATED_AT is the same "updated_at" string as UPDATED_AT, so this value replaces any
        // updated_at copied from statistic_summary.
        if (liveVideo.ccu_statistic_summary != null) {
            copyLongFromMap(extras, liveVideo.ccu_statistic_summary, VideoCustomMetadata.CCU);
            String updatedAt = (String) liveVideo.ccu_statistic_summary.get(VideoCustomMetadata.CCU_UPDATED_AT);
            if (!TextUtils.isEmpty(updatedAt)) {
                extras.putString(VideoCustomMetadata.CCU_UPDATED_AT, updatedAt);
            }
        }

        // The raw status and its numeric form from getBroadcastState are both stored; the DVR flag
        // is always written, false when unset.
        extras.putString("eventState", liveVideo.status);
        extras.putInt(VideoCustomMetadata.LIVE_BROADCAST_STATE_V2, getBroadcastState(liveVideo.status));
        extras.putBoolean(VideoCustomMetadata.LIVE_DVR_ENABLED, liveVideo.dvr_enabled);

        return mediaMetadata;
    }

    /**
     * Map values must be Double or null, or the cast throws ClassCastException. Fractions are
     * truncated (12.9 becomes 12), and a missing entry is stored as 0 so the key is always
     * present.
     */
    private static void copyLongFromMap(Bundle dstBundle,
                                        Map<String, Object> src,
                                        String dstKey) {
        if (src == null) {
            return;
        }
        Double value = (Double) src.get(dstKey);
        dstBundle.putLong(dstKey, value != null ? value.longValue() : 0);
    }

    /**
     * Captures the run of digits and dots after "#EXTINF:", e.g. "#EXTINF:6.006,title" gives
     * "6.006".
     */
    private static final Pattern EXTINF_PATTERN = Pattern.compile("#EXTINF:([\\d\\.]+)\\b");

    /**
     * Returns group 1 of the first match; no match throws ParserException quoting the pattern and
     * the text.
     */
    private static String findGroup(String text, Pattern pattern) throws ParserException {
        Matcher matcher = pattern.matcher(text);
        if (matcher.find() && matcher.groupCount() == 1) {
            return matcher.group(1);
        }
        throw new ParserException("Couldn't match " + pattern.pattern() + " in " + text);
    }

    /**
     * The captured text can still be unparseable, such as "1.2.3", and then parseDouble throws
     * NumberFormatException.
     */
    private static double matchDouble(String text, Pattern pattern) throws ParserException {
        String result = findGroup(text, pattern);
        return Double.parseDouble(result);
    }

    /**
     * Builds the browser item from a fresh Bundle, so only the metadata and extras keys copied
     * below reach the item.
     */
    static MediaBrowserCompat.MediaItem toMediaItem(MediaItemHolder holder) {
        final MediaMetadataCompat mediaMetadata = holder.getMediaMetadata();
        final Bundle extras = holder.getExtras();
        final Bundle mediaItemExtras = new Bundle();
        // Author and duration are copied only when present, so readers can tell "absent" from
        // zero.
        if (mediaMetadata.containsKey(MediaMetadataCompat.METADATA_KEY_AUTHOR)) {
            mediaItemExtras.putString(MediaMetadataCompat.METADATA_KEY_AUTHOR,
                    mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_AUTHOR));
        }
        if (mediaMetadata.containsKey(MediaMetadataCompat.METADATA_KEY_DURATION)) {
            mediaItemExtras.putLong(MediaMetadataCompat.METADATA_KEY_DURATION,
                    mediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
        }

        // Empty or missing URI strings give null URIs instead of parsing "".
        Uri iconUri = null;
        String iconUriString = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI);
        if (!TextUtils.isEmpty(iconUriString)) {
            iconUri = Uri.parse(iconUriString);
        }
        Uri mediaUri = null;
        String mediaUriString = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI);
        if (!TextUtils.isEmpty(mediaUriString)) {
            mediaUri = Uri.parse(mediaUriString);
        }

        // copyValue skips absent keys and non-Serializable values; the strings, longs and ints
        // stored by the builders are Serializable. Keys not listed, such as the account id, public
        // flag and text track ids, are not carried over.
        copyValue(extras, mediaItemExtras, "AD_TAG");
        copyValue(extras, mediaItemExtras, VideoCustomMetadata.PLAY_COUNT_SUM);
        copyValue(extras, mediaItemExtras, VideoCustomMetadata.BASE_HIT_COUNT);
        copyValue(extras, mediaItemExtras, VideoCustomMetadata.HIT_COUNT_SUM);
        copyValue(extras, mediaItemExtras, VideoCustomMetadata.BASE_PLAY_DURATION);
        copyValue(extras, mediaItemExtras, VideoCustomMetadata.PLAY_DURATION_SUM);
        copyValue(extras, mediaItemExtras, VideoCustomMetadata.BASE_PLAY_COUNT);
        copyValue(extras, mediaItemExtras, VideoCustomMetadata.CCU);
        copyValue(extras, mediaItemExtras, VideoCustomMetadata.CCU_UPDATED_AT);
        copyValue(extras, mediaItemExtras, VideoCustomMetadata.UPDATED_AT);
        copyValue(extras, mediaItemExtras, "KEY_VIDEO_RENDER_TYPE");
        copyValue(extras, mediaItemExtras, VideoCustomMetadata.START_TIME);
        copyValue(extras, mediaItemExtras, VideoCustomMetadata.BROADCAST_STARTED_AT);
        copyValue(extras, mediaItemExtras, VideoCustomMetadata.CHATROOM_NAME);
        copyValue(extras, mediaItemExtras, VideoCustomMetadata.COVER_URL);
        copyValue(extras, mediaItemExtras, "KEY_C_URL");
        copyValue(extras, mediaItemExtras, VideoCustomMetadata.TYPE);
        copyValue(extras, mediaItemExtras, "eventState");

        boolean isLive = false;
        // Only state 4, which getBroadcastState gives for "ended", flags the item browsable; any
        // other state, or no state at all, leaves it playable.
        if (extras.containsKey(VideoCustomMetadata.LIVE_BROADCAST_STATE_V2)) {
            mediaItemExtras.putInt(VideoCustomMetadata.LIVE_BROADCAST_STATE_V2,
                    extras.getInt(VideoCustomMetadata.LIVE_BROADCAST_STATE_V2));

            isLive = extras.getInt(VideoCustomMetadata.LIVE_BROADCAST_STATE_V2) == 4;
        }
        if (extras.containsKey(VideoCustomMetadata.LIVE_DVR_ENABLED)) {
            mediaItemExtras.putBoolean(VideoCustomMetadata.LIVE_DVR_ENABLED,
                    extras.getBoolean(VideoCustomMetadata.LIVE_DVR_ENABLED));
        }

        return new MediaBrowserCompat.MediaItem(
                new MediaDescriptionCompat.Builder()
                        .setTitle(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE))
                        .setDescription(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION))
                        .setMediaId(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
                        .setIconUri(iconUri)
                        .setMediaUri(mediaUri)
                        .setExtras(mediaItemExtras)
                        .build(),
                isLive ? MediaBrowserCompat.MediaItem.FLAG_BROWSABLE : MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
    }

    /**
     * Walks the media playlist tags in order, summing EXTINF durations. Each PROGRAM-DATE-TIME tag
     * maps the sum so far, in ms, to that tag's absolute time in ms. Tags EXTINF:6, EXTINF:6 and
     * then a date tag give key 12000. A null manifest or media playlist gives an empty map.
     */
    static SimpleArrayMap<Long, Long> buildProgramTimeMap(HlsManifest manifest) throws ParserException {
        SimpleArrayMap<Long, Long> programTimeMap = new SimpleArrayMap<>();

        if (manifest == null || manifest.mediaPlaylist == null) {
            return programTimeMap;
        }

        long durationUs = 0;

        for (String line : manifest.mediaPlaylist.tags) {
            if (line.startsWith("#EXTINF")) {
                // Seconds become microseconds, truncated: 6.006 adds 6006000.
                durationUs += (long) (matchDouble(line, EXTINF_PATTERN) * 1E06);
            } else if (line.startsWith("#EXT-X-PROGRAM-DATE-TIME")) {
                // The date-time itself contains colons, but indexOf finds the tag's own colon
                // first, so the whole timestamp is kept.
                String programDateTimeString = line.substring(line.indexOf(':') + 1);
                long programDateUs = C.msToUs(Util.parseXsDateTime(programDateTimeString));

                // mapping position to milliseconds in timeline to absolute time in milliseconds
                programTimeMap.put(C.usToMs(durationUs), C.usToMs(programDateUs));
            }
        }

        return programTimeMap;
    }

    /**
     * Scans entries from the last down to the second, returning for the first key not above addUs
     * its value plus an offset. The offset is addUs minus that key, or 0 when isDownMapping. Entry
     * 0 is the fallback. addUs is compared directly with the keys, so it must use their unit. With
     * map {0→1000000, 12000→1012000}, addUs 15000 gives 3000+1012000 = 1015000, or 1012000 when
     * down-mapping. An empty or null map gives 0.
     */
    static long getMappedTime(SimpleArrayMap<Long, Long> programTimeMap, long addUs, boolean isDownMapping) {
        long result = 0;

        if (programTimeMap == null || programTimeMap.isEmpty()) {
            return result;
        }

        for (int index = programTimeMap.size() - 1; index > 0; index--) {
            if (addUs >= programTimeMap.keyAt(index)) {
                // mapping absolute position to 0
                long userPositionUs = isDownMapping ? 0 : addUs - programTimeMap.keyAt(index);

                return userPositionUs + programTimeMap.valueAt(index);
            }
        }

        // mapping absolute position
        long userPositionUs = isDownMapping ? 0 : addUs;

        return userPositionUs + programTimeMap.valueAt(0);
    }

    /**
     * Only the exact string "ended" gives 4; null and every other status give 0.
     */
    static int getBroadcastState(String status) {
        int state = 0;
        if (TextUtils.equals(status, "ended")) {
            state = 4;
        }
        return state;
    }

    /**
     * The six listed codes map to typed exceptions. Codes 501 to 599 become ServerException, and
     * every other code, including 500, becomes InternalException carrying the code.
     */
    static Exception toMediaException(Response errorResponse) {
        switch (errorResponse.code()) {
            case 429:
                return new MediaException.TooManyRequestException();
            case 423:
                return new MediaException.UnavailableException();
            case 404:
                return new MediaException.NotFoundException();
            case 401:
                return new MediaException.UnauthorizedException();
            case 403:
                return new MediaException.PermissionDeniedException();
            case 422:
                return new MediaException.UnprocessableEntityException();
        }
        int error = errorResponse.code();
        if (error > 500 && error < 600) {
            return new MediaException.ServerException(error);
        }
        return new MediaException.InternalException(error);
    }

    /**
     * Fills "ALL_VIDEO_FORMATS" with one flat list: an auto entry, where one is built, followed by
     * the tracks of each adaptive group, then the tracks of non-adaptive groups.
     * "CURRENT_VIDEO_FORMAT_INDEX" is derived from the active override, or 0 without one.
     * "groupIndex" and "canAdaptive" describe the last group that listed a track.
     */
    static Bundle getTrackSelectionBundle(SimpleExoPlayer exoPlayer, DefaultTrackSelector trackSelector) {
        int renderIndex = findRendererIndex(exoPlayer, C.TRACK_TYPE_VIDEO);
        Bundle trackSelectionBundle = new Bundle();
        final MappingTrackSelector.MappedTrackInfo mappedTrackInfo
                = trackSelector.getCurrentMappedTrackInfo();

        // No tracks are mapped yet, so an empty Bundle is returned and readers see index 0 and
        // canAdaptive false.
        if (mappedTrackInfo == null)  {
            return trackSelectionBundle;
        }

        final TrackGroupArray videoGroups = mappedTrackInfo.getTrackGroups(renderIndex);
        final int groupNum = videoGroups.length;
        int selectionIndex = 0;
        ArrayList<Format> groupNames = new ArrayList<>(groupNum);
        DefaultTrackSelector.SelectionOverride override = trackSelector.getParameters()
                .getSelectionOverride(renderIndex, videoGroups);
        trackSelectionBundle.putInt("renderIndex", renderIndex);
        Format videoFormat = exoPlayer.getVideoFormat();
        for (int groupIndexToBePut = 0; groupIndexToBePut < groupNum; groupIndexToBePut++) {
            final TrackGroup group = videoGroups.get(groupIndexToBePut);

            // Adaptation is offered only if the renderer supports it and the group has more than
            // one track.
            final boolean canAdaptive = mappedTrackInfo.getAdaptiveSupport(renderIndex,
                    groupIndexToBePut, false) != RendererCapabilities.ADAPTIVE_NOT_SUPPORTED
                    && group.length > 1;
            if (canAdaptive) {
                // The auto entry copies the playing format with both bitrates cleared; with
                // nothing playing it copies the group's first format and also clears width and
                // height.
                if (videoFormat != null) {
                    groupNames.add(videoFormat.buildUpon().setId(null).setLabel(videoFormat.label)
                            .setSampleMimeType(videoFormat.sampleMimeType).setCodecs(videoFormat.codecs)
                            .setMetadata(videoFormat.metadata).setAverageBitrate(Format.NO_VALUE)
                            .setPeakBitrate(Format.NO_VALUE).setWidth(videoFormat.width)
                            .setHeight(videoFormat.height).setChannelCount(videoFormat.channelCount)
                            .setSelectionFlags(videoFormat.selectionFlags).setLanguage(videoFormat.language)
                            .build());
                } else if (group.length > 0) {
                    Format first = group.getFormat(0);
                    groupNames.add(first.buildUpon().setId(null).setLabel(first.label)
                            .setSampleMimeType(first.sampleMimeType).setCodecs(first.codecs)
                            .setMetadata(first.metadata).setAverageBitrate(Format.NO_VALUE)
                            .setPeakBitrate(Format.NO_VALUE).setWidth(Format.NO_VALUE)
                            .setHeight(Format.NO_VALUE).setChannelCount(first.channelCount)
                            .setSelectionFlags(first.selectionFlags).setLanguage(first.language)
                            .build());
                }
            }
            for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                Format format = group.getFormat(trackIndex);
                // A track whose mime type differs from the playing one ends the listing of its
                // group. The group's auto entry is dropped and listing goes on with the next group.
                if (videoFormat != null && !TextUtils.equals(format.sampleMimeType,
                        videoFormat.sampleMimeType) && canAdaptive) {
                    groupNames.remove(groupNames.size() - 1 - trackIndex);
                    break;
                }

                // These are overwritten for each listed track, so after the loops they hold the
                // last group that listed one.
                trackSelectionBundle.putInt("groupIndex", groupIndexToBePut);
                trackSelectionBundle.putBoolean("canAdaptive", canAdaptive);
                groupNames.add(format);
                if (override != null && override.groupIndex == groupIndexToBePut
                        && override.containsTrack(trackIndex)) {
                    // Group 0, track 2 gives 3, and group 1, track 0 gives 2; with a single group
                    // this is trackIndex+1, the list position after the auto entry, and 0 stays
                    // "auto".
                    selectionIndex = (groupIndexToBePut + 1) * (trackIndex + 1);
                }
            }
        }
        trackSelectionBundle.putParcelableArrayList("ALL_VIDEO_FORMATS", groupNames);
        trackSelectionBundle.putInt("CURRENT_VIDEO_FORMAT_INDEX", selectionIndex);
        return trackSelectionBundle;
    }

    /**
     * Returns the first renderer of the given type, or 0 when no renderer has it.
     */
    static int findRendererIndex(ExoPlayer exoPlayer, int index) {
        int rendererCount = exoPlayer.getRendererCount();
        for (int i = 0; i < rendererCount; i++) {
            if (exoPlayer.getRendererType(i) == index) {
                return i;
            }
        }
        return 0;
    }

    /**
     * trackBundle holds the wanted index, which is compared with one recomputed from the player.
     * Nothing changes unless the last listed group is adaptive and the two differ. Index 0 clears
     * every override (auto), and n above 0 overrides track n-1 in that group.
     */
    static void applyTrackSelection(Bundle trackBundle, SimpleExoPlayer exoPlayer, DefaultTrackSelector trackSelector) {
        Bundle selectionBundle = getTrackSelectionBundle(exoPlayer, trackSelector);
        int oldIndex = trackBundle.getInt("CURRENT_VIDEO_FORMAT_INDEX");
        boolean canAdaptive = selectionBundle.getBoolean("canAdaptive");
        int newIndex = selectionBundle.getInt("CURRENT_VIDEO_FORMAT_INDEX");
        int groupIndex = selectionBundle.getInt("groupIndex");
        int trackType = selectionBundle.getInt("renderIndex");
        if (canAdaptive && oldIndex != newIndex) {
            DefaultTrackSelector.ParametersBuilder builder;
            if (oldIndex == 0) {
                builder = trackSelector.buildUponParameters()
                    .clearSelectionOverrides();
            } else {
                // Reverses the +1 used when selectionIndex was built, which matches the list
                // position for group 0.
                int trackIndex = oldIndex - 1;
                final DefaultTrackSelector.SelectionOverride override
                        = new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex);
                final MappingTrackSelector.MappedTrackInfo mappedTrackInfo
                        = trackSelector.getCurrentMappedTrackInfo();
                // mappedTrackInfo is non-null here because, without it, getTrackSelectionBundle
                // returns an empty Bundle whose canAdaptive is false and this branch is not
                // reached.
                final TrackGroupArray videoGroups = mappedTrackInfo.getTrackGroups(trackType);
                builder = trackSelector.buildUponParameters()
                        .setSelectionOverride(trackType, videoGroups, override);
            }
            trackSelector.setParameters(builder);
        }
    }

    /**
     * A key present with a null or non-String value returns null, not the default.
     */
    static String getStringOrDefault(Bundle bundle, String key, String defaultValue) {
        if (bundle == null || !bundle.containsKey(key)) {
            return defaultValue;
        }
        return bundle.getString(key);
    }

    /**
     * normalize url by removing path, query, and anchor.
     *
     * @param url url to be normalized
     * @return normalized url, or null if the url is invalid
     */
    static String normalizeUrl(String url) {
        // Empty or unparseable input gives null, from parseHttpUrl.
        final HttpUrl httpUrl = parseHttpUrl(url);
        if (httpUrl == null) {
            return null;
        }
        return toOrigin(httpUrl);
    }

    static HttpUrl parseHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return HttpUrl.parse(url);
    }

    /**
     * Rebuilds the URL from scheme, host and port only, which drops user info, path, query and
     * fragment. The result ends in "/", and a default port such as 443 for https is not printed.
     */
    static String toOrigin(HttpUrl url) {
        return new HttpUrl.Builder()
                .scheme(url.scheme())
                .host(url.host())
                .port(url.port())
                .build()
                .toString();
    }

    /**
     * "from" must be non-null. When the key is absent or its value is not Serializable, including
     * a stored null, "to" is left unchanged.
     */
    public static void copyValue(Bundle from, Bundle to, String key) {
        if (!from.containsKey(key)) {
            return;
        }

        Object value = from.get(key);
        if (value instanceof Serializable) {
            to.putSerializable(key, (Serializable) value);
        }
    }

    /**
     * The page token that PageTokens put on the last item of a loaded page (null on the last page or
     * an empty one); subscribing to it loads the next page.
     */
    @Nullable
    public static String extractPageToken(@Nullable List<MediaBrowserCompat.MediaItem> children) {
        // A null or empty list, or a last item without extras, gives null.
        if (children == null || children.isEmpty()) {
            return null;
        }
        Bundle extras = children.get(children.size() - 1).getDescription().getExtras();
        return extras == null ? null : extras.getString(PrivobexMediaCore.KEY_PAGE_TOKEN);
    }
}
