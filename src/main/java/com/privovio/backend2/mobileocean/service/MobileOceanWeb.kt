package com.privovio.backend2.mobileocean.service

import com.privovio.backend2.mobileocean.service.api.addinterestedinarticleinfo.AddInterestedInArticleInfoResponse
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendClubParam
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendParam
import com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse
import com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles.ChannelCategory
import com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles.GetFollowedChannelArticlesResponse
import com.privovio.backend2.mobileocean.service.api.getsinglearticle.GetSingleArticleResponse
import com.privovio.backend2.mobileocean.service.api.likearticle.LikeArticleResponse
import com.privovio.backend2.mobileocean.service.api.replyarticle.ReplyArticleResponse
import java.io.File

/**
 * The forum calls of the mobile service; failures come back inside the Result. Posting and
 * replying have a community form and a stock-forum form.
 */
interface MobileOceanWeb {
    suspend fun getSingleArticle(id: Long): Result<GetSingleArticleResponse>

    suspend fun likeArticle(id: Long): Result<LikeArticleResponse>

    suspend fun addInterestedInArticleInfo(articleId: Long, count: Int): Result<AddInterestedInArticleInfoResponse>

    suspend fun getFollowedChannelArticles(
        category: ChannelCategory,
        baseArticleId: Long,
        fetchCount: Int,
        onlyShowUnderMinuteArticle: Boolean
    ): Result<GetFollowedChannelArticlesResponse>

    /** Posts an article in a club (community form). */
    suspend fun createArticle(
        content: String,
        appendClub: ArticleAppendClubParam?,
        file: ArticleAppendParam?,
        userPhotos: List<File>?
    ): Result<CreateArticleResponse>

    /** Posts an article in a stock forum (the group of [articleAppendParam]). */
    suspend fun createArticle(
        content: String,
        createDate: Long?,
        isCreateObjectId: Boolean?,
        articleAppendParam: ArticleAppendParam
    ): Result<CreateArticleResponse>

    /** Replies to an article (community form); [parentId] "" replies to the article itself. */
    suspend fun replyArticle(
        parentId: String,
        articleId: Long,
        text: String,
        isOnlyUpdateContent: Boolean,
        file: File?
    ): Result<ReplyArticleResponse>

    /** Replies to an article of the stock forum [groupId]. */
    suspend fun replyArticle(
        articleId: Long,
        groupId: String,
        content: String,
        isCreateObjectId: Boolean,
        image: File?
    ): Result<ReplyArticleResponse>
}
