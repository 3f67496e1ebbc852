/*
 * Lists the forum calls in plain Kotlin types: id lists, need-info objects and enums, which
 * OceanWebImpl converts into the strings and numbers that OceanService sends. Parameter order here
 * often differs from the service's, so the implementation reorders the arguments.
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
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.backend2.ocean.service.api.variable.ChannelInfoOption
import com.privovio.backend2.ocean.service.api.variable.ChannelNeedInfo
import com.privovio.backend2.ocean.service.api.variable.FilterType
import com.privovio.backend2.ocean.service.api.variable.Relation
import com.privovio.backend2.ocean.service.api.variable.SuccessResult
import com.privovio.backend2.ocean.service.api.variable.channelinfo.ChannelInfo

/**
 * The ocean (forum) calls. Most return a Result; the black-list calls return their answer and
 * throw on failure.
 */
interface OceanWeb {
    /**
     * Deleting an article and reporting one both answer with SuccessResult inside a Result.
     */
    suspend fun deleteArticle(articleId: Long): Result<SuccessResult>
    suspend fun impeachArticle(articleId: Long, reason: String): Result<SuccessResult>

    /** Bookmarks the article when [isCollect], removes the bookmark otherwise. */
    suspend fun changeCollectArticleState(articleId: Long, isCollect: Boolean): Result<SuccessResult>

    /**
     * The need-info object is turned into the Long that the request carries.
     */
    suspend fun getSingleArticle(articleId: Long, articleNeedInfo: ArticleNeedInfo): Result<GetSingleArticleResult>

    /**
     * Bookmarked articles page by skipCount and fetchCount.
     */
    suspend fun getCollectArticleList(
        skipCount: Int,
        fetchCount: Int,
        articleNeedInfo: ArticleNeedInfo,
        onlyShowUnderMinuteArticle: Boolean
    ): Result<ArticleListResult>

    /**
     * Stock ids are Strings while the channel ids below are Longs; both lists are joined with
     * commas before sending.
     */
    suspend fun getStockPopularArticle(
        skipCount: Int,
        fetchCount: Int,
        onlyShowUnderMinuteArticle: Boolean,
        stockIds: List<String>,
        articleNeedInfo: ArticleNeedInfo,
        filterType: FilterType
    ): Result<ArticleListResult>

    /**
     * Pages from baseArticleId rather than from an offset, unlike getStockPopularArticle.
     */
    suspend fun getStockLatestArticle(
        baseArticleId: Long,
        fetchCount: Int,
        onlyShowUnderMinuteArticle: Boolean,
        stockIds: List<String>,
        articleNeedInfo: ArticleNeedInfo,
        filterType: FilterType
    ): Result<ArticleListResult>

    /**
     * Takes no filterType, and the answer has its own type rather than ArticleListResult.
     */
    suspend fun getChannelLatestArticle(
        baseArticleId: Long,
        fetchCount: Int,
        onlyShowUnderMinuteArticle: Boolean,
        channelIds: List<Long>,
        articleNeedInfo: ArticleNeedInfo
    ): Result<GetChannelLatestArticleResponse>

    /**
     * The only input sent is the access token.
     */
    suspend fun isInCreateArticleWhiteList(): Result<CreateArticleWhiteList>

    /**
     * Callers of these three need their own try block or runCatching, while the block list below
     * is still wrapped in a Result.
     */
    suspend fun putOnBlackList(channelId: Long): SuccessResult
    suspend fun spinOffBlackList(channelId: Long): SuccessResult
    suspend fun getBlackList(): BlackList

    suspend fun getBlockList(): Result<BlockList>

    /**
     * The out projection lets a ChannelNeedInfo of any ChannelInfoOption subtype be passed.
     */
    suspend fun getMemberChannelInfo(
        channelId: Long,
        memberInfoOption: ChannelNeedInfo<out ChannelInfoOption>
    ): Result<ChannelInfo.MemberChannelInfo>

    /**
     * Channel ids are sent joined by commas, so [12, 34] goes as "12,34".
     */
    suspend fun getSimpleChannelInfo(channelIds: List<Long>): Result<GetSimpleChannelInfoResponse>

    /** The club's creator and managers; [need] is the channel need-info bit value. */
    suspend fun getManagerList(need: Int, managerClubId: Long): Result<GetManagerList>

    /**
     * channelId is sent as the club id in the request path, and relation as its number.
     */
    suspend fun isJoinedClub(channelId: Long, relation: Relation): Result<HasJoinedClubComplete>

    /** The member's forum notifications older than [baseNotifyTime] (seconds; 0 for the newest). */
    suspend fun getNotifyList(baseNotifyTime: Long, fetchCount: Int): Result<NotifyList>
    /**
     * Needs only the access token.
     */
    suspend fun getUnreadNotifyCount(): Result<UnreadNotifyCount>
    /**
     * isSpecific is passed through unchanged as a query flag.
     */
    suspend fun readNotify(notifyId: Long, isSpecific: Boolean): Result<SuccessResult>
}
