/*
 * Declares the forum endpoints as suspend Retrofit calls returning Response<T>; OceanWebImpl fills
 * in the Authorization header. The paths have no leading slash, so Retrofit resolves them against
 * the base URL of the Retrofit instance that builds this interface. Several endpoints share a path
 * and differ only in HTTP verb, so changing a verb annotation moves a call to a different action.
 */
package com.privovio.backend2.ocean.service

import com.privovio.backend2.ocean.service.api.notify.NotifyList
import com.privovio.backend2.ocean.service.api.notify.UnreadNotifyCount
import com.privovio.backend2.ocean.service.api.checkHasJoinedClub.HasJoinedClubComplete
import com.privovio.backend2.ocean.service.api.createarticlewhitelist.CreateArticleWhiteList
import com.privovio.backend2.ocean.service.api.getblacklist.BlackList
import com.privovio.backend2.ocean.service.api.getblocklist.BlockList
import com.privovio.backend2.ocean.service.api.getchannellatestarticle.GetChannelLatestArticleResponse
import com.privovio.backend2.ocean.service.api.getmanagerlist.GetManagerList
import com.privovio.backend2.ocean.service.api.getsimplechannelinfo.GetSimpleChannelInfoResponse
import com.privovio.backend2.ocean.service.api.getsinglearticle.GetSingleArticleResult
import com.privovio.backend2.ocean.service.api.variable.ArticleListResult
import com.privovio.backend2.ocean.service.api.variable.SuccessResult
import com.privovio.backend2.ocean.service.api.variable.channelinfo.ChannelInfo
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit API of the ocean (forum) REST server. List parameters are sent comma-separated and
 * need-info sets as their bit value.
 */
interface OceanService {

    /**
     * This has the same path as getSingleArticle; only the DELETE verb makes it a removal.
     */
    @DELETE("ocean/api/v1/article/{articleId}")
    suspend fun deleteArticle(
        @Header("Authorization") bearer: String,
        @Path("articleId") articleId: Long
    ): Response<SuccessResult>

    @FormUrlEncoded
    @POST("ocean/api/v1/article/{articleId}/impeach")
    suspend fun impeachArticle(
        @Header("Authorization") bearer: String,
        @Path("articleId") articleId: Long,
        @Field("reason") reason: String
    ): Response<SuccessResult>

    /**
     * PUT adds the bookmark and DELETE on the same path below removes it; OceanWebImpl picks
     * between them by a Boolean.
     */
    @PUT("ocean/api/v1/article/{articleId}/collect")
    suspend fun collectArticle(
        @Header("Authorization") bearer: String,
        @Path("articleId") articleId: Long
    ): Response<SuccessResult>

    @DELETE("ocean/api/v1/article/{articleId}/collect")
    suspend fun uncollectArticle(
        @Header("Authorization") bearer: String,
        @Path("articleId") articleId: Long
    ): Response<SuccessResult>

    /**
     * needInfo is sent as a Long; narrowing it to Int would drop any bit above 31.
     */
    @GET("ocean/api/v1/article/{articleId}")
    suspend fun getSingleArticle(
        @Header("Authorization") bearer: String,
        @Path("articleId") articleId: Long,
        @Query("needInfo") needInfo: Long
    ): Response<GetSingleArticleResult>

    /**
     * Offset paging: the first skipCount articles are passed over and the next fetchCount are
     * returned.
     */
    @GET("ocean/api/v1/article/collect")
    suspend fun getCollectArticleList(
        @Header("Authorization") bearer: String,
        @Query("skipCount") skipCount: Int,
        @Query("fetchCount") fetchCount: Int,
        @Query("needInfo") needInfo: Long,
        @Query("onlyShowUnderMinuteArticle") onlyShowUnderMinuteArticle: Boolean
    ): Response<ArticleListResult>

    /**
     * The popular list pages by a skipCount offset, while the latest list below pages from
     * baseArticleId. Both take stockIds as one joined string and filterType as its number.
     */
    @GET("ocean/api/v1/stock/article/popular")
    suspend fun getStockPopularArticle(
        @Header("Authorization") bearer: String,
        @Query("stockIds") stockIds: String,
        @Query("skipCount") skipCount: Int,
        @Query("fetchCount") fetchCount: Int,
        @Query("needInfo") needInfo: Long,
        @Query("filterType") filterType: Int,
        @Query("onlyShowUnderMinuteArticle") onlyShowUnderMinuteArticle: Boolean
    ): Response<ArticleListResult>

    @GET("ocean/api/v1/stock/article/latest")
    suspend fun getStockLatestArticle(
        @Header("Authorization") bearer: String,
        @Query("stockIds") stockIds: String,
        @Query("baseArticleId") baseArticleId: Long,
        @Query("fetchCount") fetchCount: Int,
        @Query("needInfo") needInfo: Long,
        @Query("filterType") filterType: Int,
        @Query("onlyShowUnderMinuteArticle") onlyShowUnderMinuteArticle: Boolean
    ): Response<ArticleListResult>

    /**
     * Like the stock latest list, but keyed by channel ids and with no filterType; it answers with
     * its own response type rather than ArticleListResult.
     */
    @GET("ocean/api/v1/channel/article/latest")
    suspend fun getChannelLatestArticle(
        @Header("Authorization") bearer: String,
        @Query("channelIds") channelIds: String,
        @Query("baseArticleId") baseArticleId: Long,
        @Query("fetchCount") fetchCount: Int,
        @Query("needInfo") needInfo: Long,
        @Query("onlyShowUnderMinuteArticle") onlyShowUnderMinuteArticle: Boolean
    ): Response<GetChannelLatestArticleResponse>

    @GET("ocean/api/v1/article/whitelist")
    suspend fun isInCreateArticleWhiteList(
        @Header("Authorization") bearer: String
    ): Response<CreateArticleWhiteList>

    /**
     * PUT puts the channel on the black list and DELETE on the same path takes it off.
     */
    @PUT("ocean/api/v1/blacklist/{channelId}")
    suspend fun putOnBlackList(
        @Header("Authorization") bearer: String,
        @Path("channelId") channelId: Long
    ): Response<SuccessResult>

    @DELETE("ocean/api/v1/blacklist/{channelId}")
    suspend fun spinOffBlackList(
        @Header("Authorization") bearer: String,
        @Path("channelId") channelId: Long
    ): Response<SuccessResult>

    @GET("ocean/api/v1/blacklist")
    suspend fun getBlackList(@Header("Authorization") bearer: String): Response<BlackList>

    /**
     * The block list is a separate resource from the black list, with its own path and result
     * type.
     */
    @GET("ocean/api/v1/blocklist")
    suspend fun getBlockList(@Header("Authorization") bearer: String): Response<BlockList>

    /**
     * needInfo is a Long here, as it is for articles, while getManagerList below takes an Int.
     */
    @GET("ocean/api/v1/channel/member/{channelId}")
    suspend fun getMemberChannelInfo(
        @Header("Authorization") bearer: String,
        @Path("channelId") channelId: Long,
        @Query("needInfo") needInfo: Long
    ): Response<ChannelInfo.MemberChannelInfo>

    @GET("ocean/api/v1/channel/simple")
    suspend fun getSimpleChannelInfo(
        @Header("Authorization") bearer: String,
        @Query("channelIds") channelIds: String
    ): Response<GetSimpleChannelInfoResponse>

    /**
     * clubId goes in the path and needInfo is sent as an Int.
     */
    @GET("ocean/api/v1/club/{clubId}/manager")
    suspend fun getManagerList(
        @Header("Authorization") bearer: String,
        @Path("clubId") clubId: Long,
        @Query("needInfo") needInfo: Int
    ): Response<GetManagerList>

    /**
     * relation is sent as the number of a Relation.
     */
    @GET("ocean/api/v1/club/{clubId}/joined")
    suspend fun isJoinedClub(
        @Header("Authorization") bearer: String,
        @Path("clubId") clubId: Long,
        @Query("relation") relation: Int
    ): Response<HasJoinedClubComplete>

    /**
     * The query name is baseTime although the parameter is baseNotifyTime; only the annotation
     * value reaches the server.
     */
    @GET("ocean/api/v1/notify")
    suspend fun getNotifyList(
        @Header("Authorization") bearer: String,
        @Query("baseTime") baseNotifyTime: Long,
        @Query("fetchCount") fetchCount: Int
    ): Response<NotifyList>

    @GET("ocean/api/v1/notify/unread/count")
    suspend fun getUnreadNotifyCount(@Header("Authorization") bearer: String): Response<UnreadNotifyCount>

    /**
     * isSpecific is sent as a query parameter on a PUT that has no body.
     */
    @PUT("ocean/api/v1/notify/{notifyId}/read")
    suspend fun readNotify(
        @Header("Authorization") bearer: String,
        @Path("notifyId") notifyId: Long,
        @Query("isSpecific") isSpecific: Boolean
    ): Response<SuccessResult>
}
