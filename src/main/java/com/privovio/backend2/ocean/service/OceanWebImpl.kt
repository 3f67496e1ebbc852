/*
 * Adapts each OceanWeb call to one OceanService request. It reads the bearer token, joins lists
 * with commas, turns need-info and enum values into numbers, and puts the arguments into the
 * service's order. Every request goes through call, which switches to the IO dispatcher and
 * catches any exception into a Result; the black-list methods then unwrap that Result with
 * getOrThrow. The token is read from the setting on each call and is not cached here.
 */
package com.privovio.backend2.ocean.service

import com.google.gson.Gson
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.ocean.extension.checkOceanResponseBody
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.backend2.ocean.service.api.variable.ChannelInfoOption
import com.privovio.backend2.ocean.service.api.variable.ChannelNeedInfo
import com.privovio.backend2.ocean.service.api.variable.FilterType
import com.privovio.backend2.ocean.service.api.variable.Relation
import com.privovio.backend2.ocean.service.api.variable.SuccessResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * [OceanWeb] over [OceanService]: every call carries the setting's current access token, and a
 * 400 answer is read as the server's error (see checkOceanResponseBody).
 */
class OceanWebImpl(
    private val gson: Gson,
    private val oceanService: OceanService,
    private val setting: Setting,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : OceanWeb {

    /**
     * Evaluated inside each request lambda, so the header uses the token that is current when the
     * request runs.
     */
    private val bearer get() = createAuthorizationBearer(setting.accessToken)

    override suspend fun deleteArticle(articleId: Long) = call {
        oceanService.deleteArticle(bearer, articleId)
    }

    override suspend fun impeachArticle(articleId: Long, reason: String) = call {
        oceanService.impeachArticle(bearer, articleId, reason)
    }

    /**
     * One call covers both directions. Both branches return Response<SuccessResult>, so call
     * infers the same type either way.
     */
    override suspend fun changeCollectArticleState(articleId: Long, isCollect: Boolean) = call {
        if (isCollect) oceanService.collectArticle(bearer, articleId)
        else oceanService.uncollectArticle(bearer, articleId)
    }

    override suspend fun getSingleArticle(articleId: Long, articleNeedInfo: ArticleNeedInfo) = call {
        oceanService.getSingleArticle(bearer, articleId, articleNeedInfo.toValue())
    }

    override suspend fun getCollectArticleList(
        skipCount: Int,
        fetchCount: Int,
        articleNeedInfo: ArticleNeedInfo,
        onlyShowUnderMinuteArticle: Boolean
    ) = call {
        oceanService.getCollectArticleList(
            bearer, skipCount, fetchCount, articleNeedInfo.toValue(), onlyShowUnderMinuteArticle
        )
    }

    /**
     * The arguments are reordered for the service: stockIds first, then skipCount, fetchCount, the
     * need-info value, filterType.value, and the flag last. For example, stockIds ["1101", "2330"]
     * is sent as "1101,2330".
     */
    override suspend fun getStockPopularArticle(
        skipCount: Int,
        fetchCount: Int,
        onlyShowUnderMinuteArticle: Boolean,
        stockIds: List<String>,
        articleNeedInfo: ArticleNeedInfo,
        filterType: FilterType
    ) = call {
        oceanService.getStockPopularArticle(
            bearer, stockIds.joinToString(","), skipCount, fetchCount, articleNeedInfo.toValue(),
            filterType.value, onlyShowUnderMinuteArticle
        )
    }

    /**
     * Same shape as the popular list, with baseArticleId in place of skipCount.
     */
    override suspend fun getStockLatestArticle(
        baseArticleId: Long,
        fetchCount: Int,
        onlyShowUnderMinuteArticle: Boolean,
        stockIds: List<String>,
        articleNeedInfo: ArticleNeedInfo,
        filterType: FilterType
    ) = call {
        oceanService.getStockLatestArticle(
            bearer, stockIds.joinToString(","), baseArticleId, fetchCount, articleNeedInfo.toValue(),
            filterType.value, onlyShowUnderMinuteArticle
        )
    }

    override suspend fun getChannelLatestArticle(
        baseArticleId: Long,
        fetchCount: Int,
        onlyShowUnderMinuteArticle: Boolean,
        channelIds: List<Long>,
        articleNeedInfo: ArticleNeedInfo
    ) = call {
        // The Long channel ids are joined the same way, so [5, 9] is sent as "5,9".
        oceanService.getChannelLatestArticle(
            bearer, channelIds.joinToString(","), baseArticleId, fetchCount, articleNeedInfo.toValue(),
            onlyShowUnderMinuteArticle
        )
    }

    override suspend fun isInCreateArticleWhiteList() = call {
        oceanService.isInCreateArticleWhiteList(bearer)
    }

    /**
     * getOrThrow rethrows whatever call caught, so a failure surfaces here as an exception, unlike
     * in the Result-returning methods.
     */
    override suspend fun putOnBlackList(channelId: Long): SuccessResult =
        call { oceanService.putOnBlackList(bearer, channelId) }.getOrThrow()

    override suspend fun spinOffBlackList(channelId: Long): SuccessResult =
        call { oceanService.spinOffBlackList(bearer, channelId) }.getOrThrow()

    /**
     * The return type BlackList is inferred from the service's Response<BlackList> once getOrThrow
     * unwraps it.
     */
    override suspend fun getBlackList() = call { oceanService.getBlackList(bearer) }.getOrThrow()

    override suspend fun getBlockList() = call { oceanService.getBlockList(bearer) }

    override suspend fun getMemberChannelInfo(
        channelId: Long,
        memberInfoOption: ChannelNeedInfo<out ChannelInfoOption>
    ) = call {
        // toValue yields the Long needInfo that the service expects.
        oceanService.getMemberChannelInfo(bearer, channelId, memberInfoOption.toValue())
    }

    override suspend fun getSimpleChannelInfo(channelIds: List<Long>) = call {
        oceanService.getSimpleChannelInfo(bearer, channelIds.joinToString(","))
    }

    override suspend fun getManagerList(need: Int, managerClubId: Long) = call {
        // The arguments swap into the service's order: managerClubId goes in the path and need
        // becomes the needInfo query.
        oceanService.getManagerList(bearer, managerClubId, need)
    }

    override suspend fun isJoinedClub(channelId: Long, relation: Relation) = call {
        // channelId fills the clubId path segment, and relation.value is the Int that the query
        // carries.
        oceanService.isJoinedClub(bearer, channelId, relation.value)
    }

    override suspend fun getNotifyList(baseNotifyTime: Long, fetchCount: Int) = call {
        oceanService.getNotifyList(bearer, baseNotifyTime, fetchCount)
    }

    override suspend fun getUnreadNotifyCount() = call { oceanService.getUnreadNotifyCount(bearer) }

    override suspend fun readNotify(notifyId: Long, isSpecific: Boolean) = call {
        oceanService.readNotify(bearer, notifyId, isSpecific)
    }

    /**
     * Generic over the body type, so each override's inferred return type is a Result of exactly
     * what its service method returns. The request lambda runs inside withContext, so the service
     * call and checkOceanResponseBody both run on ioDispatcher, and an exception from either
     * becomes a failed Result.
     */
    private suspend fun <T> call(request: suspend () -> Response<T>): Result<T> =
        withContext(ioDispatcher) {
            runCatching { request().checkOceanResponseBody(gson) }
        }
}
