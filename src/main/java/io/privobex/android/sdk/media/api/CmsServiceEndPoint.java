/*
 * Declares the Retrofit calls for the member CMS API and the plain classes Moshi fills from their
 * JSON bodies, with field names matching the snake_case keys. Single-item lookups take an id in
 * the path. List calls fetch page 1 with fixed filters plus optional query values, and the @Url
 * variants fetch later pages by the full URL taken from the Link header, as PageTokens produces
 * it. Fields missing from a response keep their Java defaults: null, false or 0.
 */
package io.privobex.android.sdk.media.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CmsServiceEndPoint {

    /**
     * The includes list asks the server to embed ad_tag, statistic_summary and text_tracks;
     * without it those fields stay null.
     */
    @GET("/api/v1/member/videos/{id}?includes=ad_tag,statistic_summary,text_tracks")
    Call<Video2> getVideoDetail(@Path("id") String mediaId);

    /**
     * This playback variant embeds sync_status_url_anatomy and ccu_statistic_summary, while the
     * browsing variant below embeds videos and chatroom, so each leaves the other's fields null.
     */
    @GET("/api/v1/member/lives/{id}?includes=ad_tag,sync_status_url_anatomy,statistic_summary,ccu_statistic_summary")
    Call<LiveVideo> getLiveVideoDetailInPlayback(@Path("id") String mediaId);

    @GET("/api/v1/member/lives/{id}?includes=videos,statistic_summary,chatroom")
    Call<LiveVideo> getLiveVideoDetailInBrowsing(@Path("id") String mediaId);

    @GET("/api/v1/member/lives/{id}/rtmp_edge_stream")
    Call<RtmpEdgeStream> getLiveVideoRtmpEdgeStream(@Path("id") String mediaId);

    @GET("/api/v1/member/videos?page=1&listed=true&available=true")
    Call<Video2[]> getVideoInfo(@Query("sort") String filter,
                                @Query("owner_member_id") String ownerMemberIds,
                                @Query("category_ids") String categoryIds);

    @GET("/api/v1/member/lives?page=1&listed=true&available=true")
    Call<LiveVideo[]> getLiveVideoInfo(@Query("sort") String filter,
                                       @Query("owner_member_id") String ownerMemberIds,
                                       @Query("category_ids") String categoryIds,
                                       @Query("status") String status,
                                       @Query("types") String types);

    // params according to the 'next' link in the response header
    @GET
    Call<Video2[]> getVideoInfoPaging(@Url String url);

    // params according to the 'next' link in the response header
    @GET
    Call<LiveVideo[]> getLiveVideoInfoPaging(@Url String url);

    @GET("/api/v1/member/categories")
    Call<Object[]> getCategories();

    /**
     * Same list as getCategories() but fetched from a full URL, such as a next-page link.
     */
    @GET
    Call<Object[]> getCategories(@Url String url);

    @GET("/api/v1/member/playlists/{id}?includes=ad_tag")
    Call<Playlist> getPlaylist(@Path("id") String mediaId);

    /**
     * per_page is fixed at 20, so for this first page PageTokens.getStartIndex gives 0 and
     * getEndIndex gives 19.
     */
    @GET("/api/v1/member/playlists/{id}/playlist_items?page=1&per_page=20")
    Call<PlaylistItem[]> getPlaylistItemInfo(@Path("id") String mediaId);

    /**
     * Looks up one item by both its playlist id and its own id in the path.
     */
    @GET("/api/v1/member/playlists/{playlist_id}/playlist_items/{id}")
    Call<PlaylistItem> getPlaylistItemDetail(@Path("playlist_id") String playlistId,
                                             @Path("id") String videoId);

    // params according to the 'next' link in the response header
    @GET
    Call<PlaylistItem[]> getPlaylistItemInfoPaging(@Url String url);

    @GET("/api/v1/member/viewing_history")
    Call<ViewingHistory> getViewingHistory();

    class Playlist {
        public String id;
        public String title;
        public String poster_url;
        public String synopsis;
        public String ad_play_mode;
        public AdTag ad_tag;
    }

    /**
     * Playlist entry that wraps the embedded video together with its own collector URL and
     * viewing-history flag.
     */
    class PlaylistItem {
        public String id;
        public String playlist_id;
        public boolean viewing_history_enabled;
        public String collector_url;
        public Video2 video;
    }

    class ViewingHistory {
        public String video_id;
        public String member_id;
        /**
         * Held as an int, so a missing key reads as 0.
         */
        public int position;
    }

    /**
     * Extends Video2, so a live entry carries every video field plus its live status, timing and
     * stream data.
     */
    class LiveVideo extends Video2 {
        public String status;
        public String type;
        public String cover_url;
        public String rtmp_stream_url;
        public String started_at;
        public String start_time;
        public boolean dvr_enabled;
        public UrlAnatomy sync_status_url_anatomy;
        public Map<String, Object> ccu_statistic_summary;
        public Chatroom chatroom;
        public Video2[] videos;
    }

    class Chatroom {
        public String account_id;
        public String name;
    }

    class RtmpEdgeStream {
        public String[] urls;
    }

    /**
     * Host, path and query kept apart, as delivered in sync_status_url_anatomy.
     */
    class UrlAnatomy {
        public String host;
        public String path;
        public String query;
    }

    class Video2 {
        public String id;
        public String title;
        public String account_id;
        public String collector_url;
        public String synopsis;
        public String poster_url;
        public String duration;
        public boolean available;
        public String stream_url;
        public AdTag ad_tag;
        public String created_at;
        public boolean viewing_history_enabled;
        public String projection;
        public Map<String, Object> statistic_summary;
        public TextTrack[] text_tracks;
    }

    /**
     * Parcelable so text tracks can go into Bundles. CREATOR reads the eight strings in the exact
     * order writeToParcel writes them, so both must change together.
     */
    class TextTrack implements Parcelable {
        public String video_id;
        public String id;
        public String url;
        public String language;
        public String label;
        public String mime_type;
        public String created_at;
        public String updated_at;

        /**
         * Declared with the raw Parcelable.Creator type, so callers get a TextTrack only after a
         * cast.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

            public TextTrack createFromParcel(Parcel in) {
                TextTrack textTrack = new TextTrack();
                textTrack.video_id = in.readString();
                textTrack.id = in.readString();
                textTrack.url = in.readString();
                textTrack.language = in.readString();
                textTrack.label = in.readString();
                textTrack.mime_type = in.readString();
                textTrack.created_at = in.readString();
                textTrack.updated_at = in.readString();
                return textTrack;
            }

            public TextTrack[] newArray(int size) {
                return new TextTrack[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(video_id);
            dest.writeString(id);
            dest.writeString(url);
            dest.writeString(language);
            dest.writeString(label);
            dest.writeString(mime_type);
            dest.writeString(created_at);
            dest.writeString(updated_at);
        }
    }

    class AdTag {
        public String name;
        public String url;
    }
}
