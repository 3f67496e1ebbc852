/*
 * Defines the collector's single GET, a relative path that Retrofit resolves against the base URL
 * it was built with, carrying every value as a query parameter. Boxed arguments that are null are
 * left out of the query, while ts is a primitive long and is always sent.
 */
package io.privobex.android.sdk.media.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RevealerEndPoint {

    /**
     * Returns the raw body because the reporter ignores its content.
     */
    @GET("v1/t/1.gif")
    Call<ResponseBody> dataCollect(@Query("account") String accountId,
                                   @Query("video") String videoId,
                                   @Query("plist") String playlistId,
                                   @Query("uid") String uid,
                                   @Query("event") String event,
                                   @Query("start") Integer start,
                                   @Query("end") Integer end,
                                   @Query("auto") Integer auto,
                                   @Query("ts") long ts,
                                   @Query("session") String session,
                                   @Query("mode") String mode,
                                   @Query("videoname") String videoname,
                                   @Query("category") String category,
                                   @Query("tag") String tag,
                                   @Query("broadcast_start") Long broadcastStartTs,
                                   @Query("c") String campaign,
                                   @Query("bar") Integer bar,
                                   @Query("edge") String edge,
                                   @Query("latitude") Double latitude,
                                   @Query("longitude") Double longitude);
}
