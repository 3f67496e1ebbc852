/*
 * Retrofit interface for the member live-event endpoints, together with the JSON bodies they send
 * and receive. createLive posts a LiveEventRequest built from a LiveEventConfig, updateLive puts a
 * StatusUpdate, and all three calls return a LiveEvent. Field names are written in snake case
 * where they match JSON keys directly; only isDefault is remapped with an annotation.
 * ErrorResponse pulls a live id out of a server error message.
 */
package io.privobex.android.sdk.streaming.http;

import android.text.TextUtils;

import com.squareup.moshi.Json;

import io.privobex.android.sdk.streaming.LiveEventConfig;
import io.privobex.android.sdk.streaming.Profile;
import io.privobex.android.sdk.streaming.Resolution;
import io.privobex.android.sdk.streaming.internal.LiveEventStatus;
import io.privobex.android.sdk.streaming.internal.Projection;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface StreamEndPoint {
    @POST("api/v1/member/lives")
    Call<LiveEvent> createLive(@Body LiveEventRequest createLiveRequest);

    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than from the
     * base URL's path, unlike the other two endpoints. The token is sent as a query parameter.
     */
    @GET("/api/v1/member/lives/{id}?includes=owner")
    Call<LiveEvent> getLiveWithOwner(@Path("id") String liveEventId, @Query("X-App-Token") String apiToken);

    @PUT("api/v1/member/lives/{id}")
    Call<LiveEvent> updateLive(@Path("id") String liveEventId, @Body StatusUpdate updateLiveRequest);

    /**
     * Request body for creating a live event.
     */
    class LiveEventRequest {
        private final String title;
        private final String synopsis;
        private final boolean listed;
        private final boolean vod_listed;
        private final boolean vod_available;
        private final boolean vod_merge;
        private final boolean dvr_enabled;
        private final StreamCategory category;
        private final String profile;

        public LiveEventRequest(LiveEventConfig config) {
            this.title = config.getTitle();
            this.synopsis = config.getSynopsis();
            this.listed = config.getListed();
            Integer categoryId = config.getCategory();
            // A category object is only built when the config supplies a category id; otherwise
            // the field stays null.
            this.category = categoryId != null ? new StreamCategory(categoryId) : null;
            // The chosen profile is sent as its toString value.
            this.profile = getProfile(config).toString();
            this.vod_listed = config.getVodListed();
            this.vod_available = config.getVodAvailable();
            this.vod_merge = config.getVodMerge();
            this.dvr_enabled = config.getDvrEnabled();
        }

        /**
         * @return Profile to set as request's body
         */
        private Profile getProfile(LiveEventConfig config) {

            // Precedence: an explicit profile wins, then the older highest-resolution setting is
            // mapped, and with neither set the request falls back to _720P.
            Resolution deprecatedField = config.getHighestResolution();
            Profile profile = config.getProfile();

            if (profile != null) {
                return profile;
            } else if (deprecatedField != null) {
                switch (deprecatedField) {
                    case _360p:
                        return Profile._360P;
                    case _720p:
                        return Profile._720P;
                    case _1080p:
                        // A 1080p resolution maps to the 720P-plus-source profile, not to a plain
                        // 1080p profile.
                        return Profile._720P_AND_SOURCE;
                    default:
                        return Profile._720P;
                }
            } else {
                return Profile._720P;
            }
        }
    }

    /**
     * Request body for updating a live event.
     */
    class StatusUpdate {

        private final String title;
        private final String synopsis;
        private final Boolean listed;
        private final LiveEventStatus status;

        /**
         * Status-only update: title, synopsis and listed stay null, so only the status is given a
         * value.
         */
        public StatusUpdate(LiveEventStatus status) {
            this(null, null, null, status);
        }

        public StatusUpdate(String title, String synopsis, Boolean listed, LiveEventStatus status) {
            this.title = title;
            this.synopsis = synopsis;
            this.listed = listed;
            this.status = status;
        }
    }

    class LiveEvent {
        public String id;
        public String title;
        public String synopsis;
        public OwnerInfo owner;
        public StreamCategory category;
        public ImageInfo thumbnail_urls;
        public String start_time;
        public LiveEventStatus status;
        public String stream_url;
        public String stream_key;
        public String cover_url;
        public ImageInfo cover_image;
        public String embed_url;
        public String poster_url;
        public boolean listed;
        public boolean available;
        public String startedAt;
        public String ended_at;
        public Resolution highest_resolution;
        public String account_id;
        public String stream_server_url;
        public Projection projection;
        public String created_at;
        public String updated_at;
    }

    class OwnerInfo {
        public String id;
    }

    class ImageInfo {
        public String url;
    }

    class StreamCategory {
        public Integer id;
        public String name;
        public String description;
        public Integer parent_id;
        public Integer lives_count;
        public Integer playlists_count;
        public Integer video_count;
        public Integer total_count;
        /**
         * The JSON key default is a Java keyword, so it is mapped onto isDefault by the
         * annotation.
         */
        @Json(name = "default")
        public boolean isDefault;
        public String created_at;
        public String updated_at;

        /**
         * Package-private, used by LiveEventRequest to send just the id when a category is
         * configured.
         */
        StreamCategory(Integer id) {
            this.id = id;
        }
    }

    class ErrorResponse {
        private static final String LIVE_ID_PREFIX = "live_id:";
        public String error;

        /**
         * Returns null when the error text is empty or has no live_id: marker. Otherwise it takes
         * the text after the first marker, strips square brackets, trims, and keeps the part
         * before the first comma. For example, "limit live_id:[abc, def]" yields "abc".
         */
        public String parseLiveId() {
            if (TextUtils.isEmpty(error)) {
                return null;
            }
            if (error.contains(LIVE_ID_PREFIX)) {
                int start = error.indexOf(LIVE_ID_PREFIX);
                return error.substring(start + LIVE_ID_PREFIX.length()).replace("[", "").replace("]", "").trim().split(",")[0];
            }
            return null;
        }
    }
}
