/*
 * Implements OceanDataSource by forwarding each call to OceanWeb and returning its Result
 * unchanged, with no dispatcher switch, caching or error mapping. Some arguments are renamed or
 * reshaped on the way, such as a single channel id being turned into a list.
 */
package com.privovio.community.source.remote.service.ocean

import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.ocean.service.api.checkHasJoinedClub.HasJoinedClubComplete
import com.privovio.backend2.ocean.service.api.getchannellatestarticle.GetChannelLatestArticleResponse
import com.privovio.backend2.ocean.service.api.getmanagerlist.GetManagerList
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.backend2.ocean.service.api.variable.Relation
import com.privovio.backend2.ocean.service.api.variable.SuccessResult
import com.privovio.community.variable.forum.ImpeachReason

class RemoteOceanDataSource(
    private val oceanWeb: OceanWeb
) : OceanDataSource {
    /**
     * 取得看板首頁列表
     *
     * @param channelId 看板 id
     * @param baseArticleId 每頁第一筆的 id
     * @param fetchCount 每頁筆數
     * @param needInfo 需要的資訊
     */

    override suspend fun getForumPage(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        needInfo: ArticleNeedInfo
    ): Result<GetChannelLatestArticleResponse> {
        // The single channel id is sent as a one-element list, and the third positional argument
        // is always passed as false.
        return oceanWeb.getChannelLatestArticle(
            baseArticleId, fetchCount, false, listOf(channelId), needInfo
        )
    }

    override suspend fun getManagerList(
        needInfo: Int,
        channelId: Long
    ): Result<GetManagerList> {
        // channelId is passed as the managerClubId parameter.
        return oceanWeb.getManagerList(
            need = needInfo,
            managerClubId = channelId
        )
    }

    override suspend fun impeachArticle(
        articleId: Long,
        reason: ImpeachReason
    ): Result<SuccessResult> {
        // Only the reason's message text is sent, not the ImpeachReason itself.
        return oceanWeb.impeachArticle(articleId, reason.message)
    }

    override suspend fun deleteArticle(articleId: Long): Result<SuccessResult> {
        return oceanWeb.deleteArticle(articleId)
    }

    override suspend fun isJoinedClub(channelId: Long): Result<HasJoinedClubComplete> {
        // Membership is always checked with Relation.AllClub.
        return oceanWeb.isJoinedClub(channelId, Relation.AllClub)
    }

    override suspend fun updateBookmarkPost(
        articleId: Long,
        isBookmark: Boolean
    ): Result<SuccessResult> {
        // Bookmarking maps onto the web service's change of collect-article state.
        return oceanWeb.changeCollectArticleState(articleId, isBookmark)
    }
}
