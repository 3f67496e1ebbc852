/*
 * Declares the media server's GET endpoints for Retrofit, each taking the Authorization header as
 * a ready bearer string. Returning Response lets the caller inspect the status and body itself,
 * since a suspend Retrofit call of this shape does not throw on an error status.
 */
package com.privovio.backend2.media.service

import com.privovio.backend2.media.service.api.getlivevideolistbyappid.LiveStreamInfo
import com.privovio.backend2.media.service.api.getmediainfo.MediaInfo
import com.privovio.backend2.media.service.api.getmedialistbyappid.VideoInfo
import com.privovio.backend2.media.service.api.getmediaurl.MediaUrl
import com.privovio.backend2.media.service.api.getpaidlivelist.PaidLiveListInfo
import com.privovio.backend2.media.service.api.getpaidmedialist.PaidMediaListInfo
import com.privovio.backend2.media.service.api.getpaidmedialistofmember.BoughtMediaListInfo
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit API of the media server: the app's videos and live streams, the paid ones, what the
 * member bought, and play addresses.
 */
interface MediaService {

    /**
     * appId fills the path segment, so appId 7 requests media/api/app/7/media; skip, take and
     * chargeType go in the query string.
     */
    @GET("media/api/app/{appId}/media")
    suspend fun getMediaList(
        @Header("Authorization") bearer: String,
        @Path("appId") appId: Int,
        @Query("skip") skip: Int,
        @Query("take") take: Int,
        @Query("chargeType") chargeType: Int
    ): Response<List<VideoInfo>>

    /**
     * Same paging and chargeType query as getMediaList, on the app's live path.
     */
    @GET("media/api/app/{appId}/live")
    suspend fun getLiveStreamList(
        @Header("Authorization") bearer: String,
        @Path("appId") appId: Int,
        @Query("skip") skip: Int,
        @Query("take") take: Int,
        @Query("chargeType") chargeType: Int
    ): Response<List<LiveStreamInfo>>

    /**
     * Paid lists take no chargeType, only skip and take.
     */
    @GET("media/api/app/{appId}/media/paid")
    suspend fun getPaidMediaList(
        @Header("Authorization") bearer: String,
        @Path("appId") appId: Int,
        @Query("skip") skip: Int,
        @Query("take") take: Int
    ): Response<List<PaidMediaListInfo>>

    @GET("media/api/app/{appId}/live/paid")
    suspend fun getPaidLiveList(
        @Header("Authorization") bearer: String,
        @Path("appId") appId: Int,
        @Query("skip") skip: Int,
        @Query("take") take: Int
    ): Response<List<PaidLiveListInfo>>

    /**
     * Lists what the member bought; the member is known only from the bearer token, as no member
     * id is sent.
     */
    @GET("media/api/app/{appId}/member/bought")
    suspend fun getPaidMediaListOfMember(
        @Header("Authorization") bearer: String,
        @Path("appId") appId: Int,
        @Query("skip") skip: Int,
        @Query("take") take: Int
    ): Response<List<BoughtMediaListInfo>>

    /**
     * Addressed by media id alone, without the app id.
     */
    @GET("media/api/media/{mediaId}")
    suspend fun getMediaInfo(
        @Header("Authorization") bearer: String,
        @Path("mediaId") mediaId: Long
    ): Response<MediaInfo>

    /**
     * Returns a MediaUrl whose url may be null; MediaWebImpl turns that case into a failure.
     */
    @GET("media/api/media/{mediaId}/url")
    suspend fun getMediaUrl(
        @Header("Authorization") bearer: String,
        @Path("mediaId") mediaId: Long
    ): Response<MediaUrl>
}
