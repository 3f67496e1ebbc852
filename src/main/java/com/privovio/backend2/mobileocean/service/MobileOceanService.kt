/*
 * Every action posts to the same MobileOcean.ashx handler, the action being chosen by the query
 * string in the path. Reads and likes send form-encoded fields; posting and replying send each
 * value as its own multipart part. Each method takes the Authorization header as a ready bearer
 * string plus the app id and member guid, and returns the raw Response so the caller checks status
 * and body.
 */
package com.privovio.backend2.mobileocean.service

import com.privovio.backend2.mobileocean.service.api.addinterestedinarticleinfo.AddInterestedInArticleInfoResponse
import com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse
import com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles.GetFollowedChannelArticlesResponse
import com.privovio.backend2.mobileocean.service.api.getsinglearticle.GetSingleArticleResponse
import com.privovio.backend2.mobileocean.service.api.likearticle.LikeArticleResponse
import com.privovio.backend2.mobileocean.service.api.replyarticle.ReplyArticleResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Retrofit API of the mobile ocean (forum) actions of the mobile service. Posting is multipart so
 * images can go along; a part left null is not sent.
 */
interface MobileOceanService {

    @FormUrlEncoded
    @POST("MobileService/ashx/MobileOcean.ashx?action=getsinglearticle")
    suspend fun getSingleArticle(
        @Header("Authorization") bearer: String,
        @Field("appId") appId: Int,
        @Field("guid") guid: String,
        @Field("articleId") articleId: Long
    ): Response<GetSingleArticleResponse>

    /**
     * Same fields as getSingleArticle, on the likearticle action.
     */
    @FormUrlEncoded
    @POST("MobileService/ashx/MobileOcean.ashx?action=likearticle")
    suspend fun likeArticle(
        @Header("Authorization") bearer: String,
        @Field("appId") appId: Int,
        @Field("guid") guid: String,
        @Field("articleId") articleId: Long
    ): Response<LikeArticleResponse>

    /**
     * count is sent alongside the article id as given; no bounds are checked here.
     */
    @FormUrlEncoded
    @POST("MobileService/ashx/MobileOcean.ashx?action=addinterestedinarticleinfo")
    suspend fun addInterestedInArticleInfo(
        @Header("Authorization") bearer: String,
        @Field("appId") appId: Int,
        @Field("guid") guid: String,
        @Field("articleId") articleId: Long,
        @Field("count") count: Int
    ): Response<AddInterestedInArticleInfoResponse>

    /**
     * category is the plain Int the caller derived; a Boolean field goes out as "true" or "false".
     */
    @FormUrlEncoded
    @POST("MobileService/ashx/MobileOcean.ashx?action=getfollowedchannelarticles")
    suspend fun getFollowedChannelArticles(
        @Header("Authorization") bearer: String,
        @Field("appId") appId: Int,
        @Field("guid") guid: String,
        @Field("category") category: Int,
        @Field("baseArticleId") baseArticleId: Long,
        @Field("fetchCount") fetchCount: Int,
        @Field("onlyShowUnderMinuteArticle") onlyShowUnderMinuteArticle: Boolean
    ): Response<GetFollowedChannelArticlesResponse>

    /**
     * Only appId, guid and content are required parts. images has no part name because each
     * MultipartBody.Part carries its own; an empty list adds no image parts.
     */
    @Multipart
    @POST("MobileService/ashx/MobileOcean.ashx?action=createarticle")
    suspend fun createArticle(
        @Header("Authorization") bearer: String,
        @Part("appId") appId: RequestBody,
        @Part("guid") guid: RequestBody,
        @Part("content") content: RequestBody,
        @Part("groupId") groupId: RequestBody?,
        @Part("clubId") clubId: RequestBody?,
        @Part("isUseClubToPost") isUseClubToPost: RequestBody?,
        @Part("createDate") createDate: RequestBody?,
        @Part("isCreateObjectId") isCreateObjectId: RequestBody?,
        @Part("stockTags") stockTags: RequestBody?,
        @Part images: List<MultipartBody.Part>
    ): Response<CreateArticleResponse>

    /**
     * Serves both reply forms: the community form fills parentId and isOnlyUpdateContent, the
     * stock-forum form fills groupId and isCreateObjectId, and the other two stay null.
     */
    @Multipart
    @POST("MobileService/ashx/MobileOcean.ashx?action=replyarticle")
    suspend fun replyArticle(
        @Header("Authorization") bearer: String,
        @Part("appId") appId: RequestBody,
        @Part("guid") guid: RequestBody,
        @Part("articleId") articleId: RequestBody,
        @Part("content") content: RequestBody,
        @Part("parentId") parentId: RequestBody?,
        @Part("groupId") groupId: RequestBody?,
        @Part("isOnlyUpdateContent") isOnlyUpdateContent: RequestBody?,
        @Part("isCreateObjectId") isCreateObjectId: RequestBody?,
        @Part images: List<MultipartBody.Part>
    ): Response<ReplyArticleResponse>
}
